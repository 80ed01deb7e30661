/*
 * Writes the reply to a deliver packet, command id 0x80000005, for either a UmDeliverRes or a
 * UmReportRes. Both types produce the same layout: sequence id, the 8-byte message id from
 * MeqJob.msgIdSTL, and a one-byte status. Errors are logged and not rethrown.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Deliver_Resp_Encoder extends CmppAbstractEncoder {

    /**
     * Both reply classes are registered, so one encoder serves deliveries and reports.
     */
    public Cmpp_Deliver_Resp_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmDeliverRes.class);
        set.add(UmReportRes.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in,Object message) {
        UmDeliverRes umdr = null;
        UmReportRes umrr = null;
        try {
        	in.putInt(0x80000005);
        	// An object of any other class would get only the command id; the constructor
        	// registers just these two.
        	if(message instanceof UmDeliverRes) {
        		umdr = (UmDeliverRes) message;
        		in.putInt(Integer.parseInt(umdr.getSeqId()));
                in.putLong(MeqJob.msgIdSTL(umdr.getMsgId()));
                // The status cast keeps the low 8 bits, e.g. 300 becomes 44.
                in.put((byte)umdr.getStatus());
        	} else if(message instanceof UmReportRes) {
        		umrr = (UmReportRes) message;
        		// The field order matches the branch above, and a sequence id that is not decimal
        		// int text makes parseInt throw, which is then logged.
        		in.putInt(Integer.parseInt(umrr.getSeqId()));
                in.putLong(MeqJob.msgIdSTL(umrr.getMsgId()));
                in.put((byte)umrr.getStatus());
        	} 
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
}
