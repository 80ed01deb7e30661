/*
 * Reply to a submit: it adds a message id, a numeric bank message id, an operator name and a
 * source id to the inherited fields, all stored without checks.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 该类是指短信提交响应协议解码类
 * 
 */
public class UmSubmitRes extends UmAbstract {
	private static final long serialVersionUID = -8115951439013065996L;
	
	/**
	 * 短信编号
	 */
	private String msgId;
	
	/**
	 * 银行msgId
	 */
	private long bankMsgId;
	
	/**
	 * 运营商
	 */
	private String operatorName;
	
	/**
	 * 源ID
	 */
	private String srcId;
	
	/**
	 * 覆盖toString方法
	 * @return 返回相关数据
	 */
	public String toString()
	{
		// The text shows sequence id, status, msgId and bankMsgId; operatorName and srcId are left
		// out.
		StringBuffer sb = new StringBuffer();
		sb.append("UmSubmitRes:[");
		sb.append("seqid:");
		sb.append(this.getSeqId());
		sb.append(", status:");
		sb.append(this.getStatus());
		sb.append(", msgId:");
		sb.append(this.getMsgId());
		sb.append(", bankMsgId:");
		sb.append(this.getBankMsgId());
		
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @return 返回银行msgId
	 */
	public long getBankMsgId() {
		// bankMsgId is a long, so an unset value reads as 0 rather than null, unlike the string
		// bankMsgId in UmReport.
		return bankMsgId;
	}

	/**
	 * @param bankMsgId 设置银行msgId
	 */
	public void setBankMsgId(long bankMsgId) {
		this.bankMsgId = bankMsgId;
	}

	/**
	 * @return 返回msgId
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @param msgId 设置msgId
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	/**
	 * @return 返回运营商
	 */
	public String getOperatorName() {
		return operatorName;
	}

	/**
	 * @param operatorName 设置运营商
	 */
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	/**
	 * @return 返回源ID
	 */
	public String getSrcId() {
		return srcId;
	}

	/**
	 * @param srcId 设置源ID
	 */
	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

}
