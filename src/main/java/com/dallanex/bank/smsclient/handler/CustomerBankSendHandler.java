/*
 * Implements every outgoing callback with an empty body, so as BankHandler's sendaction it
 * discards UmSubmit, UmReportRes and UmDeliverRes; subclasses can override selectively and log
 * through the protected log.
 */
package com.dallanex.bank.smsclient.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 客户发送消息回调类，由客户实现
 */
public class CustomerBankSendHandler implements ICustomerBankSendHandler {

	protected Logger log = LoggerFactory.getLogger("CustomerBankSendHandler");

	@Override
	public void handleSendSubmitRequest(UmSubmit submit) {

	}

	@Override
	public void handleSendReportResponse(UmReportRes reportres) {

	}

	@Override
	public void handleSendDeliverResponse(UmDeliverRes deliverres) {

	}
}
