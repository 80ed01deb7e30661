/*
 * Encodes an UmReport for sending. encodeBody writes command "0004", the version and the reserved
 * header fields, then the body from encodeXmlBody through the shared charset encoder.
 * encodeXmlBody places into an mp root the trace, a dt stamp taken from Seq at encode time, and
 * the source and destination terminal ids. It also adds msgid, the request and done times, and the
 * stat value.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Report_Encoder extends XmlAbstractEncoder {

	public Xml_Report_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmReport.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		UmReport umReport = (UmReport) message;
		try {
			out.putString("0004", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
			out.putString(encodeXmlBody(umReport), encoder);
		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller cannot tell a failed encode from a
			// successful one.
			log.error("",e);
		}
	}
	
	public String encodeXmlBody(UmReport umReport) {
		StringBuffer bodyBuffer = new StringBuffer();
		bodyBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		bodyBuffer.append("<mp>");
		bodyBuffer.append("<trace>").append(umReport.getSeqId()).append("</trace>");
		// dt is the moment of encoding; reqtime and dotime carry the times already held in the
		// message.
		bodyBuffer.append("<dt>").append(Seq.getYYYYmmddHHmmss()).append("</dt>");
		bodyBuffer.append("<srcid>").append(umReport.getSrcTerminalId()).append("</srcid>");
		bodyBuffer.append("<dstid>").append(umReport.getDestTerminalId()).append("</dstid>");
		bodyBuffer.append("<msgid>").append(umReport.getMsgId()).append("</msgid>");
		bodyBuffer.append("<reqtime>").append(umReport.getSubmitTime()).append("</reqtime>");
		bodyBuffer.append("<dotime>").append(umReport.getDoneTime()).append("</dotime>");
		bodyBuffer.append("<smstat>").append(umReport.getStat()).append("</smstat>");
		bodyBuffer.append("</mp>");
		return bodyBuffer.toString();
	}

}
