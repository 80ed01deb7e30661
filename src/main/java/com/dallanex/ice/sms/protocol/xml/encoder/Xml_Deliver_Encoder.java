/*
 * Serialises an UmDeliver as header plus XML body. encodeBody writes command "0003", the version
 * and the reserved fields, then appends the text built by encodeXmlBody through the shared charset
 * encoder. encodeXmlBody assembles the document by string appends inside an mp root. It stamps dt
 * with the current time from Seq and passes the content through Base64. Exceptions while writing
 * are logged and not rethrown.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.sms.protocol.xml.codec.Base64;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Deliver_Encoder extends XmlAbstractEncoder {

	public Xml_Deliver_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmDeliver.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmDeliver umDeliver = (UmDeliver) message;
		try {
			out.putString("0003", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			// putString without a field size writes the whole encoded XML unpadded, so the body
			// length is whatever the text encodes to.
			out.putString(encodeXmlBody(umDeliver), encoder);
			
		} catch (Exception e) {
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmDeliver umDeliver) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		// StringBuffer.append writes a null value as the four characters null, so a missing field
		// still produces an element.
		bodyBuffer.append("<trace>").append(umDeliver.getSeqId()).append("</trace>");
		bodyBuffer.append("<dt>").append(Seq.getYYYYmmddHHmmss()).append("</dt>");
		bodyBuffer.append("<srcid>").append(umDeliver.getSrcTerminalId()).append("</srcid>");
		bodyBuffer.append("<dstid>").append(umDeliver.getDestId()).append("</dstid>");
		bodyBuffer.append("<msgid>").append(umDeliver.getMsgId()).append("</msgid>");
		bodyBuffer.append("<pid>").append(umDeliver.getTp_pid()).append("</pid>");
		bodyBuffer.append("<udhi>").append(umDeliver.getTp_udhi()).append("</udhi>");
		bodyBuffer.append("<msgfmt>").append(umDeliver.getMsgFmt()).append("</msgfmt>");
		
		// Only the content goes through Base64.encode; every other value is appended as its plain
		// text.
		bodyBuffer.append("<msgcon>").append(Base64.encode(umDeliver.getMsgContent())).append("</msgcon>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
