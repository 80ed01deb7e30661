/*
 * Encodes an UmReportRes as command "1004" header fields and an XML body of trace, rcode from the
 * status, and memo from getReserve. Errors while writing are logged and not rethrown.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Report_Res_Encoder extends XmlAbstractEncoder {

	public Xml_Report_Res_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmReportRes.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmReportRes umReportRes = (UmReportRes) message;
		try {
			out.putString("1004", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			// getBytes() with no argument encodes the body in the platform default charset, not
			// through the shared encoder used for the header fields.
			out.put(encodeXmlBody(umReportRes).getBytes());
		} catch (Exception e) {
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmReportRes umReportRes) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umReportRes.getSeqId()).append("</trace>");
		bodyBuffer.append("<rcode>").append(umReportRes.getStatus()).append("</rcode>");
		bodyBuffer.append("<memo>").append(umReportRes.getReserve()).append("</memo>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
