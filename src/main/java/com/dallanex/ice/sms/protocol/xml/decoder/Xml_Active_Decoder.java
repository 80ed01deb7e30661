/*
 * Decodes activity-test requests of type 0999 by stepping over the 32-byte header and emitting an
 * empty UmActiveTest; finishDecode does nothing.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * <p>Title: ShortMessageCenter</p>
 * 
 * <p>Description: 进行Active消息的解码</p>
 * 
 */

public class Xml_Active_Decoder extends XmlAbstractDecoder {

    protected boolean cmdMatch(String messageType) {
		return "0999".equalsIgnoreCase(messageType);
    }

    protected boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out) {
    	UmActiveTest umActiveTest;
		try {
			// Each read just moves past one header field, 32 bytes in all; the values, including
			// the body length, are thrown away and nothing beyond the header is read.
			bb.getString(4, decoder);
			bb.getInt();
			bb.getString(4, decoder);
			bb.getString(2, decoder);
			bb.getString(2, decoder);
			bb.getString(16, decoder);
			umActiveTest = new UmActiveTest();
			out.write(umActiveTest);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
	
	    return true;
        
    }

	public void finishDecode(IoSession session, ProtocolDecoderOutput out)
	        throws Exception {	

	}

}
