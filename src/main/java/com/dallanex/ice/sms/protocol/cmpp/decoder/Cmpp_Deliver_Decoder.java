/*
 * Decodes a CMPP deliver frame (command 0x00000005). It copies the frame into its own buffer and
 * reads the fixed fields. It then builds either a UmDeliver that holds uplink content or a
 * UmReport that holds a delivery status report, depending on the RegisteredDelivery flag. A
 * leading "86" is stripped from terminal numbers.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.common.util.Commlib;
import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.kernel.sms.message.UmAbstract;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Deliver_Decoder extends CmppAbstractDecoder {
	protected boolean cmdMatch(int MessageType) {
		return 0x00000005 == MessageType;
	}

	protected Object decodeBody(ByteBuffer in, int Total_Length) {
		// Exactly Total_Length bytes are taken from the session buffer, so the next frame starts
		// right after this one even if parsing fails.
		byte[] b = new byte[Total_Length];
		in.get(b);
		return decodeBody(b);
	}

	private Object decodeBody(byte[] b) {
		UmAbstract object = null;
		try {
			ByteBuffer in = ByteBuffer.allocate(b.length);
			in.put(b);
			in.flip();
			in.getInt(); // Total_Length
			in.getInt(); // Command_Id
			String seqId = String.valueOf(in.getInt()); // Number
			long msgId = in.getLong();
			String DestId = in.getString(21, decoder);
			String ServiceId = in.getString(10, decoder);
			byte TP_pid = in.get();
			byte TP_udhi = in.get();
			byte MsgFmt = in.get();
			String SrcTerminalId = in.getString(21, decoder);
			// For example, "8613800000000" becomes "13800000000"; numbers without the prefix are
			// left as they are.
			if (SrcTerminalId.startsWith("86")) {
				SrcTerminalId = SrcTerminalId.substring(2);
			}
			byte RegisteredDelivery = in.get();
			byte MsgLength = in.get();
			byte[] MsgContent = null;
			String SrcTerminalId_r = null;
			String DoneTime = null;
			int SmscSequence = 0;
			String Stat = null;
			String SubmitTime = null;
			long Msg_Id_r = 0;
			// With flag 0 the body is MsgLength bytes of content.
			if (RegisteredDelivery == 0) // RegisteredDelivery==0 时
			{
				MsgContent = new byte[Commlib.ByteToInt(MsgLength)];
				in.get(MsgContent);
			} else if (RegisteredDelivery == 1) {
				Msg_Id_r = in.getLong();
				Stat = in.getString(7, decoder);
				SubmitTime = in.getString(10, decoder);
				DoneTime = in.getString(10, decoder);
				SrcTerminalId_r = in.getString(21, decoder);
				if (SrcTerminalId_r.startsWith("86")) {
					SrcTerminalId_r = SrcTerminalId_r.substring(2);
				}
				SmscSequence = in.getInt();
				// A report terminal shorter than 7 characters after stripping is replaced by the
				// frame's own source terminal.
				if (SrcTerminalId_r == null || SrcTerminalId_r.length() < 7) {
					SrcTerminalId_r = SrcTerminalId;
				}
			}
			// The 8 reserved bytes end the frame and are read but not used.
			String RESERVE = in.getString(8, decoder);
			in.clear();

			if (RegisteredDelivery == 0) {
				UmDeliver msg = new UmDeliver();
				msg.setDestId(DestId);
				msg.setServiceId(ServiceId);
				msg.setMsgContent(MsgContent);
				msg.setMsgFmt(MsgFmt);
				msg.setTp_pid(TP_pid);
				msg.setTp_udhi(TP_udhi);
				msg.setMsgId(MeqJob.showMsgID(msgId));
				msg.setMsgLength(MsgLength);
				msg.setRegisteredDelivery(RegisteredDelivery);
				msg.setSeqId(seqId);
				msg.setSrcTerminalId(SrcTerminalId);
				object = msg;
			} else if (RegisteredDelivery == 1) {
				// In a report the frame's DestId is stored as the destination terminal, and the
				// message id is the one inside the report, not the frame's own id.
				UmReport msg = new UmReport();
				msg.setDestTerminalId(DestId);
				msg.setServiceId(ServiceId);
				msg.setDoneTime(DoneTime);
				msg.setMsgId(MeqJob.showMsgID(Msg_Id_r));
				msg.setRegisteredDelivery(RegisteredDelivery);
				msg.setSeqId(seqId);
				msg.setSmscSeq(SmscSequence);
				msg.setSrcTerminalId(SrcTerminalId_r);
				msg.setStat(Stat);
				msg.setSubmitTime(SubmitTime);
				object = msg;

			}
		} catch (Exception e) {
			log.error("", e);
		}
		// Any flag other than 0 or 1, or an exception, leaves this null, so decode returns NOT_OK.
		return object;
	}

	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
	}

}
