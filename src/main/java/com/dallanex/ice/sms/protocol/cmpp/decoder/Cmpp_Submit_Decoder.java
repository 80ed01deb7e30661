/*
 * Decodes a CMPP submit frame (command 0x00000004) into a UmSubmit. It copies the frame into a
 * private buffer and reads the fields in wire order, joining several destination numbers with
 * commas. The content length is worked out from the bytes left before the 8-byte reserve. Fee,
 * validity and schedule fields are read to keep the offset right but are not copied.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Submit_Decoder extends CmppAbstractDecoder {
	protected boolean cmdMatch(int MessageType) {
		return 0x00000004 == MessageType;
	}

	protected Object decodeBody(ByteBuffer in, int Total_Length) {
		UmSubmit msg1 = new UmSubmit();
		// A fresh buffer holds exactly this frame, so in.remaining() further down counts only this
		// frame's bytes.
		byte[] b = new byte[Total_Length];
		in.get(b);
		return decodeBody(b, msg1);
	}

	private UmSubmit decodeBody(byte[] b, UmSubmit msg1) {
		try {
			ByteBuffer in = ByteBuffer.allocate(b.length);
			in.put(b);
			in.flip();

			in.getInt(); // Total_Length
			in.getInt(); // Command_Id

			msg1.setSeqId(String.valueOf(in.getInt())); // Number
			long msgid = in.getLong(); // msgid
			byte PkTotal = in.get(); // pktotal
			byte PkNumber = in.get(); // pknumber
			byte RegisteredDelivery = in.get();
			msg1.setRegisteredDelivery(RegisteredDelivery);
			byte MsgLevel = in.get();
			msg1.setMsgLevel(MsgLevel);

			String ServiceId = in.getString(10, decoder);
			msg1.setServiceId(ServiceId); // servicecode

			byte FeeUserType = in.get();
			String FeeTerminalId = in.getString(21, decoder);

			byte TP_pid = in.get();
			msg1.setTpPid(TP_pid);

			byte TP_udhi = in.get();
			msg1.setTpUdhi(TP_udhi);

			byte MsgFmt = in.get();
			msg1.setMsgFmt(MsgFmt);

			String MsgSrc = in.getString(6, decoder);
			msg1.setMsgSrc(MsgSrc); // MsgSrc

			String FeeType = in.getString(2, decoder);
			String FeeCode = in.getString(6, decoder);
			String ValIdTime = in.getString(17, decoder);
			String AtTime = in.getString(17, decoder);

			String SrcTerminalId = in.getString(21, decoder);
			msg1.setSrcId(SrcTerminalId);

			byte DestUsrTl = in.get();
			String DestTerminalId = in.getString(21, decoder);
			// The first destination is always read, and the loop starts at 1 for the rest. With
			// DestUsrTl 3 the result is "a,b,c", and a count of 0 or 1 still yields one number.
			for (int i = 1; i < DestUsrTl; i++)
				DestTerminalId += "," + in.getString(21, decoder);
			msg1.setDestTerminalId(DestTerminalId);

			byte MsgLength = in.get();
			// The content size is whatever lies between here and the final 8 reserved bytes, not
			// the MsgLength byte. For example, 20 bytes left give 12 bytes of content.
			byte[] MsgContent = new byte[in.remaining() - 8];
			in.get(MsgContent);

			msg1.setMsgContent(MsgContent);
			msg1.setMsgLength(msg1.getMsgContent().length);

			String Reserve = in.getString(8, decoder);
			in.clear();
		} catch (Exception e) {
			log.error("", e);
		}
		return msg1;
	}

	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
	}

	public static void main(String[] args) {
		// 127 fits in a signed byte, so the cast keeps the value and 127 is printed.
		Byte b = (byte) 127;
		System.out.println(b.intValue());
	}
}
