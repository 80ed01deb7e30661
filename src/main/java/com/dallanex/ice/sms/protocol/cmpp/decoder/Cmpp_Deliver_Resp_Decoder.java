/*
 * Decodes a deliver reply (command 0x80000005) into a UmDeliverRes with the sequence number,
 * message id and one-byte status.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Deliver_Resp_Decoder extends CmppAbstractDecoder {
	protected boolean cmdMatch(int MessageType) {
		return 0x80000005 == MessageType;
	}

	protected Object decodeBody(ByteBuffer in, int Total_Length) {
		UmDeliverRes msg1 = new UmDeliverRes();
		try {
			in.getInt(); // Total_Length
			in.getInt(); // Command_Id
			msg1.setSeqId(String.valueOf(in.getInt()));
			// The 8-byte id goes through MeqJob.showMsgID, the same conversion
			// Cmpp_Deliver_Decoder uses, so ids from both decoders can be compared.
			msg1.setMsgId(MeqJob.showMsgID(in.getLong()));
			msg1.setStatus(in.get());
		} catch (Exception e) {
			log.error("", e);
		}
		return msg1;
	}

	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
	}

}
