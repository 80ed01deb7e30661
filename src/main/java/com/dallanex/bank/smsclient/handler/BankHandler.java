/*
 * Routes message objects to customer callbacks by runtime type. handleMessage passes UmSubmitRes,
 * UmReport and UmDeliver to action, and handleSendMessage passes UmSubmit, UmReportRes and
 * UmDeliverRes to sendaction. A null handler or an unmatched type makes the call a silent no-op,
 * and any exception a callback throws propagates to the caller.
 */
package com.dallanex.bank.smsclient.handler;

import com.dallanex.ice.kernel.sms.message.UmDeliver;
import com.dallanex.ice.kernel.sms.message.UmDeliverRes;
import com.dallanex.ice.kernel.sms.message.UmReport;
import com.dallanex.ice.kernel.sms.message.UmReportRes;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.message.UmSubmitRes;

/**
 * 
 * 处理Bank回调类
 */
public class BankHandler {

	protected ICustomerBankHandler action;
	protected ICustomerBankSendHandler sendaction;

	/**
	 * Leaves both handlers null, so neither dispatch method does anything until setAction or
	 * setSendaction is called.
	 */
	public BankHandler() {

	}

	/**
	 * 处理Bank网关回调消息
	 * 
	 * @param action
	 */
	public BankHandler(ICustomerBankHandler action) {
		// Only action is set here, and sendaction stays null, so handleSendMessage ignores every
		// message until setSendaction is called.
		this.action = action;
	}

	public void handleMessage(Object msg) throws Exception {
		if (action == null)
			return;
		if (msg instanceof UmSubmitRes) {
			action.handleSubmitResponse((UmSubmitRes) msg);
		} else if (msg instanceof UmReport) {
			action.handleReportRequest((UmReport) msg);
		} else if (msg instanceof UmDeliver) {
			action.handleDeliverRequest((UmDeliver) msg);
		}
	}

	/**
	 * 处理客户发送到Bank的消息
	 * 
	 * @param msg
	 * @throws Exception
	 */
	public void handleSendMessage(Object msg) throws Exception {
		if (sendaction == null)
			return;
		if (msg instanceof UmSubmit) {
			sendaction.handleSendSubmitRequest((UmSubmit) msg);
		} else if (msg instanceof UmReportRes) {
			sendaction.handleSendReportResponse((UmReportRes) msg);
		} else if (msg instanceof UmDeliverRes) {
			sendaction.handleSendDeliverResponse((UmDeliverRes) msg);
		}
	}

	/**
	 * 
	 * 获取 action
	 * 
	 * @return action
	 */
	public ICustomerBankHandler getAction() {
		return action;
	}

	/**
	 * 
	 * 设置 action
	 * 
	 * @param action
	 *            the action to set
	 */
	public void setAction(ICustomerBankHandler action) {
		this.action = action;
	}

	/**
	 * 
	 * 获取 sendaction
	 * 
	 * @return sendaction
	 */
	public ICustomerBankSendHandler getSendaction() {
		return sendaction;
	}

	/**
	 * 
	 * 设置 sendaction
	 * 
	 * @param sendaction
	 *            the sendaction to set
	 */
	public void setSendaction(ICustomerBankSendHandler sendaction) {
		this.sendaction = sendaction;
	}
}
