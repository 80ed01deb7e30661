/*
 * Runs the xml protocol over one link. A send comes back as a submit response and a DELIVRD
 * report, which the client acknowledges with a report response. A deliver from the gateway is
 * handed to the caller and then answered.
 */
package com.dallanex.bank;

import static org.junit.Assert.assertEquals;

import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of an xml client on one link against the stand-in gateway.
 */
public class XmlClientTest {
	private static EndToEnd e2e;

	private static SMSClient client;

	@BeforeClass
	public static void start() throws Exception {
		e2e = new EndToEnd(SMSClient.XML_PROTOCOL, "secret");
		client = e2e.client(SMSClient.XML_PROTOCOL, 1);
		// Waits for the single link's login, so each test starts on a logged-in link.
		e2e.atGateway.await(UmLogin.class, "user01");
	}

	@Test
	public void sendGetsItsResponseAndReport() throws Exception {
		client.send("13800000001", "hello xml");
		UmSubmit got = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "hello xml");
		assertEquals("13800000001", got.getDestTerminalId());
		UmSubmit sent = (UmSubmit) e2e.atCaller.await(UmSubmit.class, "hello xml");
		UmSubmitRes res = (UmSubmitRes) e2e.atCaller.await(UmSubmitRes.class, "seqid:" + sent.getSeqId() + ",");
		assertEquals(0, res.getStatus());
		UmReport report = (UmReport) e2e.atCaller.await(UmReport.class, "msgId:" + res.getMsgId());
		assertEquals("DELIVRD", report.getStat());
		// Over cmpp a report is answered with a deliver response, but the xml client answers it
		// with a report response.
		e2e.atGateway.await(UmReportRes.class, "seqid:" + report.getSeqId() + ",");
	}

	@Test
	public void deliverIsHandedOnAndAcknowledged() throws Exception {
		e2e.gateway.command("deliver 13900000001 10690000 hi xml");
		UmDeliver mo = (UmDeliver) e2e.atCaller.await(UmDeliver.class, "13900000001");
		assertEquals("hi xml", mo.showMsgContent());
		// Over xml the deliver response is found by the deliver's seqId, spelled with a capital I,
		// rather than by msgId as with cmpp.
		e2e.atGateway.await(UmDeliverRes.class, "seqId:" + mo.getSeqId() + ",");
		e2e.atCaller.await(UmDeliverRes.class, "seqId:" + mo.getSeqId() + ",");
	}
}
