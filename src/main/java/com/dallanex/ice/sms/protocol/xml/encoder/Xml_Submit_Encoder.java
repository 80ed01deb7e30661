/*
 * Encodes an UmSubmit as command "0002" header fields followed by an XML body from encodeXmlBody,
 * written with String.getBytes() and so in the platform default charset. encodeXmlBody fills
 * destination, source, service id, pid, udhi, format, Base64 content and priority from the
 * message. It stamps dt with the current time and leaves attm, validtm, orgcode and businessid
 * empty. Unlike the other encoders here, a failure is wrapped in a RuntimeException and rethrown.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.sms.protocol.xml.codec.Base64;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Submit_Encoder extends XmlAbstractEncoder {

	public Xml_Submit_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmSubmit.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmSubmit umSubmit = (UmSubmit) message;
		try {
			out.putString("0002", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			out.put(encodeXmlBody(umSubmit).getBytes());
		} catch (Exception e) {
			// Rethrowing lets the caller see the failure; any header bytes already put stay in the
			// buffer.
			throw new RuntimeException(e);
		}
	}
	
	public String encodeXmlBody(UmSubmit umSubmit) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umSubmit.getSeqId()).append("</trace>");
		bodyBuffer.append("<dt>").append(Seq.getYYYYmmddHHmmss()).append("</dt>");
		
		bodyBuffer.append("<dstid>").append(umSubmit.getDestTerminalId()).append("</dstid>");
		bodyBuffer.append("<srcid>").append(umSubmit.getSrcId()).append("</srcid>");
		bodyBuffer.append("<serviceid>").append(umSubmit.getServiceId()).append("</serviceid>");
		bodyBuffer.append("<pid>").append(umSubmit.getTpPid()).append("</pid>");
		bodyBuffer.append("<udhi>").append(umSubmit.getTpUdhi()).append("</udhi>");
		// attm and validtm are always sent empty, so nothing from the message is carried in them.
		bodyBuffer.append("<attm>").append("").append("</attm>");
		bodyBuffer.append("<validtm>").append("").append("</validtm>");
		bodyBuffer.append("<msgfmt>").append(umSubmit.getMsgFmt()).append("</msgfmt>");
		
		// Content is Base64-encoded before insertion, as in the Deliver encoder, so raw bytes
		// never appear directly in the XML text.
		bodyBuffer.append("<msgcon>").append(Base64.encode(umSubmit.getMsgContent())).append("</msgcon>");
		bodyBuffer.append("<orgcode>").append("").append("</orgcode>");
		bodyBuffer.append("<businessid>").append("").append("</businessid>");
		// The prior element takes its value from getMsgLevel.
		bodyBuffer.append("<prior>").append(umSubmit.getMsgLevel()).append("</prior>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
