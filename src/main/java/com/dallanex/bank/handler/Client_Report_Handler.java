/*
 * Acknowledges each status report with status 0, copying seqid, msgId, destination terminal id and
 * reserve, optionally logs it, then passes the report to bankHandler.handleMessage.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmReportRes;

import org.apache.mina.common.IoSession;

public class Client_Report_Handler extends Client_Default_Handler {

	public void messageReceived(IoSession session, Object message) throws Exception {
		UmReport rpt = (UmReport) message;
		UmReportRes rptRes = new UmReportRes();
		rptRes.setSeqId(rpt.getSeqId());
		rptRes.setStatus(0);
		rptRes.setMsgId(rpt.getMsgId());
		rptRes.setDestTerminalId(rpt.getDestTerminalId());
		rptRes.setReserve(rpt.getReserve());
		if (needCommLog) {
			log.info("M->B\treport\tseqid:" + rpt.getSeqId() + "\ttime:"
					+ rpt.getSubmitTime() + "\tsrcid:" + rpt.getSrcTerminalId()
					+ "\tstatus:" + rpt.getStat() + rpt.getRouteResult()
					+ "\tmsgid:" + rptRes.getMsgId());
		}
		// The acknowledgement is queued before the bank handler runs, so an exception thrown there
		// does not withhold it.
		session.write(rptRes);
		
		bankHandler.handleMessage(rpt);
	}
	
}
