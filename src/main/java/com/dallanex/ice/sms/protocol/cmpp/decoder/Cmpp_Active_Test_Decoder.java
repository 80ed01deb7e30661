/*
 * Decodes the CMPP active-test request (command 0x00000008) into a UmActiveTest that holds only
 * its sequence number.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Active_Test_Decoder extends CmppAbstractDecoder {
	protected boolean cmdMatch(int MessageType) {
		return 0x00000008 == MessageType;
	}

	protected Object decodeBody(ByteBuffer in, int Total_Length) {
		UmActiveTest msg1 = new UmActiveTest();
		try {
			// Position is at the frame start, so the two header ints are read again and dropped
			// before the sequence number.
			in.getInt(); // Total_Length
			in.getInt(); // Command_Id
			msg1.setSeqId(String.valueOf(in.getInt()));	// Number
		} catch (Exception e) {
			log.error("", e);
		}
		return msg1;
	}

	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
	}

}
