/*
 * Decodes a connect reply (command 0x80000001) into a UmLoginRes with the sequence number, a
 * status byte and an authenticator value.
 */
package com.dallanex.ice.sms.protocol.cmpp.decoder;

import com.dallanex.ice.kernel.sms.message.UmLoginRes;
import com.dallanex.ice.sms.protocol.cmpp.codec.CmppAbstractDecoder;
import com.dallanex.ice.sms.protocol.cmpp.codec.Md5;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class Cmpp_Connect_Resp_Decoder extends CmppAbstractDecoder {
	protected boolean cmdMatch(int MessageType) {
		return 0x80000001 == MessageType;
	}

	protected Object decodeBody(ByteBuffer in, int Total_Length) {
		UmLoginRes msg1 = new UmLoginRes();
		try {
			in.getInt(); // Total_Length
			in.getInt(); // Command_Id
			msg1.setSeqId(String.valueOf(in.getInt()));
			byte status = in.get();
			msg1.setStatus(status);
			byte[] AuthenticatorISMG = new byte[16];
			in.get(AuthenticatorISMG);
			Md5 md5 = new Md5();
			// What is stored is the MD5 of the 16 received bytes, not the bytes themselves, so
			// anything comparing against it must hash its expected value the same way.
			msg1.setAuthenticatorISMG(md5.computeDigest(AuthenticatorISMG));
			int version = in.get();
		} catch (Exception e) {
			log.error("", e);
		}
		return msg1;
	}

	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
	}

}
