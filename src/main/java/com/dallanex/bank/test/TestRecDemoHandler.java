/*
 * Receiving-side callbacks that ScanFileSendDemo passes to SMSClient.getInstance; all three
 * overrides are empty, so submit responses, reports and delivers that reach it are ignored.
 */
package com.dallanex.bank.test;

import com.dallanex.bank.smsclient.handler.CustomerBankHandler;
import com.dallanex.bank.smsclient.handler.ICustomerBankHandler;
import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;

public class TestRecDemoHandler extends CustomerBankHandler implements
		ICustomerBankHandler {
	
	@Override
	public void handleSubmitResponse(UmSubmitRes rep) {
	}
	
	@Override
	public void handleDeliverRequest(UmDeliver deliver) {
	}

	@Override
	public void handleReportRequest(UmReport report) {
	}

}
