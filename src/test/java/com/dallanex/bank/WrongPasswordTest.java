/*
 * Shows that a login refused for a wrong password closes the link, so a queued send is neither
 * written nor handed to the send handler.
 */
package com.dallanex.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallanex.ice.kernel.sms.message.UmLogin;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

import org.junit.Test;

public class WrongPasswordTest {

	@Test
	public void refusedLinkIsClosedAndWritesNoSubmit() throws Exception {
		// The gateway expects "other" while the client logs in with "secret", so every login gets
		// status 3.
		EndToEnd e2e = new EndToEnd(SMSClient.CMPP2_PROTOCOL, "other");
		SMSClient client = e2e.client(SMSClient.CMPP2_PROTOCOL, 1);
		// send only queues the message, so it returns true even though the link never logs in.
		assertTrue(client.send("13800000001", "never sent"));
		e2e.atGateway.await(UmLogin.class, "user01");
		// the connector logs in again only on a link that the refusal closed
		e2e.atGateway.await(UmLogin.class, "user01");
		assertEquals(0, e2e.atGateway.all(UmSubmit.class).size());
		assertEquals(0, e2e.atCaller.all(UmSubmit.class).size());
	}
}
