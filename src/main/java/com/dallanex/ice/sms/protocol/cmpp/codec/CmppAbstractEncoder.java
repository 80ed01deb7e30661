/*
 * Base for MINA demux encoders that turn a message object into a frame with a length prefix.
 * encode reserves four bytes, lets the subclass append the command id and body, then writes the
 * final size back at offset 0. getMessageTypes exposes the types set, which subclasses fill in to
 * say what they handle.
 */
package com.dallanex.ice.sms.protocol.cmpp.codec;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Set;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.demux.MessageEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CmppAbstractEncoder implements MessageEncoder {
	protected static final Logger log = LoggerFactory.getLogger("sms");

	protected Set types;
	
	protected CharsetEncoder encoder = Charset.forName("ascii").newEncoder();

	public Set getMessageTypes() {
		return types;
	}

	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		try{
			ByteBuffer buffer = ByteBuffer.allocate(20);
			buffer.setAutoExpand(true);
			// The starting capacity of 20 is only a hint, because auto-expand grows the buffer as
			// encodeBody writes.
			buffer.putInt(0); // Position 0.  Represents the Total_Length byte array.
			encodeBody(buffer, message);
			// flip sets the limit to the bytes written and the position to 0, so the next putInt
			// overwrites the placeholder with the full frame size. For example, 4 length bytes
			// plus 12 written by encodeBody give 16.
			buffer.flip();
			buffer.putInt(buffer.limit()); // update Total_Length
			buffer.position(0); // reset
			out.write(buffer);
		} catch (Throwable e) {
			// A failure is only logged, and nothing is written for that message.
			log.error("", e);
		}
	}

	public abstract void encodeBody(ByteBuffer buffer, Object message);
}
