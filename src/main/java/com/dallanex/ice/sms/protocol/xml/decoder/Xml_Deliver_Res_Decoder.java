/*
 * Decodes frames of type 1003 into UmDeliverRes. decodeBody skips the 32-byte header and passes
 * the body, as text, to decodeXMLBody, which reads trace and rcode with dom4j as the sequence id
 * and status. Failures are logged and give a false result with no output.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractDecoder;

import java.io.StringReader;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * <p>Title: ShortMessageCenter</p>
 * 
 * <p>Description: 进行Deliver_Res消息的解码</p>
 * 
 */

public class Xml_Deliver_Res_Decoder extends XmlAbstractDecoder {

    protected boolean cmdMatch(String messageType) {
    	return "1003".equalsIgnoreCase(messageType);
    }

    protected boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out) {
    	UmDeliverRes umDeliverRes;
		try {
			bb.getString(4, decoder);
			int bodyLength = bb.getInt();
			bb.getString(4, decoder);
			bb.getString(2, decoder);
			bb.getString(2, decoder);
			bb.getString(16, decoder);
			// The body size comes from the header's own length field, the same value decode waited
			// for.
			byte[] bit = new byte[bodyLength];
			bb.get(bit);
			umDeliverRes = decodeXMLBody(new String(bit));
			if (umDeliverRes == null) {
				return false;
			}
			out.write(umDeliverRes);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
		return true;
    }

    public UmDeliverRes decodeXMLBody(String xmlDataPacket) {
    	try {
    		UmDeliverRes message = new UmDeliverRes();

            SAXReader db = new SAXReader();
            // 不加载外部实体
            db.setEntityResolver(new EntityResolver() {
                // External entities resolve to empty input, so none is fetched.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = db.read(new StringReader(xmlDataPacket));
            Element root = document.getRootElement();

            String seq = root.elementText("trace");
            // Both elements are trimmed before use; if either is missing, trim throws and the
            // response becomes null.
            message.setSeqId(seq.trim());
            // rcode must be an integer after trimming; for example, " 0 " gives status 0.
            int status = Integer.parseInt(root.elementText("rcode").trim());
            message.setStatus(status);
            
            return message;
    	} catch (Exception e) {
			log.error("", e);
			return null;
		}
    }

	public void finishDecode(IoSession session, ProtocolDecoderOutput out)
	        throws Exception {	
	}

}
