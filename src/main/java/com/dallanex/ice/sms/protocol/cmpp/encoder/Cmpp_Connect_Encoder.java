/*
 * Builds a login request body from a UmLogin. It writes command id 1, the sequence id, a 6-byte
 * username field, an MD5 digest over the credentials and a timestamp, a byte of 32, and that
 * timestamp as an int. Seq.getLoginTime is called once and the result is reused for both the
 * digest and the int.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;
import com.dallanex.ice.sms.protocol.cmpp.codec.Md5;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Connect_Encoder extends CmppAbstractEncoder {
    public Cmpp_Connect_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmLogin.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in, Object message) {
        UmLogin login = (UmLogin) message;
        try {
            in.putInt(1);
            in.putInt(Integer.parseInt(login.getSeqId()));
            // MINA's putString pads this field with NULs to 6 bytes or cuts longer names. This
            // field uses the untrimmed name, while the hash input trims it.
            in.putString(login.getUsername(), 6, encoder);
            String ts = Seq.getLoginTime();
            // The hash input is the trimmed username, nine NUL characters, the trimmed password
            // and the timestamp string, e.g. user "ab" and password "pw" give "ab" + 9 NULs + "pw"
            // + ts.
            String phrase = login.getUsername().trim() + "\0\0\0\0\0\0\0\0\0"
                    + login.getPassword().trim() + ts;
            in.put(new Md5().encrypt(phrase));
            in.put((byte) 32);
            // The timestamp sent is the one that was hashed.
            in.putInt(Integer.parseInt(ts));
        } catch (Exception e) {
            // Any failure is logged, such as a null password or a timestamp that does not fit an
            // int, and the bytes already put stay in the buffer.
            log.error("", e);
        }
    }
}
