/*
 * Implements every incoming callback with an empty body, so as BankHandler's action it accepts and
 * discards each dispatched message; subclasses override only the callbacks they need.
 */
package com.dallanex.bank.smsclient.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 空实现，由客户实现
 */
public class CustomerBankHandler implements ICustomerBankHandler {

	protected Logger log = LoggerFactory.getLogger("CustomerBankHandler");

	@Override
	public void handleSubmitResponse(UmSubmitRes submitres) {

	}

	@Override
	public void handleReportRequest(UmReport report) {

	}

	@Override
	public void handleDeliverRequest(UmDeliver deliver) {

	}
}
