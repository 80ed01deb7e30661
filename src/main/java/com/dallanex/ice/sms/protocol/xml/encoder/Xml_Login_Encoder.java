/*
 * Encodes an UmLogin as command "0001" header fields followed by an XML body holding trace,
 * username and password. The body is written through the shared charset encoder by putString.
 * Errors while writing are logged, not rethrown.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Login_Encoder extends XmlAbstractEncoder {

	public Xml_Login_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmLogin.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmLogin umLogin = (UmLogin) message;
		try {
			out.putString("0001", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			out.putString(encodeXmlBody(umLogin), encoder);
		} catch (Exception e) {
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmLogin umLogin) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umLogin.getSeqId()).append("</trace>");
		// dt is always sent as an empty element here, unlike the Deliver, Report and Submit
		// encoders, which stamp the current time.
		bodyBuffer.append("<dt>").append("").append("</dt>");
		bodyBuffer.append("<username>").append(umLogin.getUsername()).append("</username>");
		// The password value is placed in pwd exactly as getPassword returns it; nothing in this
		// class transforms it.
		bodyBuffer.append("<pwd>").append(umLogin.getPassword()).append("</pwd>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
