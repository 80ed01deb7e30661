/*
 * Reply to a status report: it adds a message id and a destination number to the inherited fields,
 * but its text form shows only sequence id, status and the inherited reserve value.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 该类为短信状态报告响应协议解码类
 * 
 * 
 */

public class UmReportRes extends UmAbstract {
	private static final long serialVersionUID = -3852952297175166150L;
	/**
	 * 短信编号
	 */
	private String msgId;

	/**
	 * 目的地址
	 */
	private String destTerminalId;

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmReportRes:[");
		sb.append("seqid:");
		sb.append(getSeqId());
		sb.append(", status:");
		sb.append(getStatus());
		// msgId and destTerminalId are not printed.
		sb.append(", reserve:");
		sb.append(getReserve());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @return 返回短信编号
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @param msgId
	 *            设置短信编号
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @return 返回目的地址
	 */
	public String getDestTerminalId() {
		// Returned as stored, with no prefix stripping, unlike the destination getter in UmSubmit.
		return destTerminalId;
	}

	/**
	 * @param destTerminalId
	 *            设置目的地地址
	 */
	public void setDestTerminalId(String destTerminalId) {
		this.destTerminalId = destTerminalId;
	}

}
