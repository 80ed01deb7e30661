/*
 * Base for MINA demux decoders of frames with a 32-byte header that opens with a 4-character start
 * word, a 4-byte body length and a 4-character message type. decodable peeks at these 12 bytes,
 * keeps them in instance fields and asks the subclass's cmdMatch whether the type is its own.
 * decode then relies on the stored body length, so it must follow decodable on the same instance.
 */
package com.dallanex.ice.sms.protocol.xml.codec;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: ShortMessageCenter</p>
 * 
 * <p>Description: XML解码的抽象基类，负责消息的通用解析</p>
 * 
 */

public abstract class XmlAbstractDecoder implements MessageDecoder {

	/**
	 * 日志记录器
	 */
	protected final static Logger log = LoggerFactory.getLogger("sms");

	/**
	 * 数据包头开始的几个字符
	 */
	String startWord;
	/**
	 * 消息体长度
	 */
	int body_Length;

	/**
	 * 消息类型
	 */
	String messageType;

	/**
	 * 字符集解码器
	 */
	protected CharsetDecoder decoder = Charset.forName("ascii").newDecoder();

	public MessageDecoderResult decodable(IoSession session, ByteBuffer in) {
		try {
			if (in.remaining() < 12)
				return MessageDecoderResult.NEED_DATA;
			startWord = in.getString(4, decoder);
			body_Length = in.getInt();
			// A negative length cannot describe a frame, so it is rejected at once.
			if (body_Length < 0)
				return MessageDecoder.NOT_OK;
			messageType = in.getString(4, decoder);
			if (cmdMatch(messageType)) {
				return MessageDecoder.OK;
			}
			return MessageDecoder.NOT_OK;
		} catch (Exception e) {
			e.printStackTrace();
			return MessageDecoder.NOT_OK;
		}
	}

	public MessageDecoderResult decode(IoSession session, ByteBuffer in, ProtocolDecoderOutput out)
	        throws Exception {
		if (body_Length < 0) {
			return MessageDecoderResult.NOT_OK;
		}
		// A frame is the header plus the body, so body_Length 100 needs 132 bytes remaining. The
		// long sum keeps a length near Integer.MAX_VALUE from wrapping.
		long end = (long) body_Length + 32;
		if (in.remaining() < end) {
			return MessageDecoderResult.NEED_DATA;
		} else {
			if (decodeBody(in, out)) {
				return MessageDecoderResult.OK;
			} else {
				return MessageDecoderResult.NOT_OK;
			}
		}
	}

	/**
	 * 判断当前类是否是所需的解码类
	 * 
	 * @param msgType 当前消息类型
	 * @return true - 是；false - 不是
	 */
	protected abstract boolean cmdMatch(String msgType);

	/**
	 * 解析消息内容
	 * 
	 * @param bb 待解码的消息内容
	 * @param out 编码解码输出类
	 * @return true - 解码成功；false - 解码失败
	 */
	protected abstract boolean decodeBody(ByteBuffer bb, ProtocolDecoderOutput out);

}
