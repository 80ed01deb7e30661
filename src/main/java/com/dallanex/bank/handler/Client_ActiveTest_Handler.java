/*
 * Answers a link test from the peer: each received UmActiveTest is logged and echoed back as a
 * UmActiveTestRes carrying the same sequence id, while outgoing tests are only logged.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmActiveTest;
import com.dallanex.ice.kernel.sms.message.UmActiveTestRes;

import org.apache.mina.common.IoSession;

public class Client_ActiveTest_Handler extends Client_Default_Handler {

	public void messageSent(IoSession session, Object message) throws Exception {
		UmActiveTest actv = (UmActiveTest) message;
		log.info("B->M\tactive\tseqid:" + actv.getSeqId()
				+ "\tsocket:" + session.getLocalAddress() + "-"
				+ session.getRemoteAddress());
	}

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmActiveTest actv = (UmActiveTest) message;
		log.info("M->B\tactive\tseqid:" + actv.getSeqId()
				+ "\tsocket:" + session.getRemoteAddress() + "-"
				+ session.getLocalAddress());
		UmActiveTestRes actres = new UmActiveTestRes();
		// Reusing the request's seqid lets the peer match this reply to its test.
		actres.setSeqId(actv.getSeqId());
		session.write(actres);
	}

}
