/*
 * Login request holding a user name, a password, an authentication byte array, a timestamp and an
 * enterprise id on top of the inherited fields. All five are plain stored values; only toString
 * shapes them, hiding the password and the authentication bytes.
 */
package com.dallanex.ice.kernel.sms.message;

/**
 * 
 * 登录协议解码类
 * 
 */
public class UmLogin extends UmAbstract {
	private static final long serialVersionUID = 7278078601528400147L;
	/**
	 * 用户名
	 */
	private String username;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 认证字段
	 */
	private byte[] authenticatorSource;
	/**
	 * 时间戳
	 */
	private String timestamp;

	/**
	 * 企业ID
	 */
	private String ecId;

	/**
	 * 覆盖toString，密码以掩码输出
	 * 
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmLogin:[");
		sb.append("seqid:");
		sb.append(getSeqId());
		sb.append(", username:");
		sb.append(getUsername());
		sb.append(", password:");
		// Any non-null password prints as six asterisks whatever its length, so the text form
		// never holds the password itself; a null password prints as the word null.
		sb.append(getPassword() != null ? "******" : "null");
		sb.append(",");
		// The authentication bytes print only as their count, e.g. a 16-byte array gives 16;
		// timestamp and ecId are not printed at all.
		sb.append(getAuthenticatorSource() != null ? String.valueOf(getAuthenticatorSource().length) : "null");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @return 返回用户名
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            设置用户名
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return 返回密码
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            设置密码
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return 返回认证字段
	 */
	public byte[] getAuthenticatorSource() {
		return authenticatorSource;
	}

	/**
	 * @param authenticatorSource
	 *            设置认证字段
	 */
	public void setAuthenticatorSource(byte[] authenticatorSource) {
		this.authenticatorSource = authenticatorSource;
	}

	/**
	 * @return 返回时间戳
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            设置时间戳
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return 返回企业ID
	 */
	public String getEcId() {
		return ecId;
	}

	/**
	 * @param ecId
	 *            设置企业ID
	 */
	public void setEcId(String ecId) {
		this.ecId = ecId;
	}
}
