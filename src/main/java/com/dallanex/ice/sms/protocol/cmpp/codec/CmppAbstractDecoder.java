/*
 * Base for MINA demux decoders of frames that start with a 4-byte Total_Length and a 4-byte
 * command id. decodable reads both header ints into instance fields, and decode later uses the
 * stored length on the same instance. So decodable must run first, and one decoder instance holds
 * state for one frame at a time. Subclasses choose a command id in cmdMatch and build the message
 * in decodeBody.
 */
package com.dallanex.ice.sms.protocol.cmpp.codec;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CmppAbstractDecoder implements MessageDecoder {
	protected static final Logger log = LoggerFactory.getLogger("sms");

	/**
	 * Written by decodable and read by decode, so both calls must act on the same frame.
	 */
	int Total_Length;

	int MessageType;
	
	protected CharsetDecoder decoder = Charset.forName("ascii").newDecoder();

	public MessageDecoderResult decodable(IoSession session, ByteBuffer in) {
		try {
			// The minimum accepted is 12 bytes: length, command id and sequence number.
			if (in.remaining() < 4 * 3) {
				return MessageDecoderResult.NEED_DATA;
			}
			Total_Length = in.getInt();
			MessageType = in.getInt();
			// A declared length below 12 cannot hold the header, so the frame is rejected before
			// any command check.
			if (Total_Length < 4 * 3) {
				return MessageDecoder.NOT_OK;
			}
			return cmdMatch(MessageType) ? MessageDecoder.OK : MessageDecoder.NOT_OK;
		} catch (Throwable e) {
			log.error("", e);
			return MessageDecoder.NOT_OK;
		}
	}

	public MessageDecoderResult decode(IoSession session, ByteBuffer in, ProtocolDecoderOutput out) throws Exception {
		try {
			if (Total_Length < 4 * 3) {
				return MessageDecoder.NOT_OK;
			}
			// Waits until the whole frame, header included, has arrived. decodeBody
			// implementations re-read the header, so they expect the position to be back at the
			// frame start.
			if (in.remaining() < Total_Length) {
				return MessageDecoderResult.NEED_DATA;
			}
			Object lastObject = decodeBody(in, Total_Length);
			// A null body means the subclass could not produce a message, and decode reports
			// NOT_OK.
			if (lastObject == null) {
				return MessageDecoder.NOT_OK;
			}
			out.write(lastObject);
			return MessageDecoder.OK;
		} catch (Throwable e) {
			log.error("", e);
			return MessageDecoder.NOT_OK;
		}
	}
	
	protected abstract boolean cmdMatch(int MessageType);
	
	/**
	 * 消息消息体，转化成对象
	 * 
	 * @param in
	 * @param Total_Length
	 *            整体长度
	 */
	protected abstract Object decodeBody(ByteBuffer in, int Total_Length);
}
