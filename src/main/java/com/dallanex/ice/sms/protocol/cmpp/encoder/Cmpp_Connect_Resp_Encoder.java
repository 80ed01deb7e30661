/*
 * Writes a login reply body for a UmLoginRes. It contains command id 0x80000001, the sequence id,
 * a one-byte status, the MD5 digest of sixteen NUL characters and a final byte of 32. The digest
 * input never depends on the message, so every reply carries the same value there.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.kernel.sms.message.UmLoginRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;
import com.dallanex.ice.sms.protocol.cmpp.codec.Md5;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Connect_Resp_Encoder extends CmppAbstractEncoder {

    public Cmpp_Connect_Resp_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmLoginRes.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in, Object message) {
        UmLoginRes ulr = (UmLoginRes) message;
        try {
            in.putInt(0x80000001);
            in.putInt(Integer.parseInt(ulr.getSeqId()));
            // The cast keeps only the low 8 bits of the status, so 256 would go out as 0.
            in.put((byte) ulr.getStatus());
            in.put(new Md5().encrypt("\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0"));
            in.put((byte) 32);
        } catch (Exception e) {
            // Errors are logged, not rethrown, leaving whatever was written before the failure.
            log.error("", e);
        }
    }
}
