/*
 * Message carrying only the sequence id inherited from UmAbstract, with a text form for logging.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * <p>
 * Description:移动UM接口消息类，此为短断连接消息
 * </p>
 */

public class UmTerminate extends UmAbstract {

	private static final long serialVersionUID = 1873516412403943284L;

	/**
	 * Description 返回字符串
	 * @return 字符串
	 *         <p>
	 */
	public String toString()
    {
        StringBuffer sb = new StringBuffer();

        // For sequence id 7 the result is UmTerminate:[seqid:7].
        sb.append("UmTerminate:[");
        sb.append("seqid:").append(this.getSeqId());
        sb.append("]");

        return sb.toString();
    }
}
