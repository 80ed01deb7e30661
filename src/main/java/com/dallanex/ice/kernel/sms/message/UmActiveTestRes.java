/*
 * Reply to a link test: it has no fields of its own and carries only the inherited ones, printing
 * just the sequence id.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 该类为链路测试回复响应协议解码类
 * 
 */

public class UmActiveTestRes extends UmAbstract {

	private static final long serialVersionUID = 2648956514325358153L;

	/**
	 * 覆盖toString方法
	 * 
	 * @return 返回相关数据
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmActiveTestRes:[");
		sb.append("seqid:");
		sb.append(getSeqId());
		sb.append("]");
		return sb.toString();
	}
}
