/*
 * Decodes a packet whose command id is 0x80000004 into a UmSubmitRes, reading from the very start
 * of the packet. It skips the length and command id ints, then reads the sequence id, an 8-byte
 * message id and a status byte. This is the same field order that Cmpp_Submit_Resp_Encoder writes.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Submit_Resp_Decoder extends CmppAbstractDecoder {

    @Override
    protected boolean cmdMatch(int cmdID) {
        return cmdID == 0x80000004;
    }

    /**
     * Nothing is done at session end, since this class keeps no state of its own between packets.
     */
    public void finishDecode(IoSession arg0, ProtocolDecoderOutput arg1)
            throws Exception {

    }

    @Override
    protected Object decodeBody(ByteBuffer in, int len) {
        UmSubmitRes sr = new UmSubmitRes();
        // If a read fails, the error is logged and the object is still returned, holding whatever
        // fields were set before the failure.
        try {
            in.getInt();//get TotalLength
            in.getInt();//get commandID
            // The sequence id is a signed int turned into text, so 0xFFFFFFFF becomes "-1"; the
            // encoders' Integer.parseInt turns "-1" back into the same four bytes.
            sr.setSeqId(String.valueOf(in.getInt()));
            // MeqJob.showMsgID gives the 8-byte id its string form; the encoders go the other way
            // with MeqJob.msgIdSTL.
            sr.setMsgId(MeqJob.showMsgID(in.getLong()));// msgId is 8 bytes
            sr.setStatus(in.get());// status is 1 byte
        } catch (Exception e) {
            log.error("", e);
        }
        return sr;
    }
}
