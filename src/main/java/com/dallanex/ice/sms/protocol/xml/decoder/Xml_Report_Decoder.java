/*
 * Decodes status-report frames of type 0004 into UmReport. decodeBody skips the 32-byte header,
 * copies the number of body bytes its length field gives and passes them as text to decodeXMLBody.
 * That method reads the XML with dom4j and copies each element's text onto the report. Any failure
 * is logged and makes decodeBody return false without output.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmReport;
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
 * <p>Description: 进行Report消息的解码</p>
 * 
 */

public class Xml_Report_Decoder extends XmlAbstractDecoder {

	protected boolean cmdMatch(String messageType) {
		return "0004".equalsIgnoreCase(messageType);
    }

    protected boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out) {
    	UmReport umReport;
		try {
			bb.getString(4, decoder);
			int bodyLength = bb.getInt();
			bb.getString(4, decoder);
			bb.getString(2, decoder);
			bb.getString(2, decoder);
			bb.getString(16, decoder);
			// Sized by the header's length field, the same value decode waited for before calling
			// here.
			byte[] bit = new byte[bodyLength];
			bb.get(bit);
			umReport = decodeXMLBody(new String(bit));
			if (umReport == null) {
				return false;
			}
			out.write(umReport);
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
	 * @return UmReport
	 */
    public UmReport decodeXMLBody(String xmlDataPacket) {
    	try {
    		UmReport message = new UmReport();

            SAXReader db = new SAXReader();
            // 不加载外部实体
            db.setEntityResolver(new EntityResolver() {
                // Each entity resolves to empty input, so no external DTD or entity is loaded.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = db.read(new StringReader(xmlDataPacket));
            Element root = document.getRootElement();
            String trace = root.elementText("trace");
            message.setSeqId(trace);
        
            // dt sets the done time first and is what remains when no dotime element is present.
            String doneTime = root.elementText("dt");
            message.setDoneTime(doneTime);
        
            String srcID = root.elementText("srcid");
            message.setSrcTerminalId(srcID);
        
            String destID = root.elementText("dstid");
            message.setDestTerminalId(destID);
                
            String msgID = root.elementText("msgid");
            message.setMsgId(msgID); 
                
            String reqTime = root.elementText("reqtime");
            message.setSubmitTime(reqTime);
                
            String doTime = root.elementText("dotime");
            // When dotime exists it overrides dt: dt X with dotime Y leaves Y as the done time.
            if (doTime != null)
                message.setDoneTime(doTime);
                
            // No element here is parsed as a number, so a missing one just leaves its field null.
            String stat = root.elementText("smstat");
            message.setStat(stat);
                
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
