/*
 * Writes an active-test body for a UmActiveTest: the command id 8 followed by the message's
 * sequence id, with no further fields.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Active_Test_Encoder extends CmppAbstractEncoder {
	
	/**
	 * Registers UmActiveTest as the only message class in the inherited types set.
	 */
	public Cmpp_Active_Test_Encoder(){
		super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmActiveTest.class);
        this.types = Collections.unmodifiableSet(set);
	}

	@Override
	public void encodeBody(ByteBuffer in, Object message) {
		UmActiveTest t = (UmActiveTest) message;
		in.putInt(8);
		// There is no try block here, so a non-numeric or out-of-range sequence id makes
		// Integer.parseInt throw out of encodeBody.
		in.putInt(Integer.parseInt(t.getSeqId()));
	}
}
