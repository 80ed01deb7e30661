/*
 * Logs the sequence id of each terminate acknowledgement after it is sent; nothing else is done.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmTerminateRes;

import org.apache.mina.common.IoSession;

public class Client_TerminateRes_Handler extends Client_Default_Handler {

	public void messageSent(IoSession session, Object message) throws Exception {
		UmTerminateRes extres = (UmTerminateRes) message;
		log.info("B->M\texitres\tseqid:" + extres.getSeqId());
	}
}
