/*
 * After a deliver acknowledgement is sent, optionally logs its seqid and status and then passes it
 * to bankHandler.handleSendMessage.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliverRes;

import org.apache.mina.common.IoSession;

public class Client_DeliverRes_Handler extends Client_Default_Handler {

	public void messageSent(IoSession session, Object message) throws Exception {
		UmDeliverRes mo = (UmDeliverRes) message;
		// Only the logging depends on needCommLog; the forward below happens in either case.
		if (needCommLog) {
			log.info("B->M\tmo_res\tseqid:" + mo.getSeqId() + "\tstatus:"
					+ mo.getStatus());
		}
		bankHandler.handleSendMessage(mo);
	}
	
}
