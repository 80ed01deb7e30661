/*
 * Checks the frame rules of the cmpp and xml decoders: they wait for whole frames and refuse other
 * commands or bad lengths. Also checks that the cmpp submit decoder reads a submit to two numbers.
 * Buffers are built by hand with MINA's ByteBuffer, whose fill writes zero bytes, and each is
 * flipped so that it reads from the start.
 */
package com.dallanex.ice.sms.protocol;

import static org.junit.Assert.assertEquals;

import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.sms.protocol.cmpp.decoder.Cmpp_Submit_Decoder;
import com.dallanex.ice.sms.protocol.cmpp.decoder.Cmpp_Submit_Resp_Decoder;
import com.dallanex.ice.sms.protocol.cmpp.encoder.Cmpp_Submit_Encoder;
import com.dallanex.ice.sms.protocol.xml.decoder.Xml_Submit_Res_Decoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.junit.Test;

public class DecoderRulesTest {

	/**
	 * Starts a cmpp frame with its total length and command id, then zero bytes up to size, so
	 * that length and size can disagree on purpose.
	 */
	private static ByteBuffer cmpp(int length, int command, int size) {
		ByteBuffer in = ByteBuffer.allocate(size);
		in.putInt(length).putInt(command).fill(size - 8).flip();
		return in;
	}

	/**
	 * Starts an xml frame with four "<" marks, the body length and the four-character command,
	 * making a 12-byte header, then zero bytes up to size.
	 */
	private static ByteBuffer xml(int bodyLength, String command, int size) {
		ByteBuffer in = ByteBuffer.allocate(size);
		in.put("<<<<".getBytes()).putInt(bodyLength).put(command.getBytes()).fill(size - 12).flip();
		return in;
	}

	@Test
	public void cmppDecoderWaitsForAWholeFrameAndRefusesOtherCommands() throws Exception {
		Cmpp_Submit_Resp_Decoder decoder = new Cmpp_Submit_Resp_Decoder();
		// 8 bytes give NEED_DATA. 16 bytes of a 21-byte frame let decodable return OK, but decode
		// still needs more data because the frame is not whole.
		assertEquals(MessageDecoder.NEED_DATA, decoder.decodable(null, cmpp(21, 0x80000004, 8)));
		ByteBuffer partial = cmpp(21, 0x80000004, 16);
		assertEquals(MessageDecoder.OK, decoder.decodable(null, partial));
		partial.rewind();
		assertEquals(MessageDecoder.NEED_DATA, decoder.decode(null, partial, null));
		// A whole 21 bytes is still refused when the command id differs, or when the command is
		// right but the length is 8.
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, cmpp(21, 0x00000005, 21)));
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, cmpp(8, 0x80000004, 21)));
	}

	@Test
	public void xmlDecoderWaitsForAWholeFrameAndRefusesOtherCommands() throws Exception {
		Xml_Submit_Res_Decoder decoder = new Xml_Submit_Res_Decoder();
		// 11 bytes, one short of the 12-byte header, need more data.
		assertEquals(MessageDecoder.NEED_DATA, decoder.decodable(null, xml(50, "1002", 12).limit(11)));
		ByteBuffer partial = xml(50, "1002", 42);
		assertEquals(MessageDecoder.OK, decoder.decodable(null, partial));
		partial.rewind();
		assertEquals(MessageDecoder.NEED_DATA, decoder.decode(null, partial, null));
		// 82 bytes are given, so the refusal comes only from the command 1003 or the length -1.
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, xml(50, "1003", 82)));
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, xml(-1, "1002", 82)));
	}

	@Test
	public void cmppSubmitToTwoNumbersKeepsBothAndItsContent() throws Exception {
		UmSubmit submit = new UmSubmit();
		submit.setSeqId("7");
		submit.setServiceId("");
		submit.setMsgSrc("");
		submit.setDestTerminalId("13800000001");
		submit.setMsgContent("hi".getBytes());
		ByteBuffer one = ByteBuffer.allocate(200);
		// encodeBody writes after a leading 4-byte zero. In b, the bytes from 4 to 127 therefore
		// run up to the count of numbers at b[128], the first 21-byte number fills b[129..150),
		// and the rest follows.
		new Cmpp_Submit_Encoder().encodeBody(one.putInt(0), submit);
		byte[] b = new byte[one.flip().remaining()];
		one.get(b);
		// a second 21-byte number after the first, and the count 2 before them
		ByteBuffer two = ByteBuffer.allocate(b.length + 21);
		// The new length adds 21 bytes for the second number. The count byte becomes 2, and the
		// second number is 11 digits padded with 10 zero bytes to make 21.
		two.putInt(b.length + 21).put(b, 4, 124).put((byte) 2).put(b, 129, 21);
		two.put("13800000002".getBytes()).fill(10).put(b, 150, b.length - 150).flip();

		Cmpp_Submit_Decoder decoder = new Cmpp_Submit_Decoder();
		assertEquals(MessageDecoder.OK, decoder.decodable(null, two));
		two.rewind();
		final List out = new ArrayList();
		decoder.decode(null, two, new ProtocolDecoderOutput() {
			public void write(Object message) {
				out.add(message);
			}

			public void flush() {
			}
		});
		UmSubmit got = (UmSubmit) out.get(0);
		// Both numbers come back joined by a comma, and the content is still "hi", so the decoder
		// moves past the extra 21 bytes.
		assertEquals("13800000001,13800000002", got.getDestTerminalId());
		assertEquals("hi", new String(got.getMsgContent()));
	}
}
