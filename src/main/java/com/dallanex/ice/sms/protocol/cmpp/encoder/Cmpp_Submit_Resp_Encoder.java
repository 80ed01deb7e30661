/*
 * Writes a submit reply body from a UmSubmitRes: command id 0x80000004, the sequence id, the
 * message id turned into 8 bytes by MeqJob.msgIdSTL, and a one-byte status.
 * Cmpp_Submit_Resp_Decoder reads the same fields back.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Submit_Resp_Encoder extends CmppAbstractEncoder {

    public Cmpp_Submit_Resp_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmSubmitRes.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in, Object message) {
        UmSubmitRes usr = (UmSubmitRes) message;
        try {
            in.putInt(0x80000004);
            // A sequence id of "-1" becomes 0xFFFFFFFF, matching how the decoder turns high values
            // into negative text.
            in.putInt(Integer.parseInt(usr.getSeqId()));
            in.putLong(MeqJob.msgIdSTL(usr.getMsgId()));
            // Only the low 8 bits of the status are sent.
            in.put((byte) usr.getStatus());
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
}
