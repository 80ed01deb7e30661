/*
 * Turns one received frame whose command string matches "1002" into an UmSubmitRes and passes it
 * to the codec output. decodeBody consumes the fixed header fields and reads the length-prefixed
 * body bytes. It hands those bytes as a string to decodeXMLBody, which parses the XML with dom4j
 * and copies four child elements of the root into the message. Any read, parse or number failure
 * ends as a logged error and a false result, and then nothing is written to the output.
 */
package com.dallanex.ice.sms.protocol.xml.decoder;

import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractDecoder;

import java.io.StringReader;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Xml_Submit_Res_Decoder extends XmlAbstractDecoder {

	@Override
	protected boolean cmdMatch(String cmd) {
		return "1002".equalsIgnoreCase(cmd);
	}

	@Override
	protected boolean decodeBody(ByteBuffer in, ProtocolDecoderOutput out) {
		try {
			// Header fields are consumed in wire order and only the int length is kept: 4 + 4 + 4
			// + 2 + 2 + 16 = 32 bytes must be read before the body starts.
			in.getString(4, decoder);
			int len = in.getInt();
			in.getString(4, decoder);
			in.getString(2, decoder); //reserve
			in.getString(2, decoder); //reserve
			in.getString(16, decoder); //reserve
			// A negative length, or one larger than what is left (for example len 120 with 80
			// bytes remaining), returns false before any array is allocated.
			if (len < 0 || len > in.remaining()) return false;
			byte[] xmlBody = new byte[len];
			in.get(xmlBody);
			// new String(byte[]) decodes with the platform default charset, not with the decoder
			// used for the header fields.
			UmSubmitRes umSubmitRes = decodeXMLBody(new String(xmlBody));
			if(null == umSubmitRes) return false;
			out.write(umSubmitRes);
			return true;
		} catch (Exception e) {
			log.error("",e);
		}
		return false;
	}

	public UmSubmitRes decodeXMLBody(String xmlBody) {
		try {
			UmSubmitRes umSubmitRes = new UmSubmitRes();
			SAXReader reader = new SAXReader();
			// do not resolve external entities or DTDs from the received body
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = reader.read(new StringReader(xmlBody));
			Element rootElement = doc.getRootElement();
			
			umSubmitRes.setSeqId(rootElement.elementText("trace"));
			String rcode = rootElement.elementText("rcode");
			// If rcode is absent, elementText gives null, and parseInt throws on that as it does
			// on non-numeric text; the catch then makes this method return null.
			umSubmitRes.setStatus(Integer.parseInt(rcode));
			umSubmitRes.setMsgId(rootElement.elementText("msgid"));
			umSubmitRes.setReserve(rootElement.elementText("memo"));
			return umSubmitRes;
		} catch (Exception e) {
			log.error("",e);
		}
		return null;
	}

	@Override
	public void finishDecode(IoSession session, ProtocolDecoderOutput out)
			throws Exception {
		
	}
	
}
