/*
 * Passes each received submit reply to bankHandler.handleMessage, logging its seqid, msgId and
 * status first when needCommLog is true.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmSubmitRes;

import org.apache.mina.common.IoSession;

public class Client_SubmitRes_Handler extends Client_Default_Handler {

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmSubmitRes mt = (UmSubmitRes) message;
		if (needCommLog) {
			log.info("M->B\tmt_res\tseqid:" + mt.getSeqId() + "\tmsgid:"
					+ mt.getMsgId() + "\tstatus:" + mt.getStatus());
		}
		bankHandler.handleMessage(mt);
	}
	
}
