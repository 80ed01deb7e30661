/*
 * Decodes submit frames of type 0002 into UmSubmit. decodeBody steps over the 32-byte header,
 * copies the body bytes counted by its length field and passes them as text to decodeXMLBody. That
 * method parses the XML with dom4j, applies defaults for optional fields and Base64-decodes the
 * content. Any failure is logged and yields null, so decodeBody returns false and writes nothing.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.sms.protocol.xml.codec.Base64;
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
 * <p>Description: 进行Submit消息的解码</p>
 * 
 */

public class Xml_Submit_Decoder extends XmlAbstractDecoder {

    protected boolean cmdMatch(String messageType) {
		return "0002".equalsIgnoreCase(messageType);
    }

    protected boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out) {
    	UmSubmit umSubmit;
		try {
			bb.getString(4, decoder);
			int bodyLength = bb.getInt();
			bb.getString(4, decoder);
			bb.getString(2, decoder);
			bb.getString(2, decoder);
			bb.getString(16, decoder);
			byte[] bit = new byte[bodyLength];
			bb.get(bit);
			// Body bytes are read as text in the platform default charset.
			umSubmit = decodeXMLBody(new String(bit));
			if (umSubmit == null) {
				return false;
			}
			out.write(umSubmit);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
		return true;
    }

	/**
	 * 通过DOM4J进行XML解析
	 * 
	 * @param xmlDataPacket XML格式消息包
	 * @return UmSubmit
	 */
    public UmSubmit decodeXMLBody(String xmlDataPacket) {
    	try {
    		UmSubmit message = new UmSubmit();

            SAXReader db = new SAXReader();
            // 不加载外部实体
            db.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Each entity resolves to empty input, so no external DTD or entity is loaded.
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = db.read(new StringReader(xmlDataPacket));
            Element root = document.getRootElement();
            String sno = root.elementText("trace");
        	message.setSeqId(sno);
            String src = root.elementText("srcid");
            message.setSrcId(src);
            String destID = root.elementText("dstid");
            message.setDestTerminalId(destID);
            String pid = root.elementText("pid");
            // pid and udhi accept one to three digits, else 0. A pid of 300 casts to byte 44, but
            // a udhi of 300 makes parseByte throw and drops the submit.
            if (pid != null && pid.trim().matches("\\d{1,3}"))
        	    message.setTpPid((byte) Integer.parseInt(pid.trim()));
            else
        	    message.setTpPid((byte)0);
            String udhi = root.elementText("udhi");
            if (udhi != null && udhi.trim().matches("\\d{1,3}"))
        	    message.setTpUdhi(Byte.parseByte(udhi.trim()));
            else
        	    message.setTpUdhi((byte)0);
            String msgfmt = root.elementText("msgfmt");
            // A missing or empty msgfmt falls back to UmSubmit.MsgFmt_GB. Any other text must be
            // an integer, and it is not trimmed, so " 8" throws.
            if (msgfmt == null || msgfmt.length() == 0)
        	    message.setMsgFmt(UmSubmit.MsgFmt_GB);
            else
        	    message.setMsgFmt(Integer.valueOf(msgfmt));
            String serviceid = root.elementText("serviceid");
            message.setServiceId(serviceid);
            String prior = root.elementText("prior");
            // A missing or blank prior gives level 0; otherwise the trimmed text is parsed, so " 3
            // " gives level 3.
            if (prior == null || prior.trim().length() <= 0) {
            	message.setMsgLevel(0);
            } else {
            	message.setMsgLevel(Integer.parseInt(prior.trim()));
            }
            String msgContent = root.elementText("msgcon");
            byte[] bit = Base64.decoder(msgContent);
            message.setMsgContent(bit);
            // The length is the decoded byte count, not the Base64 text length: eight Base64
            // characters decode to six bytes, giving length 6.
            message.setMsgLength(message.getMsgContent().length);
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
