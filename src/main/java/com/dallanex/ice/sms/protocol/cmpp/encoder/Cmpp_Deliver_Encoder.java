/*
 * Encodes both plain deliveries (UmDeliver) and status reports (UmReport) into a deliver body with
 * command id 5, branching on the runtime type. Both branches share a layout: sequence id, 8-byte
 * message id, a 21-byte destination, a 10-byte service id, three single bytes, a 21-byte source
 * terminal, a flag byte and a length byte. A report then carries a fixed 60-byte structure as
 * content, while a delivery carries its raw content. A sequence id that is not all digits is
 * replaced by one from Seq.getSeq, which is stored back on the message.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Deliver_Encoder extends CmppAbstractEncoder{

    /**
     * Both UmDeliver and UmReport are registered, so encodeBody can receive either type.
     */
    public Cmpp_Deliver_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmDeliver.class);
        set.add(UmReport.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in,Object message) {
        UmDeliver umd = null;
        UmReport report = null;
        try {
        	in.putInt(0x00000005);
        	if(message instanceof UmDeliver) {
        		umd = (UmDeliver) message;
        		// "12" keeps its number, while "abc" or "" gets a fresh Seq number stored on the
        		// message, so later code sees the id that was sent. A digit string over 2147483647
        		// passes this test but makes parseInt throw.
        		if (umd.getSeqId().matches("\\d+")) {
                    in.putInt(Integer.parseInt(umd.getSeqId()));
                } else {
                	int seq = Seq.getSeq();
                	umd.setSeqId(String.valueOf(seq));
                    in.putInt(seq);
                }
                in.putLong(MeqJob.msgIdSTL(umd.getMsgId()));// msgId is 8 bytes
                // The id is written in the platform default charset and padded with NUL bytes to
                // 21, e.g. an 11-byte number gets ten zeros.
                in.put(umd.getDestId().getBytes());// destId is 21 bytes
                for (int i = 21 - umd.getDestId().getBytes().length; i > 0; i--)
                    in.put("\0".getBytes());
                // A null service id becomes an empty string, which putString writes as ten NUL
                // bytes.
                in.putString(umd.getServiceId() == null ? "" : umd.getServiceId(), 10, encoder);
                in.put((byte)umd.getTp_pid());// tp_pid is one byte
                in.put((byte)umd.getTp_udhi());// tp_udhi is one byte
                in.put((byte)umd.getMsgFmt());// msgFmt one byte
                in.put(umd.getSrcTerminalId().getBytes());// srcTerminalId is
				// no more 21 bytes
                for (int i = 21 - umd.getSrcTerminalId().getBytes().length; i > 0; i--)
                    in.put("\0".getBytes());
                // A plain delivery writes 0 in this byte, where the report branch writes 1.
                in.put((byte)0);// regdelv one byte
                // The cast keeps the low 8 bits, so this byte equals the content length only up to
                // 255.
                in.put((byte)umd.getMsgContent().length);// msgLen one byte
                in.put(umd.getMsgContent());
                // Eight NUL bytes close the body.
                in.putString("", 8, encoder);
        	} else if(message instanceof UmReport) {
        		report = (UmReport) message;
        		if(report.getSeqId().matches("\\d+")) {
        			in.putInt(Integer.parseInt(report.getSeqId()));
        		} else {
        			int seq = Seq.getSeq();
                	report.setSeqId(String.valueOf(seq));
                    in.putInt(seq);
        		}
                in.putLong(MeqJob.msgIdSTL(report.getMsgId()));// msgId is 8 bytes
                // A null destination is replaced on the message itself, so it goes out as 21 NUL
                // bytes.
                if(report.getDestTerminalId() == null) {
                	report.setDestTerminalId("");
                }
                in.put(report.getDestTerminalId().getBytes());
                for(int i = 21 - report.getDestTerminalId().getBytes().length; i > 0; i--) {
                	in.put("\0".getBytes());
                }
                in.putString(report.getServiceId() == null ? "" : report.getServiceId(), 10, encoder);
                // The three single-byte fields that a delivery fills from the message are all 0
                // for a report.
                in.put((byte)0);
                in.put((byte)0);
                in.put((byte)0);
                in.put(report.getSrcTerminalId().getBytes());
                for(int i = 21 - report.getSrcTerminalId().getBytes().length; i > 0; i--) {
                	in.put("\0".getBytes());
                }
                in.put((byte)1);//registered_Delivery
                // 60 is the size of the content that follows: 8 for the message id, 7 for stat, 10
                // for each time, 21 for the terminal and 4 for the int, so 8+7+10+10+21+4 = 60.
                in.put((byte)60);//msg_Length
                // The message id appears twice, once in the header and again inside the report
                // content.
                in.putLong(MeqJob.msgIdSTL(report.getMsgId()));
                in.putString(report.getStat(), 7 ,encoder);//stat
                // A null time is written as ten NUL bytes, the same as an empty one.
                in.putString(report.getSubmitTime() == null ? "" : report.getSubmitTime(), 10, encoder);
                in.putString(report.getDoneTime() == null ? "" : report.getDoneTime(), 10, encoder);
                // The source terminal id is written a second time inside the report, padded to 21
                // bytes again.
                in.put(report.getSrcTerminalId().getBytes());
                for(int i = 21 - report.getSrcTerminalId().getBytes().length; i > 0; i--) {
                	in.put("\0".getBytes());
                }
                // These four bytes complete the 60 counted in the length byte.
                in.putInt(report.getSmscSeq() );
                in.putString("", 8, encoder);
        	}
        } catch (Exception ex) {
            // encode logs the error and writes nothing, so no half-written body is sent.
            throw new RuntimeException(ex);
        }
    }
}
