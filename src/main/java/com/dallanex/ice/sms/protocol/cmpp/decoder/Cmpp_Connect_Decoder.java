/*
 * Decodes a CMPP connect request (command 0x00000001) into a UmLogin with the source name, the
 * 16-byte authenticator and the timestamp.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Connect_Decoder extends CmppAbstractDecoder {
	protected boolean cmdMatch(int MessageType) {
		return 0x00000001 == MessageType;
	}

	protected Object decodeBody(ByteBuffer in, int Total_Length) {
		UmLogin msg1 = new UmLogin();
		try {
			in.getInt(); // Total_Length
			in.getInt(); // Command_Id
			msg1.setSeqId(Integer.toString(in.getInt()));
			// A fixed 6-byte ASCII field follows the 12-byte header.
			msg1.setUsername(in.getString(6, decoder));
			byte[] AuthenticatorSource = new byte[16];
			in.get(AuthenticatorSource);
			msg1.setAuthenticatorSource(AuthenticatorSource);
			// The version byte is read only to move past it, so the 4-byte timestamp that follows
			// is read at the right offset.
			int version = in.get();
			msg1.setTimestamp(Integer.toString(in.getInt()));
		} catch (Exception e) {
			log.error("", e);
		}
		return msg1;
	}

	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
	}
}
