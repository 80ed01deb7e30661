/*
 * Acknowledges each incoming deliver with status 0, copying its seqid, reserve and msgId into the
 * reply, then hands the deliver to bankHandler.handleMessage.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;

import org.apache.mina.common.IoSession;

public class Client_Deliver_Handler extends Client_Default_Handler {

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmDeliver mo = (UmDeliver) message;
		UmDeliverRes moRes = new UmDeliverRes();
		moRes.setSeqId(mo.getSeqId());
		moRes.setReserve(mo.getReserve());
		moRes.setMsgId(mo.getMsgId());
		moRes.setStatus(0);
		if (needCommLog) {
			log.info("M->B\tdeliver\tseqid:" + mo.getSeqId() + "\tsrcid:"
					+ mo.getSrcTerminalId() + "\tdestid:" + mo.getDestId()
					+ "\tmsgfmt:" + mo.getMsgFmt()
					+ (mo.isRouteResult() ? "-T" : "-F") + "\tcontent:"
					+ mo.showMsgContent());
		}
		// The reply is written before the bank handler runs, so an exception thrown there does not
		// stop the acknowledgement.
		session.write(moRes);
		bankHandler.handleMessage(mo);
	}

}
