/*
 * Writes a terminate request body for a UmTerminate, made of command id 2 and the sequence id
 * only. No exceptions are caught here, so a sequence id that is not decimal int text makes
 * encodeBody throw.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.kernel.sms.message.UmTerminate;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Terminate_Encoder extends CmppAbstractEncoder {

    /**
     * UmTerminate is the only class registered.
     */
    public Cmpp_Terminate_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmTerminate.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in, Object message) {
        UmTerminate umt = (UmTerminate) message;
    	in.putInt(0x00000002);
    	in.putInt(Integer.parseInt(umt.getSeqId()));
    }
}
