/*
 * Checks the client's splitting, signing and queue cap without a gateway. The port is bound and
 * then closed, so the client cannot connect and every send only adds to its queue. getSubmitObjs
 * is called directly on submits built by buildBasicSubmit, with SIGN configured for the whole
 * class.
 */
package com.dallanex.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallanex.ice.kernel.sms.message.UmAbstract;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

import java.net.ServerSocket;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A cmpp2.0 client whose gateway port is closed: nothing is written, so the queue only fills.
 */
public class SMSClientRulesTest {
	private static final String SIGN = "【银行】";

	private static SMSClient client;

	@BeforeClass
	public static void start() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		client = SMSClient.getInstance("127.0.0.1", closed.getLocalPort(), "user01", "secret",
				SMSClient.CMPP2_PROTOCOL, 1, null);
		client.setSMSClientSendConfigure(null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, SIGN, Boolean.FALSE, null);
	}

	private static UmSubmit submit(String text) throws Exception {
		UmSubmit submit = client.buildBasicSubmit();
		submit.setDestTerminalId("13800000001");
		submit.setMsgContent(text.getBytes("GBK"));
		return submit;
	}

	@Test
	public void signatureCountsAgainstTheLengthAndIsAppendedOnce() throws Exception {
		// 66 characters plus the four-character SIGN make 70, which fits one part. One more
		// character makes two parts, the second being "(2/2)" plus the last two characters "56"
		// and then SIGN.
		String fits = "012345678901234567890123456789012345678901234567890123456789012345";
		List one = client.getSubmitObjs(submit(fits), null, null, false);
		assertEquals(1, one.size());
		assertEquals(fits + SIGN, new String(((UmSubmit) one.get(0)).getMsgContent(), "GBK"));

		List two = client.getSubmitObjs(submit(fits + "6"), null, null, false);
		assertEquals(2, two.size());
		assertEquals("(2/2)56" + SIGN, new String(((UmSubmit) two.get(1)).getMsgContent(), "GBK"));
	}

	@Test
	public void splitModeSendsAnOverLongMessageOfAnotherFormatUnchanged() throws Exception {
		UmSubmit ucs2 = submit("");
		ucs2.setMsgFmt(UmAbstract.MsgFmt_UCS2);
		ucs2.setMsgContent(new byte[150]);
		// In SPLIT_MODE, a UCS2 submit of 150 bytes, over the 140 that UCS2 allows, passes through
		// as one unchanged part.
		List one = client.getSubmitObjs(ucs2, SMSClient.SPLIT_MODE, null, false);
		assertEquals(1, one.size());
		assertEquals(150, ((UmSubmit) one.get(0)).getMsgContent().length);
	}

	@Test
	public void queueIsCappedAtTenTimesTheSpeed() {
		// At speed 2 the queue takes 21 messages before send returns false. Raising the speed to 5
		// raises the cap, so a send succeeds again.
		client.setSpeed(2);
		for (int i = 0; i < 100 && client.send("13800000001", "queued"); i++) {
		}
		assertEquals(21, client.getQueueSize());
		assertFalse(client.send("13800000001", "over the cap"));
		client.setSpeed(5);
		assertTrue(client.send("13800000001", "under the new cap"));
	}
}
