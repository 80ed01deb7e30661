/*
 * Reply to a delivered message: it adds a message id to the inherited fields, and its text form
 * shows the sequence id, message id and inherited status.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 该类为短信投递响应协议解码类
 * 
 */

public class UmDeliverRes extends UmAbstract {

	private static final long serialVersionUID = -3852952297175166150L;

	/**
	 * 短信编号
	 */
	private String msgId;

	/**
	 * 覆盖toString方法
	 * 
	 * @return 返回相关数据
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmDeliverRes:[");
		sb.append("seqId:").append(this.getSeqId());
		// msgId is read from the field directly and prints as null when unset.
		sb.append(", msgId:").append(msgId);
		sb.append(", status:").append(this.getStatus());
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
}
