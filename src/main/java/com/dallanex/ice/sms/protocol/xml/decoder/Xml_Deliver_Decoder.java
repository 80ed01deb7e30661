/*
 * Decodes frames of type 0003 into UmDeliver. decodeBody steps over the 32-byte header, copies as
 * many body bytes as its length field names and hands them as text to decodeXMLBody. That method
 * parses the XML with dom4j and maps the root's child elements onto the message. Any failure is
 * logged and ends in a false result with nothing written.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmDeliver;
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
 * <p>Description: 进行Deliver消息的解码</p>
 * 
 */

public class Xml_Deliver_Decoder extends XmlAbstractDecoder {

    protected boolean cmdMatch(String messageType) {
		return "0003".equalsIgnoreCase(messageType);
    }

    protected boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out) {
    	UmDeliver umDeliver;
		try {
			bb.getString(4, decoder);
			// This is the length decode already checked against the remaining bytes, so the body
			// read below has enough data.
			int bodyLength = bb.getInt();
			bb.getString(4, decoder);
			bb.getString(2, decoder);
			bb.getString(2, decoder);
			bb.getString(16, decoder);
			byte[] bit = new byte[bodyLength];
			bb.get(bit);
			// The body bytes are turned into text with the platform default charset.
			umDeliver = decodeXMLBody(new String(bit));
			if (umDeliver == null) {
				return false;
			}
			out.write(umDeliver);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
	    return true;
    }

    public UmDeliver decodeXMLBody(String xmlDataPacket) {
    	try {
    		UmDeliver message = new UmDeliver();

            SAXReader db = new SAXReader();
            // 不加载外部实体
            db.setEntityResolver(new EntityResolver() {
                // Each external entity resolves to empty input, so the parser never loads outside
                // DTDs or entities.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = db.read(new StringReader(xmlDataPacket));
            Element root = document.getRootElement();

            String seq = root.elementText("trace");
            message.setSeqId(seq);
            String src = root.elementText("srcid");
            message.setSrcTerminalId(src);
            String destID = root.elementText("dstid");
            message.setDestId(destID);
            String msgID = root.elementText("msgid");
            message.setMsgId(msgID);
            String pid = root.elementText("pid");
            // pid and udhi take one to three digits, otherwise 0. A pid of 300 casts to byte 44,
            // while a udhi of 300 makes parseByte throw and the whole deliver is dropped.
            if (pid != null && pid.trim().matches("\\d{1,3}"))
        	    message.setTp_pid((byte) Integer.parseInt(pid.trim()));
            else
        	    message.setTp_pid((byte)0);
            String udhi = root.elementText("udhi");
            if (udhi != null && udhi.trim().matches("\\d{1,3}"))
        	    message.setTp_udhi(Byte.parseByte(udhi.trim()));
            else
        	    message.setTp_udhi((byte)0);
            // msgfmt is required: missing or non-numeric text throws and the method returns null.
            int msgFmt = Integer.parseInt(root.elementText("msgfmt"));
            message.setMsgFmt(msgFmt);
            String msgContent = root.elementText("msgcon");
            byte[] bit = Base64.decoder(msgContent);
            message.setMsgContent(bit);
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
