/*
 * Decodes a packet with command id 0x80000002 into a UmTerminateRes. It reads the header the same
 * way as the terminate request: skip the length and command id, then keep the sequence id as text.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.kernel.sms.message.UmTerminateRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Terminate_Resp_Decoder extends CmppAbstractDecoder {

    @Override
    protected boolean cmdMatch(int cmdID) {
        return cmdID == 0x80000002;
    }

    /**
     * Left empty; no partial state is kept between packets.
     */
    public void finishDecode(IoSession arg0, ProtocolDecoderOutput arg1)
            throws Exception {

    }

    @Override
    protected Object decodeBody(ByteBuffer in, int len) {
        UmTerminateRes umt = new UmTerminateRes();
        try {
        	in.getInt();//get totalLength
        	in.getInt();//get commandID
            // The signed int read becomes its decimal text, e.g. 7 becomes "7" and 0x80000000
            // becomes "-2147483648".
            umt.setSeqId(String.valueOf(in.getInt()));
        } catch (Exception e) {
            // On any read error, the object is returned anyway after logging.
            log.error("", e);
        }
        return umt;
    }
}
