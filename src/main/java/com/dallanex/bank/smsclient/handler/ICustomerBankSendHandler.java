package com.dallanex.bank.smsclient.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

/**
 * 
 * 发送消息回调处理接口
 */
public interface ICustomerBankSendHandler {

	/**
	 * 客户发送UmSubmit请求处理
	 * 
	 * @param submit
	 */
	public void handleSendSubmitRequest(UmSubmit submit);

	/**
	 * 客户发送UmReport请求处理
	 * 
	 * @param reportres
	 */
	public void handleSendReportResponse(UmReportRes reportres);

	/**
	 * 客户发送UmDeliver请求处理
	 * 
	 * @param deliverres
	 */
	public void handleSendDeliverResponse(UmDeliverRes deliverres);
}
