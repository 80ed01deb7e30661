package com.dallanex.bank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallanex.ice.common.util.Commlib;
import com.dallanex.ice.kernel.sms.message.UmActiveTestRes;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;
import com.dallanex.ice.kernel.sms.message.UmTerminateRes;

import edu.emory.mathcs.backport.java.util.Queue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of a cmpp2.0 client on two links against the stand-in gateway, in order: the last
 * one terminates the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CmppClientTest {
	/**
	 * Four-character signature that t4 expects on the last part of a split message only.
	 */
	private static final String SIGN = "【银行】";

	/**
	 * 100 characters, which with the part prefix and the signature need two parts.
	 */
	private static final String DIGITS = "0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789";

	/**
	 * 100 letters, which t4 splits at 67 characters a part in CODEC_MODE, against 65 for DIGITS.
	 */
	private static final String LETTERS = DIGITS.replaceAll("\\d", "x");

	private static EndToEnd e2e;

	private static SMSClient client;

	@BeforeClass
	public static void start() throws Exception {
		e2e = new EndToEnd(SMSClient.CMPP2_PROTOCOL, "secret");
		// Two links, so t1 and t7 each wait for two logins.
		client = e2e.client(SMSClient.CMPP2_PROTOCOL, 2);
	}

	@Test
	public void t1_logsInOverTwoLinksAndSends() throws Exception {
		// One login for each of the two links.
		e2e.atGateway.await(UmLogin.class, "user01");
		e2e.atGateway.await(UmLogin.class, "user01");
		assertTrue(client.send("13800000001", "hello gateway"));
		UmSubmit got = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "hello gateway");
		assertEquals("13800000001", got.getDestTerminalId());
		// A plain send is expected with message format 15.
		assertEquals(15, got.getMsgFmt());
		UmSubmit sent = (UmSubmit) e2e.atCaller.await(UmSubmit.class, "hello gateway");
		// The send handler sees the same submit the gateway got, so their sequence ids match. The
		// trailing comma in the response search keeps seqid 1 from matching seqid 12.
		assertEquals(got.getSeqId(), sent.getSeqId());
		UmSubmitRes res = (UmSubmitRes) e2e.atCaller.await(UmSubmitRes.class, "seqid:" + sent.getSeqId() + ",");
		assertEquals(0, res.getStatus());
	}

	@Test
	public void t2_reportCarriesTheSubmitMsgIdAndIsAcknowledged() throws Exception {
		client.send("13800000002", "report me");
		UmSubmit sent = (UmSubmit) e2e.atCaller.await(UmSubmit.class, "report me");
		UmSubmitRes res = (UmSubmitRes) e2e.atCaller.await(UmSubmitRes.class, "seqid:" + sent.getSeqId() + ",");
		// The stub gateway copies the submit response's msgId into its report, so the report is
		// found by that msgId.
		UmReport report = (UmReport) e2e.atCaller.await(UmReport.class, "msgId:" + res.getMsgId());
		assertEquals("DELIVRD", report.getStat());
		assertEquals("13800000002", report.getSrcTerminalId());
		// The client acknowledges the report to the gateway with a deliver response carrying the
		// same msgId. It also hands a report response to the send handler.
		UmDeliverRes ack = (UmDeliverRes) e2e.atGateway.await(UmDeliverRes.class, "msgId:" + res.getMsgId());
		assertEquals(0, ack.getStatus());
		UmReportRes sentAck = (UmReportRes) e2e.atCaller.await(UmReportRes.class, "seqid:" + report.getSeqId() + ",");
		assertEquals(res.getMsgId(), sentAck.getMsgId());
	}

	@Test
	public void t3_deliverIsHandedOnAndAcknowledged() throws Exception {
		// The stub sends a deliver from 13900000003 to 10690000, with the text "hi from phone", to
		// every logged-in session.
		e2e.gateway.command("deliver 13900000003 10690000 hi from phone");
		UmDeliver mo = (UmDeliver) e2e.atCaller.await(UmDeliver.class, "13900000003");
		assertEquals("hi from phone", mo.showMsgContent());
		assertEquals("10690000", mo.getDestId());
		// Both the gateway and the send handler see the deliver response, matched by the deliver's
		// msgId.
		e2e.atGateway.await(UmDeliverRes.class, "msgId:" + mo.getMsgId());
		e2e.atCaller.await(UmDeliverRes.class, "msgId:" + mo.getMsgId());
	}

	@Test
	public void t4_longMessageIsSplitOrCodedAndSignedOnce() throws Exception {
		client.setSMSClientSendConfigure(null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, SIGN, Boolean.FALSE, null);
		try {
			// The first part is "(1/2)" plus 65 digits, 70 characters in all. The second is
			// "(2/2)" plus the last 35 digits and then SIGN, which is added once, to the last part
			// only.
			client.send("13800000004", DIGITS);
			UmSubmit first = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "(1/2)" + DIGITS.substring(0, 65) + ",");
			UmSubmit second = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "(2/2)" + DIGITS.substring(65) + SIGN + ",");
			assertEquals(15, second.getMsgFmt());

			// In CODEC_MODE the letters go as format 8 with a user data header. The first part
			// takes 67 letters and the second takes the other 33 plus SIGN.
			client.send("13800000005", LETTERS, null, null, SMSClient.CODEC_MODE, false);
			first = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "(1/2)" + LETTERS.substring(0, 67) + ",");
			second = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "(2/2)" + LETTERS.substring(67) + SIGN + ",");
			assertEquals(8, first.getMsgFmt());
			assertEquals(1, first.getTpUdhi());
			// The second part's header is 5, 0 and 3, then the reference byte copied from the
			// first part, the total 2 and the part number 2, so both parts share one reference.
			assertArrayEquals(new byte[] { 5, 0, 3, first.getMsgContent()[3], 2, 2 }, Arrays.copyOf(second.getMsgContent(), 6));
		} finally {
			// Clears the signature even when an assertion fails, because the later tests share the
			// client.
			client.setSMSClientSendConfigure(null, null, null, null, null, null, null, null, null, null,
					null, null, null, null, "", null, null);
		}
	}

	@Test
	public void t5_unicodeAndWapPushSends() throws Exception {
		// The true flag sends the text with format 24, its content being the UTF-16BE bytes, two
		// per character.
		client.send("13800000006", "你好世界", true);
		UmSubmit unicode = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "你好世界");
		assertEquals(24, unicode.getMsgFmt());
		assertArrayEquals("你好世界".getBytes("UTF-16BE"), unicode.getMsgContent());

		// A send with a URL is a WAP push: format 4 with a user data header. The gateway's
		// toString shows the content as a hexdump that holds the URL without its scheme.
		client.send("13800000007", "新版手机银行", "http://wap.example.cn/b");
		UmSubmit push = (UmSubmit) e2e.atGateway.await(UmSubmit.class, Commlib.getHexdump("wap.example.cn/b".getBytes(), 100));
		assertEquals(4, push.getMsgFmt());
		assertEquals(1, push.getTpUdhi());
	}

	@Test
	public void t6_activeTestAndTerminateAreAnswered() throws Exception {
		// The gateway starts an active test and then a terminate. The client must answer each, or
		// await fails after 20 seconds.
		e2e.gateway.command("active");
		e2e.atGateway.await(UmActiveTestRes.class, null);
		e2e.gateway.command("terminate");
		e2e.atGateway.await(UmTerminateRes.class, null);
	}

	@Test
	public void t7_closedLinksConnectAndLogInAgain() throws Exception {
		// Closing every session makes the client connect both links and log in again before the
		// next send goes out.
		e2e.gateway.command("close");
		e2e.atGateway.await(UmLogin.class, "user01");
		e2e.atGateway.await(UmLogin.class, "user01");
		client.send("13800000008", "after reconnect");
		e2e.atGateway.await(UmSubmit.class, "after reconnect");
	}

	@Test
	public void t8_refusesBlankDestinationAndSendsNothingAfterTerminateNorLogsInAgain() throws Exception {
		// A blank destination is refused at once.
		assertFalse(client.send(" ", "nobody"));
		// With speed 10, most of the five messages are still queued when terminate runs, so at
		// least 3 come back unsent.
		client.setSpeed(10);
		for (int i = 0; i < 5; i++) {
			assertTrue(client.send("13800000009", "queued " + i));
		}
		Queue unsent = client.terminate();
		assertTrue(unsent.size() >= 3);
		// Once terminated, the client refuses further sends.
		assertFalse(client.send("13800000009", "after terminate"));
		int logins = e2e.atGateway.all(UmLogin.class).size();
		// Six seconds with no new login show that the terminated client does not reconnect.
		Thread.sleep(6000);
		assertEquals(logins, e2e.atGateway.all(UmLogin.class).size());
	}
}
