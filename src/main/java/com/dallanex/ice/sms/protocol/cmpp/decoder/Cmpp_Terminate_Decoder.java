/*
 * Decodes a packet whose command id is 0x00000002 into a UmTerminate. The packet carries only a
 * header, so after skipping the length and command id, the sequence id is the one field kept.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.kernel.sms.message.UmTerminate;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Terminate_Decoder extends CmppAbstractDecoder {

    @Override
    protected boolean cmdMatch(int cmdID) {
        return cmdID == 0x00000002;
    }

    /**
     * Left empty because the class holds no state of its own to flush at session end.
     */
    public void finishDecode(IoSession arg0, ProtocolDecoderOutput arg1)
            throws Exception {

    }

    @Override
    protected Object decodeBody(ByteBuffer in, int len) {
        UmTerminate umt = new UmTerminate();
        try {
        	in.getInt();//get commandLength
        	in.getInt();//get commandID            
        	// Stored as the decimal text of a signed int, so values at or above 2^31 come out
        	// negative.
        	umt.setSeqId(String.valueOf(in.getInt()));
        } catch (Exception e) {
            // A short buffer is logged here, and the UmTerminate is returned without its sequence
            // id having been set.
            log.error("", e);
        }
        return umt;
    }
}
