/*
 * Implements the outgoing callbacks with empty bodies, so as a BankHandler's sendaction each
 * dispatched UmSubmit, UmReportRes or UmDeliverRes is accepted and ignored.
 */
package com.dallanex.bank.test;

import com.dallanex.bank.smsclient.handler.ICustomerBankSendHandler;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

public class TestSendDemoHandler implements ICustomerBankSendHandler {
	@Override
	public void handleSendDeliverResponse(UmDeliverRes deliverres) {
		
	}
	
	@Override
	public void handleSendReportResponse(UmReportRes reportres) {
		
	}
	
	@Override
	public void handleSendSubmitRequest(UmSubmit submit) {
		
	}
}
