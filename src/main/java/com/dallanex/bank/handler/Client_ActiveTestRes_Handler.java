/*
 * Logs the link-test acknowledgement in both directions; received lines read remote-local and sent
 * lines local-remote, so the address pair follows the M->B or B->M arrow. No reply is sent and
 * nothing is passed to bankHandler.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmActiveTestRes;

import org.apache.mina.common.IoSession;

public class Client_ActiveTestRes_Handler extends Client_Default_Handler {

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmActiveTestRes actres = (UmActiveTestRes) message;
		log.info("M->B\tactres\tseqid:" + actres.getSeqId()
				+ "\tsocket:" + session.getRemoteAddress() + "-"
				+ session.getLocalAddress());
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		UmActiveTestRes actres = (UmActiveTestRes) message;
		log.info("B->M\tactres\tseqid:" + actres.getSeqId()
				+ "\tsocket:" + session.getLocalAddress() + "-"
				+ session.getRemoteAddress());
	}
}
