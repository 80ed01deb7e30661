/*
 * Base for the protocol handlers: no-op messageReceived and messageSent, a shared logger named
 * "sms", and the bankHandler and needCommLog values that subclasses read and that must be set
 * through the setters before messages arrive.
 */
package com.dallanex.bank.handler;

import com.dallanex.bank.smsclient.handler.BankHandler;

import org.apache.mina.common.IoSession;
import org.apache.mina.handler.demux.MessageHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Client_Default_Handler implements MessageHandler, ISentHandler {
	protected Logger log = LoggerFactory.getLogger("sms");
	protected BankHandler bankHandler;
	/**
	 * A Boolean that subclasses unbox in if tests, so leaving it unset makes those handlers throw
	 * NullPointerException.
	 */
	protected Boolean needCommLog;

	public void messageSent(IoSession session, Object message) throws Exception {
	}

	public void messageReceived(IoSession session, Object message) throws Exception {
	}

	public BankHandler getBankHandler() {
		return bankHandler;
	}

	public void setBankHandler(BankHandler bankHandler) {
		this.bankHandler = bankHandler;
	}

	public Boolean getNeedCommLog() {
		return needCommLog;
	}

	public void setNeedCommLog(Boolean needCommLog) {
		this.needCommLog = needCommLog;
	}
}
