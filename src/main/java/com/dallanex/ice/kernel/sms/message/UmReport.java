/*
 * Status report for a sent message: it stores the source and destination numbers, two message ids,
 * the report state, submit and done times, and routing fields such as tunnel, access member,
 * operator and route result. Every field is a plain stored value except the source number, which
 * is cleaned of a country prefix each time it is read. Nothing here checks that stat holds one of
 * the REPORT_STAT_ strings from the base class.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 该类为短信状态通知协议解码类
 * 
 */

public class UmReport extends UmAbstract {

	private static final long serialVersionUID = -6794790884229124237L;

	/**
	 * 短信来源号码
	 */
	private String srcTerminalId;

	/**
	 * 短信状态通知的套数
	 */
	private int registeredDelivery;

	/**
	 * 业务类型
	 */
	private String serviceId;

	/**
	 * 短信编号
	 */
	private String msgId;

	/**
	 * 银行编码
	 */
	private String bankMsgId;

	/**
	 * 短信当前所处的状态通知
	 */
	private String stat;

	/**
	 * 短信多网关的严格限制上行SEQ
	 */
	private int smscSeq;

	/**
	 * 短信提交时间
	 */
	private String submitTime;

	/**
	 * 短信结束时间
	 */
	private String doneTime;

	/**
	 * 目标地址——手机号
	 */
	private String destTerminalId;
	/**
	 * 短信发送通道的id
	 */
	private String tunnelId;

	/**
	 * 网关接入用户的id
	 */
	private String socketMemberId;

	/**
	 * 运营商
	 */
	private String operatorName;
	/*
	 * 上行状态报告路由
	 */
	private String routeResult = "-F";

	/**
	 * 覆盖toString方法
	 * 
	 * @return 返回相关属性值
	 */
	public String toString() {
		// The text lists most fields but leaves out serviceId, bankMsgId, operatorName and
		// routeResult.
		StringBuffer sb = new StringBuffer();
		sb.append("UmReport:[");
		sb.append("seqid:");
		sb.append(this.getSeqId());
		sb.append(", srcTerminalId:");
		// Goes through the getter, so the printed source number already has any +86, 86 or 086
		// prefix removed.
		sb.append(this.getSrcTerminalId());
		sb.append(", registeredDelivery:");
		sb.append(this.getRegisteredDelivery());
		sb.append(", msgId:");
		sb.append(this.getMsgId());
		sb.append(", stat:");
		sb.append(this.getStat());
		sb.append(", submitTime:");
		sb.append(this.getSubmitTime());
		sb.append(", doneTime:");
		sb.append(this.getDoneTime());
		sb.append(", destTerminalId:");
		sb.append(this.getDestTerminalId());
		sb.append(", smscSeq:");
		sb.append(this.getSmscSeq());
		sb.append(", tunnelId:");
		sb.append(this.getTunnelId());
		// socketMemberId is printed under the label bankAccessId.
		sb.append(", bankAccessId:");
		sb.append(this.getSocketMemberId());
		sb.append(", remoteAddress:");
		sb.append(this.getRemoteAddress());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @return 短信来源号码
	 */
	public String getSrcTerminalId() {
		// The stored value stays raw; each read passes it through checkPhoneNum, which strips a
		// leading +86, 86 or 086 only when what follows is 1 and ten more digits. Example:
		// +8613812345678 reads as 13812345678, while 12345 or 8612345 come back unchanged.
		return this.checkPhoneNum(srcTerminalId);
	}

	/**
	 * 设置短信来源号码
	 * 
	 * @param srcTerminalId
	 */
	public void setSrcTerminalId(String srcTerminalId) {
		this.srcTerminalId = srcTerminalId;
	}

	/**
	 * @return 短信状态通知的套数
	 */
	public int getRegisteredDelivery() {
		return registeredDelivery;
	}

	/**
	 * 设置短信状态通知的套数
	 * 
	 * @param registeredDelivery
	 */
	public void setRegisteredDelivery(int registeredDelivery) {
		this.registeredDelivery = registeredDelivery;
	}

	/**
	 * 返回短信当前所处的状态通知
	 * 
	 * @return
	 */
	public String getStat() {
		return stat;
	}

	/**
	 * 设置短信当前所处的状态通知
	 * 
	 * @param stat
	 */
	public void setStat(String stat) {
		this.stat = stat;
	}

	/**
	 * @return 短信提交时间
	 */
	public String getSubmitTime() {
		// Submit and done times are kept as the strings that were set; no format is checked or
		// parsed here.
		return submitTime;
	}

	/**
	 * 设置短信提交时间
	 * 
	 * @param submitTime
	 */
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	/**
	 * @return 返回短信结束时间
	 */
	public String getDoneTime() {
		return doneTime;
	}

	/**
	 * 设置短信结束时间
	 * 
	 * @param doneTime
	 */
	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}

	/**
	 * @return 返回目标地址
	 */
	public String getDestTerminalId() {
		// Unlike the source number, the destination number is returned exactly as set, with no
		// prefix stripping.
		return destTerminalId;
	}

	/**
	 * 设置目标地址
	 * 
	 * @param destTerminalId
	 */
	public void setDestTerminalId(String destTerminalId) {
		this.destTerminalId = destTerminalId;
	}

	/**
	 * @return 返回短信多网关的严格限制上行SEQ
	 */
	public int getSmscSeq() {
		return smscSeq;
	}

	/**
	 * 设置短信多网关的严格限制上行SEQ
	 * 
	 * @param smscSeq
	 */
	public void setSmscSeq(int smscSeq) {
		this.smscSeq = smscSeq;
	}

	/**
	 * @return 返回短信唯一号
	 */
	public String getMsgId() {
		// msgId and bankMsgId are separate fields; setting one leaves the other untouched.
		return msgId;
	}

	/**
	 * 设置短信唯一号
	 * 
	 * @param msgId
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @return 短信业务类型
	 */
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * 设置短信业务类型
	 * 
	 * @param serviceId
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * @return 运营商
	 */
	public String getOperatorName() {
		return operatorName;
	}

	/**
	 * 设置运营商
	 * 
	 * @param operatorName
	 */
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	/**
	 * @return 返回银行ID
	 */
	public String getBankMsgId() {
		return bankMsgId;
	}

	/**
	 * 设置银行ID
	 * 
	 * @param bankMsgId
	 */
	public void setBankMsgId(String bankMsgId) {
		this.bankMsgId = bankMsgId;
	}

	/**
	 * @return 网关接入用户的id
	 */
	public String getSocketMemberId() {
		return socketMemberId;
	}

	/**
	 * 设置网关接入用户的id
	 * 
	 * @param socketMemberId
	 */
	public void setSocketMemberId(String socketMemberId) {
		this.socketMemberId = socketMemberId;
	}

	/**
	 * @return 短信发送通道的id
	 */
	public String getTunnelId() {
		return tunnelId;
	}

	/**
	 * 设置短信发送通道的id
	 * 
	 * @param tunnelId
	 */
	public void setTunnelId(String tunnelId) {
		this.tunnelId = tunnelId;
	}

	public String getRouteResult() {
		// Starts as -F until set; the setter accepts any string, including null.
		return routeResult;
	}

	public void setRouteResult(String routeResult) {
		this.routeResult = routeResult;
	}

}
