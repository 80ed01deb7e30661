/*
 * Checks that the cmpp deliver encoder, given a report with no source terminal id, returns without
 * writing a frame.
 */
package com.dallanex.ice.sms.protocol;

import static org.junit.Assert.assertEquals;

import com.dallanex.ice.common.util.MeqJob;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.sms.protocol.cmpp.encoder.Cmpp_Deliver_Encoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.WriteFuture;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.junit.Test;

public class EncoderRulesTest {

	@Test
	public void cmppReportMissingItsSourceWritesNoFrame() throws Exception {
		UmReport report = new UmReport();
		report.setSeqId("1");
		// The msgId comes from MeqJob, so it is well formed.
		report.setMsgId(MeqJob.getStrMsgid());
		report.setStat("DELIVRD");
		final List written = new ArrayList();
		// encode returns normally here, even with a null session. The output only collects
		// buffers, so an empty list means no frame was written.
		new Cmpp_Deliver_Encoder().encode(null, report, new ProtocolEncoderOutput() {
			public void write(ByteBuffer buf) {
				written.add(buf);
			}

			public void mergeAll() {
			}

			public WriteFuture flush() {
				return null;
			}
		});
		assertEquals(0, written.size());
	}
}
