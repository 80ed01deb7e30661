/*
 * Encodes an UmSubmitRes as command "1002" header fields and an XML body. The body holds trace, a
 * dt stamp from Seq, rcode from the status, msgid and an empty memo, and is written with
 * String.getBytes() in the platform default charset. Its command code and element names match what
 * Xml_Submit_Res_Decoder reads back, and that decoder ignores dt.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Submit_Res_Encoder extends XmlAbstractEncoder {

	public Xml_Submit_Res_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmSubmitRes.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmSubmitRes umSubmitRes = (UmSubmitRes) message;
		try {
			out.putString("1002", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			out.put(encodeXmlBody(umSubmitRes).getBytes());
		} catch (Exception e) {
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmSubmitRes umSubmitRes) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umSubmitRes.getSeqId()).append("</trace>");
		bodyBuffer.append("<dt>").append(Seq.getYYYYmmddHHmmss()).append("</dt>");
		bodyBuffer.append("<rcode>").append(umSubmitRes.getStatus()).append("</rcode>");
		bodyBuffer.append("<msgid>").append(umSubmitRes.getMsgId()).append("</msgid>");
		// memo is sent empty, so the decoder's setReserve receives an empty string rather than the
		// message's reserve value.
		bodyBuffer.append("<memo>").append("").append("</memo>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
