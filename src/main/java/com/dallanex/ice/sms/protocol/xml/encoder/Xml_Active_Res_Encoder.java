/*
 * Writes a header-only frame for UmActiveTestRes, the one class registered in types: command
 * "1999", version "10" and the reserved fields, with no body.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.kernel.sms.message.UmActiveTestRes;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Active_Res_Encoder extends XmlAbstractEncoder {

	public Xml_Active_Res_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmActiveTestRes.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		try {
			out.putString("1999", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			out.putString("", 16, encoder); // 备用
		} catch (Exception e) {
			// Errors are logged and not rethrown, so the caller returns normally either way.
			log.error("",e);
		}
	}

}
