/*
 * Encodes an UmDeliverRes as command "1003" header fields followed by an XML body of trace, rcode
 * and memo taken from the message. The body is written with String.getBytes(), so its bytes follow
 * the platform default charset rather than the shared encoder that the Deliver and Login encoders
 * use.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Deliver_Res_Encoder extends XmlAbstractEncoder{

	public Xml_Deliver_Res_Encoder(){
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmDeliverRes.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmDeliverRes umDeliverRes = (UmDeliverRes) message;
		try {
			out.putString("1003", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			
			out.put(encodeXmlBody(umDeliverRes).getBytes());
		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller sees a normal return.
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmDeliverRes umDeliverRes){
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umDeliverRes.getSeqId()).append("</trace>");
		bodyBuffer.append("<rcode>").append(umDeliverRes.getStatus()).append("</rcode>");
		bodyBuffer.append("<memo>").append(umDeliverRes.getReserve()).append("</memo>");
		
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}
	
}
