package com.dallanex.ice.sms.protocol;

import static org.junit.Assert.assertEquals;

import com.dallanex.ice.sms.protocol.cmpp.decoder.Cmpp_Submit_Resp_Decoder;
import com.dallanex.ice.sms.protocol.xml.decoder.Xml_Submit_Res_Decoder;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.junit.Test;

public class DecoderRulesTest {

	private static ByteBuffer cmpp(int length, int command, int size) {
		ByteBuffer in = ByteBuffer.allocate(size);
		in.putInt(length).putInt(command).fill(size - 8).flip();
		return in;
	}

	private static ByteBuffer xml(int bodyLength, String command, int size) {
		ByteBuffer in = ByteBuffer.allocate(size);
		in.put("<<<<".getBytes()).putInt(bodyLength).put(command.getBytes()).fill(size - 12).flip();
		return in;
	}

	@Test
	public void cmppDecoderWaitsForAWholeFrameAndRefusesOtherCommands() throws Exception {
		Cmpp_Submit_Resp_Decoder decoder = new Cmpp_Submit_Resp_Decoder();
		assertEquals(MessageDecoder.NEED_DATA, decoder.decodable(null, cmpp(21, 0x80000004, 8)));
		ByteBuffer partial = cmpp(21, 0x80000004, 16);
		assertEquals(MessageDecoder.OK, decoder.decodable(null, partial));
		partial.rewind();
		assertEquals(MessageDecoder.NEED_DATA, decoder.decode(null, partial, null));
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, cmpp(21, 0x00000005, 21)));
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, cmpp(8, 0x80000004, 21)));
	}

	@Test
	public void xmlDecoderWaitsForAWholeFrameAndRefusesOtherCommands() throws Exception {
		Xml_Submit_Res_Decoder decoder = new Xml_Submit_Res_Decoder();
		assertEquals(MessageDecoder.NEED_DATA, decoder.decodable(null, xml(50, "1002", 12).limit(11)));
		ByteBuffer partial = xml(50, "1002", 42);
		assertEquals(MessageDecoder.OK, decoder.decodable(null, partial));
		partial.rewind();
		assertEquals(MessageDecoder.NEED_DATA, decoder.decode(null, partial, null));
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, xml(50, "1003", 82)));
		assertEquals(MessageDecoder.NOT_OK, decoder.decodable(null, xml(-1, "1002", 82)));
	}
}
