/*
 * Encodes an UmLoginRes as command "1001" header fields followed by an XML body: trace, rcode from
 * the status, and a memo that is always empty. The body goes through the shared charset encoder,
 * and errors while writing are logged while the method returns normally.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.kernel.sms.message.UmLoginRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Login_Res_Encoder extends XmlAbstractEncoder {

	public Xml_Login_Res_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmLoginRes.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmLoginRes umLoginRes = (UmLoginRes) message;
		try {
			out.putString("1001", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			out.putString(encodeXmlBody(umLoginRes), encoder);
		} catch (Exception e) {
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmLoginRes umLoginRes) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umLoginRes.getSeqId()).append("</trace>");
		bodyBuffer.append("<rcode>").append(umLoginRes.getStatus()).append("</rcode>");
		// memo is fixed empty here, whereas the Deliver and Report response encoders fill it from
		// getReserve.
		bodyBuffer.append("<memo>").append("").append("</memo>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
