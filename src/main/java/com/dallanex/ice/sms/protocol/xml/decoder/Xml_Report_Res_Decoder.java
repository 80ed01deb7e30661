/*
 * Decodes report responses of type 1004 into UmReportRes. decodeBody skips the 32-byte header and
 * hands the body, as text, to decodeXMLBody, which takes trace and rcode from the XML with dom4j.
 * A failure is logged and gives false with nothing written.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmReportRes;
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
 * <p>Description: 进行Report_Res消息的解码</p>
 * 
 */

public class Xml_Report_Res_Decoder extends XmlAbstractDecoder {

    protected boolean cmdMatch(String messageType) {
		return "1004".equalsIgnoreCase(messageType);
    }

    protected boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out) {
    	UmReportRes umReportRes;
		try {
			bb.getString(4, decoder);
			int bodyLength = bb.getInt();
			bb.getString(4, decoder);
			bb.getString(2, decoder);
			bb.getString(2, decoder);
			bb.getString(16, decoder);
			// Sized by the header's length field, which decode already checked against the
			// buffered bytes.
			byte[] bit = new byte[bodyLength];
			bb.get(bit);
			umReportRes = decodeXMLBody(new String(bit));
			if (umReportRes == null) {
				return false;
			}
			out.write(umReportRes);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
	    return true;
    }

    public UmReportRes decodeXMLBody(String xmlDataPacket) {
    	try {
    		UmReportRes message = new UmReportRes();

            SAXReader db = new SAXReader();
            // 不加载外部实体
            db.setEntityResolver(new EntityResolver() {
                // Each entity resolves to empty input, so nothing external is loaded.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = db.read(new StringReader(xmlDataPacket));
            Element root = document.getRootElement();
            // A missing trace is stored as null rather than failing the decode.
            String seq = root.elementText("trace");
            message.setSeqId(seq);
            
            // rcode is required and parsed untrimmed: a missing element or " 0" throws, the method
            // returns null and decodeBody returns false.
            int status = Integer.parseInt(root.elementText("rcode"));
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
