/*
 * Link test request message: it adds an enterprise code to the inherited sequence id and status
 * fields, and its text form shows only the sequence id.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 该类为链路测试请求协议解码类
 * 
 */

public class UmActiveTest extends UmAbstract {
	private static final long serialVersionUID = 4706316325359471655L;
	/**
	 * 企业编码
	 */
	private String ecId;

	/**
	 * 覆盖toString
	 * 
	 * @return 返回相关数据
	 */
	public String toString() {
		// ecId is left out of the printed text, so the output matches the inherited toString.
		StringBuffer sb = new StringBuffer();
		sb.append("UmActiveTest:[");
		sb.append("seqid:").append(this.getSeqId());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @return 返回企业编码
	 */
	public String getEcId() {
		return ecId;
	}

	/**
	 * @param ecId
	 *            设置企业编码
	 */
	public void setEcId(String ecId) {
		this.ecId = ecId;
	}

}
