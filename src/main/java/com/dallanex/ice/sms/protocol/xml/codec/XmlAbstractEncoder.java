/*
 * Base for MINA demux encoders: encode reserves eight bytes, lets the subclass append the rest of
 * the frame through encodeBody, then back-fills the start word and length and writes the buffer
 * from position 0.
 */
package com.dallanex.ice.sms.protocol.xml.codec;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.demux.MessageEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: ShortMessageCenter</p>
 * 
 * <p>Description: XML编码的抽象基类</p>
 * 
 */

public abstract class XmlAbstractEncoder implements MessageEncoder {
	
	/**
	 * 日志记录器
	 */
	protected final static Logger log = LoggerFactory.getLogger("sms");
	
	/**
	 * 当前编码类所支持的消息类型
	 */
	protected Set types;
	
	/**
	 * 字符集编码器
	 */
	protected CharsetEncoder encoder = Charset.forName("ascii").newEncoder();

	public Set getMessageTypes() {
		return types;
	}

	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		ByteBuffer bb = ByteBuffer.allocate(20);
		bb.setAutoExpand(true);
		bb.putInt(0);
		bb.putInt(0);
		encodeBody(message, bb);
		bb.flip();
		bb.putString("<<<<", 4, encoder);
		// Length is the total minus 32 header bytes, so encodeBody must write the other 24 header
		// bytes before the body; a 132-byte frame stores 100.
		bb.putInt(bb.limit() - 32);
		bb.position(0);
		out.write(bb);
	}

	/**
	 * 编码消息内容
	 * 
	 * @param message - 待编码的消息
	 * @param bb - 编码结果
	 */
	protected abstract void encodeBody(Object message, ByteBuffer bb);

}
