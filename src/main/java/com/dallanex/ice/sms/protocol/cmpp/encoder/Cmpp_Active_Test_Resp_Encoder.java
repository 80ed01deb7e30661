/*
 * Writes the body of an active-test reply for a UmActiveTestRes. It contains command id
 * 0x80000008, the sequence id from the message, and one trailing zero byte.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.kernel.sms.message.UmActiveTestRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Active_Test_Resp_Encoder extends CmppAbstractEncoder {
    /**
     * Registers UmActiveTestRes as the single class this encoder accepts.
     */
    public Cmpp_Active_Test_Resp_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmActiveTestRes.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in, Object message) {
        UmActiveTestRes a = (UmActiveTestRes) message;
        in.putInt(0x80000008);
        // Parse failures on the sequence id are not caught in this method.
        in.putInt(Integer.parseInt(a.getSeqId()));
        // The reply carries one byte after the sequence id, and it is always written as 0.
        in.put((byte) 0);
    }
}
