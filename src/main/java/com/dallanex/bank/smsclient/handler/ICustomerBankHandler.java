package com.dallanex.bank.smsclient.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;

/**
 * 
 * 客户回调处理接口
 */
public interface ICustomerBankHandler {

	/**
	 * 处理UmSubmitRes response消息
	 * 
	 * @param msg
	 *            UmSubmitRes消息体
	 */
	public void handleSubmitResponse(UmSubmitRes msg);

	/**
	 * 处理UmReport消息
	 * 
	 * @param msg
	 *            UmReport消息体
	 */
	public void handleReportRequest(UmReport msg);

	/**
	 * 处理UmDeliver消息
	 * 
	 * @param msg
	 *            UmDeliver消息体
	 */
	public void handleDeliverRequest(UmDeliver msg);
}
