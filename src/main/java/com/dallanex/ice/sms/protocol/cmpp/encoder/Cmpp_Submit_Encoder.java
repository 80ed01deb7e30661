/*
 * Builds a submit body from a UmSubmit, writing fixed-width fields in a fixed order after command
 * id 4 and the sequence id. Most fields come from the message and a few are constants. One byte
 * comes from fee_UserType, which is held on the encoder instance rather than on each message. Text
 * fields go through MINA's putString, which pads each one with NULs or cuts it to its width.
 */
package com.dallanex.ice.sms.protocol.cmpp.encoder;

import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractEncoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;

public class Cmpp_Submit_Encoder extends CmppAbstractEncoder {
    
    public Cmpp_Submit_Encoder() {
        super();
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(UmSubmit.class);
        this.types = Collections.unmodifiableSet(set);
    }

    @Override
    public void encodeBody(ByteBuffer in,Object message) {
        UmSubmit us = (UmSubmit) message;
        try {
            in.putInt(0x00000004);
            in.putInt(Integer.parseInt(us.getSeqId()));
            // In a submit, the 8-byte message id always goes out as zero.
            in.putLong(0);
            in.put(us.getPkTotal());
            in.put(us.getPkNumber());
            // Two constant bytes, 1 then 0, follow the two bytes taken from the message.
            in.put((byte) 1);
            in.put((byte) 0);
            in.putString(us.getServiceId(), 10, encoder);
            // This is the instance-wide value, and the cast keeps its low 8 bits.
            in.put((byte)fee_UserType);
            // This 21-byte field is left all NULs.
            in.putString("", 21, encoder);
            in.put(us.getTpPid());
            in.put(us.getTpUdhi());
            in.put((byte)us.getMsgFmt());
            in.putString(us.getMsgSrc(), 6, encoder);
            // Two constant text fields follow: "01" in 2 bytes and "0" padded with NULs to 6
            // bytes, then two 17-byte fields left empty.
            in.putString("01", 2, encoder);
            in.putString("0", 6, encoder);
            in.putString("", 17, encoder);
            in.putString("", 17, encoder);
            in.putString(us.getSrcId(), 21, encoder);
            // A constant 1 comes before the single 21-byte destination field.
            in.put((byte) 1);
            in.putString(us.getDestTerminalId(), 21, encoder);
            // FIXME 需要后续适应长短信
            if (us.getMsgContent().length <= 0xFE) {
                // Content of up to 254 bytes writes its length here, e.g. 140 gives 140; longer
                // content writes 0. The content bytes that follow are written in full either way.
                in.put((byte)us.getMsgContent().length);
            } else {
                in.put((byte) 0);
            }
            in.put(us.getMsgContent());
            // Eight NUL bytes end the body.
            in.putString("", 8, encoder);
        } catch (Exception ex) {
            // Errors are logged, and any bytes written before the failure remain.
            log.error("", ex);
        }
    }

	/**
	 * @return the fee_UserType
	 */
	public int getFee_UserType() {
		return fee_UserType;
	}

	/**
	 * @param fee_UserType the fee_UserType to set
	 */
	public void setFee_UserType(int fee_UserType) {
		this.fee_UserType = fee_UserType;
	}
	
	/**
	 * Defaults to 0, and changing it through the setter affects every later submit this encoder
	 * writes.
	 */
	private int fee_UserType = 0;

}
