/*
 * Runs after a submit has been written: when needCommLog is true it logs the addressing, format,
 * level, send time and content of the message, then always forwards it to
 * bankHandler.handleSendMessage.
 */
package com.dallanex.bank.handler;

import com.dallanex.ice.kernel.sms.message.UmSubmit;

import org.apache.mina.common.IoSession;

public class Client_Submit_Handler extends Client_Default_Handler {

	public void messageSent(IoSession session, Object message) throws Exception {
		UmSubmit mt = (UmSubmit) message;
		if (needCommLog) {
			log.info("B->M\tsubmit\tseqid:" + mt.getSeqId() + "\tsrcid:"
					+ mt.getSrcId() + "\tmsgfmt:" + mt.getMsgFmt() + "\tmsgsrc:"
					+ mt.getMsgSrc() + "\tservice:" + mt.getServiceId()
					+ "\tdestid:" + mt.getDestTerminalId() + "\tlv_st_se:"
					+ mt.getMsgLevel() + "_" + mt.getSendTime() + "_"
					+ mt.getShield() + "\tcontent:" + mt.showMsgContent());
		}
		bankHandler.handleSendMessage(mt);
	}		
}
