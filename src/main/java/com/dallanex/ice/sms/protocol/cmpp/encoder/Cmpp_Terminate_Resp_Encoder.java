/*
 * Writes the terminate reply body for a UmTerminateRes: command id 0x80000002 followed by the
 * sequence id. Cmpp_Terminate_Resp_Decoder reads these two fields after the length.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.kernel.sms.message.UmTerminateRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Terminate_Resp_Encoder extends CmppAbstractEncoder {

    /**
     * Registers UmTerminateRes as the only accepted class.
     */
    public Cmpp_Terminate_Resp_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmTerminateRes.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in, Object message) {
        UmTerminateRes umt = (UmTerminateRes) message;
    	in.putInt(0x80000002);
    	// A parseInt failure on the sequence id is not caught, so it leaves encodeBody as an
    	// exception.
    	in.putInt(Integer.parseInt(umt.getSeqId()));
    }
}
