/*
 * Login reply adding an authentication byte array to the inherited fields; its text form shows
 * sequence id, status and the array's length.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 
 * 登录响应协议解码类
 * 
 */
public class UmLoginRes extends UmAbstract {
	private static final long serialVersionUID = 347837780016825626L;

	/**
	 * 认证字段
	 */
	private byte[] authenticatorISMG;

	/**
	 * 覆盖toString方法
	 * 
	 * @return 返回相关数据
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmLoginRes:[");
		sb.append("seqid:");
		sb.append(getSeqId());
		sb.append(", status:");
		sb.append(getStatus());
		// The length part is added only when the array is set; its label reads AuthenticatorSource
		// although the field is authenticatorISMG.
		if (this.getAuthenticatorISMG() != null) {
			sb.append(", AuthenticatorSource:");
			sb.append(getAuthenticatorISMG().length);
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @return 返回认证字段
	 */
	public byte[] getAuthenticatorISMG() {
		return authenticatorISMG;
	}

	/**
	 * @param authenticatorISMG
	 *            设置认证字段
	 */
	public void setAuthenticatorISMG(byte[] authenticatorISMG) {
		this.authenticatorISMG = authenticatorISMG;
	}
}
