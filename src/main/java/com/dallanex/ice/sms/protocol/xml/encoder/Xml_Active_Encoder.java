/*
 * Writes a header-only frame for UmActiveTest, the one class the constructor registers in types:
 * command "0999", version "10" and the reserved fields, with no XML body after them.
 */
package com.dallanex.ice.sms.protocol.xml.encoder;

import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.sms.protocol.xml.codec.XmlAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Xml_Active_Encoder extends XmlAbstractEncoder {

	public Xml_Active_Encoder() {
		Set <Class<?>> set = new HashSet <Class<?>> ();
		set.add(UmActiveTest.class);
		types = Collections.unmodifiableSet(set);
	}
	
	@Override
	public void encodeBody(Object message, ByteBuffer out) {
		try {
			out.putString("0999", 4, encoder); // cmd
			out.putString("10", 2, encoder); // version
			out.putString("00", 2, encoder); // 备用
			// The empty string still fills the full 16-byte field width, so the header length
			// stays fixed.
			out.putString("", 16, encoder); // 备用
		} catch (Exception e) {
			log.error("",e);
		}
	}

}
