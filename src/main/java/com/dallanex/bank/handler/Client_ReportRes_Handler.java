/*
 * After a report acknowledgement is sent, optionally logs its seqid, msgId and status, and
 * forwards it to bankHandler.handleSendMessage regardless of needCommLog.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmReportRes;

import org.apache.mina.common.IoSession;

public class Client_ReportRes_Handler extends Client_Default_Handler {

	public void messageSent(IoSession session, Object message) throws Exception {
		UmReportRes rptres = (UmReportRes) message;
		if (needCommLog) {
			log.info("B->M\trptres\tseqid:" + rptres.getSeqId() + "\tmsgid:"
					+ rptres.getMsgId() + "\tstatus:" + rptres.getStatus());
		}
		bankHandler.handleSendMessage(rptres);
	}	
	
}
