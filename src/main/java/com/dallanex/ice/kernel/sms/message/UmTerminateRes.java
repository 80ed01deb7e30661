/*
 * Reply message carrying only the inherited sequence id, with a text form for logs.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * <p>
 * Description:短断连接应答
 * </p>
 */

public class UmTerminateRes extends UmAbstract {

	private static final long serialVersionUID = -6525182433220253058L;

	public String toString() {
        StringBuffer sb = new StringBuffer();

        // For sequence id 7 this yields UmUmTerminateRes:[seqid:7], so log searches must match
        // this exact prefix.
        sb.append("UmUmTerminateRes:[");
        sb.append("seqid:").append(this.getSeqId());
        sb.append("]");

        return sb.toString();
    }
}
