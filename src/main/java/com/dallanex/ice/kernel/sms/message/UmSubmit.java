/*
 * Submit request for one short message or one part of a long message: it carries the content bytes
 * with a format code, a source id built from a basic and an extended part, the destination number,
 * and routing and bookkeeping fields. showMsgContent turns the content into readable text by
 * format and toString uses it for logging, OverLength checks size limits per format, and sign
 * appends a signature once. isLongSMS compares the first content bytes with the header constants
 * in UmAbstract, and showMsgContent relies on it.
 */
package com.dallanex.ice.kernel.sms.message;

import com.dallanex.ice.common.util.Commlib;

/**
 * 该类为短信提交请求协议解码类
 * 
 */

public class UmSubmit extends UmAbstract {
	private static final long serialVersionUID = -6734145355038158434L;
	/**
	 * 消息内容总包数
	 */
	private byte pkTotal = 0x01;

	/**
	 * 消息内容包的当前序号
	 */
	private byte pkNumber = 0x01;

	/**
	 * 短信编号（网关短信ID）
	 */
	private String msgId;

	/**
	 * 短信优先级
	 */
	private int msgLevel;

	/**
	 * 短信来源标志区分（渠道）
	 */
	private String msgSrc;

	/**
	 * 短信来源号码BasicSrcId+ExtendedSrcId
	 */
	private String basicSrcId;
	/**
	 * Second half of the source id; setSrcId and setExtendedSrcId both write here, and getSrcId
	 * appends it after basicSrcId.
	 */
	private String ExtendedSrcId;

	/**
	 * 目标地址（手机号）
	 */
	private String destTerminalId;

	/**
	 * 业务类型
	 */
	private String serviceId;

	/**
	 * 短信状态通知的套数
	 */
	private int registeredDelivery;

	/**
	 * GSM用户的信息
	 */
	private byte tpPid;

	/**
	 * GSM协议类型。定义GSM UDHI协议类型。
	 */
	private byte tpUdhi;

	/**
	 * GSM协议的短信格式
	 */
	private int msgFmt;

	/**
	 * 短信内容长度
	 */
	private int msgLength;

	/**
	 * 短信内容
	 */
	private byte[] msgContent;

	/**
	 * 短信数字签名
	 */
	private byte[] signContent;

	/**
	 * 数字签名标记 true:已签名 false:未签名
	 */
	private boolean signed;

	/**
	 * 网关接入用户的话务流水号
	 */
	private String memberMsgId;

	/**
	 * 网关接入用户的id
	 */
	private String memberId;
	/**
	 * linux路径的login用户
	 */
	private String loginUserName;
	/**
	 * 客户编码
	 */
	private String customerCode;

	/**
	 * 短信发送通道的id
	 */
	private String tunnelId;

	/**
	 * 相应短信的运营商
	 */
	private String operatorName;
	/**
	 * 预留
	 */
	private byte[] byteReserve;

	/**
	 * 文件名
	 */
	private String fileName;
	/**
	 * 屏蔽用
	 */
	private int shield = 0;

	/**
	 * 网关接入用户的文件回写标记 true:文件回写 false:文件不回写
	 */
	private boolean writeBack;
	/**
	 * 存活时间
	 */
	private long aliveTime;

	/**
	 * Plain flag read and written only through isInMQ and setInMQ; nothing in this class acts on
	 * it.
	 */
	private boolean InMQ;

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmSubmit:[");
		sb.append("seqid:").append(this.getSeqId());
		sb.append(", msgId:").append(getMsgId());
		sb.append(", msgLevel:").append(getMsgLevel());
		sb.append(", msgSrc:").append(getMsgSrc());
		sb.append(", srcId:").append(getSrcId());
		sb.append(", destTerminalId:").append(getDestTerminalId());
		sb.append(", serviceId:").append(getServiceId());
		sb.append(", registeredDelivery:").append(getRegisteredDelivery());
		sb.append(", tpPid:").append(getTpPid());
		sb.append(", tpUdhi:").append(getTpUdhi());
		sb.append(", msgFmt:").append(getMsgFmt());
		sb.append(", msgLength:").append(getMsgLength());
		sb.append(", msgContent:");
		// A failure while rendering content, e.g. null content in a GB message, is printed to
		// stderr and leaves the msgContent part empty, so toString itself still returns.
		try {
			sb.append(showMsgContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append(", memberMsgId:").append(getMemberMsgId());
		sb.append(", socketMemberId:").append(getMemberId());
		sb.append(", tunnelId:").append(getTunnelId());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 显示短信内容
	 * 
	 * @return 返回相关数据
	 * @throws Exception
	 */
	public String showMsgContent() throws Exception {
		// Picks a decoding by msgFmt: UCS2 and FLASH go through Commlib.ucs2_to_gb2312, GB decodes
		// as GBK, ASCII uses Commlib.BytesToString, ISO_8859_1 decodes as iso-8859-1, and BIN and
		// any other code fall back to Commlib.getHexdump.
		String msgContent = null;
		if (this.msgFmt == MsgFmt_UCS2 || this.msgFmt == MsgFmt_FLASH) {
			// For a long-message part the first six bytes are skipped and bytes 5 and 4 are shown
			// first as signed numbers, e.g. content starting 05 00 03 xx 03 02 prints as (2/3)
			// followed by the decoded rest.
			if (this.isLongSMS()) {
				byte[] temp = new byte[this.getMsgContent().length - 6];
				System.arraycopy(this.getMsgContent(), 6, temp, 0, temp.length);
				StringBuffer sb = new StringBuffer();
				sb.append("(").append(this.getMsgContent()[5]).append("/");
				sb.append(this.getMsgContent()[4]).append(")");
				sb.append(Commlib.ucs2_to_gb2312(temp));
				msgContent = sb.toString();
			} else {
				msgContent = Commlib.ucs2_to_gb2312(this.getMsgContent());
			}

		} else if (this.msgFmt == MsgFmt_GB) {
			msgContent = new String(this.getMsgContent(), "GBK");
		} else if (this.msgFmt == MsgFmt_ASCII) // ascii
		{
			msgContent = Commlib.BytesToString(this.getMsgContent());
		} else if (this.msgFmt == MsgFmt_BIN) {
			msgContent = Commlib.getHexdump(this.getMsgContent(), Integer.MAX_VALUE);
		} else if (this.msgFmt == MsgFmt_ISO_8859_1) {
			msgContent = new String(this.getMsgContent(), "iso-8859-1");
		} else {
			msgContent = Commlib.getHexdump(this.getMsgContent(), Integer.MAX_VALUE);
		}
		if (msgContent == null) {
			msgContent = "";
		}
		// Carriage returns, line feeds and tabs each become one space to keep the content on one
		// log line, so a CR LF pair turns into two spaces.
		msgContent = msgContent.replaceAll("\r", " ");
		msgContent = msgContent.replaceAll("\n", " ");
		msgContent = msgContent.replaceAll("\t", " ");
		return msgContent;
	}

	/**
	 * 判断短信超长
	 * 
	 * @return 返回相关数据
	 */
	public boolean OverLength(int maxLength) throws Exception {
		// The limit depends on format: ASCII is over length past 160 bytes, GB past maxLength
		// characters after GBK decoding, and every other format past 140 bytes; maxLength is used
		// only for GB.
		if (this.getMsgFmt() == MsgFmt_ASCII) {
			return this.getMsgContent().length > 160;
		} else {
			if (this.getMsgFmt() == MsgFmt_GB) {
				// Counts characters, not bytes: 70 Chinese characters take 140 GBK bytes but give
				// length 70, so maxLength 70 yields false and 69 yields true.
				return new String(msgContent, "GBK").length() > maxLength;
			} else {
				return this.getMsgContent().length > 140;
			}
		}
	}

	/**
	 * 签名
	 * 
	 */
	public void sign() throws Exception {
		// Appends signContent after msgContent only for GB format, only with a non-empty signature
		// and only while unsigned; the signed flag blocks a second append. Example: 20 content
		// bytes plus an 8-byte signature give a new 28-byte array.
		if (!this.isSigned() && this.getMsgFmt() == MsgFmt_GB && getSignContent() != null && getSignContent().length > 0) {
			byte[] bufContent = new byte[getMsgContent().length + getSignContent().length];
			System.arraycopy(getMsgContent(), 0, bufContent, 0, getMsgContent().length);
			System.arraycopy(getSignContent(), 0, bufContent, getMsgContent().length, getSignContent().length);
			// A new array replaces the content, so the old array, and any clone still sharing it,
			// keeps the unsigned bytes.
			this.setMsgContent(bufContent);
			this.setSigned(true);
		}

	}

	/**
	 * 覆盖clone
	 * 
	 * @return 返回相关数据
	 */
	public Object clone() {
		// Object.clone makes a shallow copy, so the clone shares the msgContent, signContent and
		// byteReserve arrays until a setter replaces one; null is returned if copying throws.
		try {
			return super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断是否是长短信
	 * 
	 * @return 返回相关数据
	 */
	public boolean isLongSMS() {
		byte[] msgContent = this.getMsgContent();
		// True only when the content has more than six bytes and its first three match
		// LONG_SM_CODE_HEAD_0, _1 and _2; the fourth byte is not checked, and null or short
		// content gives false.
		if (msgContent != null && msgContent.length > 6 && msgContent[0] == UmAbstract.LONG_SM_CODE_HEAD_0
				&& msgContent[1] == UmAbstract.LONG_SM_CODE_HEAD_1 && msgContent[2] == UmAbstract.LONG_SM_CODE_HEAD_2) {
			return true;
		}
		return false;
	}

	/**
	 * @return 返回消息级别
	 */
	public int getMsgLevel() {
		return msgLevel;
	}

	/**
	 * @param msgLevel
	 *            设置消息级别
	 */
	public void setMsgLevel(int msgLevel) {
		this.msgLevel = msgLevel;
	}

	/**
	 * @return 返回消息格式
	 */
	public int getMsgFmt() {
		return msgFmt;
	}

	/**
	 * @param msgFmt
	 *            设置消息格式
	 */
	public void setMsgFmt(int msgFmt) {
		// Any int is accepted; codes not among the MsgFmt_ constants are shown as a hex dump by
		// showMsgContent and measured against 140 bytes by OverLength.
		this.msgFmt = msgFmt;
	}

	/**
	 * @return 返回消息长度
	 */
	public int getMsgLength() {
		return msgLength;
	}

	/**
	 * @param msgLength
	 *            设置消息长度
	 */
	public void setMsgLength(int msgLength) {
		this.msgLength = msgLength;
	}

	/**
	 * @return 返回消息内容
	 */
	public byte[] getMsgContent() {
		return msgContent;
	}

	/**
	 * @param msgContent
	 *            设置消息内容
	 */
	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * @return 返回消息来源
	 */
	public String getMsgSrc() {
		return msgSrc;
	}

	/**
	 * @param msgSrc
	 *            设置消息来源
	 */
	public void setMsgSrc(String msgSrc) {
		this.msgSrc = msgSrc;
	}

	/**
	 * @return 返回消息发起方标识
	 */
	public String getSrcId() {
		// Joins basicSrcId and ExtendedSrcId, skipping either if null: basic 1065 and extended 88
		// give 106588, and both null give an empty string, never null.
		StringBuffer sb = new StringBuffer();
		if (this.basicSrcId != null) {
			sb.append(this.basicSrcId);
		}
		if (this.ExtendedSrcId != null) {
			sb.append(this.ExtendedSrcId);
		}
		return sb.toString();
	}

	/**
	 * @param srcId
	 *            设置消息发起方标识
	 */
	public void setSrcId(String srcId) {
		// Writes only the extended part and keeps basicSrcId, so getSrcId does not simply return
		// what was set here.
		this.ExtendedSrcId = srcId;
	}

	/**
	 * @return 返回目的地址
	 */
	public String getDestTerminalId() {
		// The raw number is kept; each read strips a leading +86, 86 or 086 when eleven digits
		// starting with 1 follow, e.g. 8613812345678 reads as 13812345678.
		return this.checkPhoneNum(destTerminalId);
	}

	/**
	 * @param destTerminalId
	 *            设置目的地址
	 */
	public void setDestTerminalId(String destTerminalId) {
		this.destTerminalId = destTerminalId;
	}

	/**
	 * @return 返回屏蔽后的号码
	 */
	public String getDestTerminalIdShield() {
		String s = this.destTerminalId;
		// Works on the raw field and replaces the digits between the first three and the last four
		// with four asterisks: 13812345678 becomes 138****5678, 8613812345678 becomes 861****5678,
		// and numbers shorter than eight digits stay unchanged.
		s = s.replaceAll("(?<=\\d{3})\\d+(?=\\d{4})", "****");
		return s;
	}

	/**
	 * @return 返回短信业务类型
	 */
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * @param serviceId
	 *            设置短信业务类型
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * @return 返回短信状态通知参数
	 */
	public int getRegisteredDelivery() {
		return registeredDelivery;
	}

	/**
	 * @param registeredDelivery
	 *            设置短信状态通知参数
	 */
	public void setRegisteredDelivery(int registeredDelivery) {
		this.registeredDelivery = registeredDelivery;
	}

	/**
	 * @return 返回GSM用户的信息
	 */
	public byte getTpPid() {
		return tpPid;
	}

	/**
	 * @param tpPid
	 *            设置GSM用户的信息
	 */
	public void setTpPid(byte tpPid) {
		this.tpPid = tpPid;
	}

	/**
	 * @return 返回GSM协议类型
	 */
	public byte getTpUdhi() {
		return tpUdhi;
	}

	/**
	 * @param tpUdhi
	 *            设置GSM协议类型
	 */
	public void setTpUdhi(byte tpUdhi) {
		this.tpUdhi = tpUdhi;
	}

	/**
	 * @return 返回短信总包数
	 */
	public byte getPkTotal() {
		// Both part counters start at 1, so a message that is never split reads as part 1 of 1.
		return pkTotal;
	}

	/**
	 * @param pkTotal
	 *            短信总包数
	 */
	public void setPkTotal(byte pkTotal) {
		this.pkTotal = pkTotal;
	}

	/**
	 * @return 返回短信的当前序号
	 */
	public byte getPkNumber() {
		return pkNumber;
	}

	/**
	 * @param pkNumber
	 *            设置短信的当前序号
	 */
	public void setPkNumber(byte pkNumber) {
		this.pkNumber = pkNumber;
	}

	/**
	 * @return 返回短信唯一号
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @param msgId
	 *            设置短信唯一号
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @return 返回短信运营商类型
	 */
	public String getOperatorName() {
		return operatorName;
	}

	/**
	 * @param operatorName
	 *            设置短信运营商类型
	 */
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	/**
	 * @return 返回预留的字节信息
	 */
	public byte[] getByteReserve() {
		return byteReserve;
	}

	/**
	 * @param byteReserve
	 *            设置预留的字节信息
	 */
	public void setByteReserve(byte[] byteReserve) {
		this.byteReserve = byteReserve;
	}

	/**
	 * @return 返回用户登录名
	 */
	public String getLoginUserName() {
		return loginUserName;
	}

	/**
	 * @param loginUserName
	 *            设置用户登录名
	 */
	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	/**
	 * @return 返回通道ID
	 */
	public String getTunnelId() {
		return tunnelId;
	}

	/**
	 * @param tunnelId
	 *            设置通道ID
	 */
	public void setTunnelId(String tunnelId) {
		this.tunnelId = tunnelId;
	}

	/**
	 * @return 返回文件名
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName
	 *            设置文件名
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return 返回memberId
	 */
	public String getMemberId() {
		return memberId;
	}

	/**
	 * @param memberId
	 *            设置 memberId
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * @return 返回客户编码
	 */
	public String getCustomerCode() {
		return customerCode;
	}

	/**
	 * @param customerCode
	 *            设置客户编码
	 */
	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	/**
	 * @return 返回是否屏蔽
	 */
	public int getShield() {
		return shield;
	}

	/**
	 * @param shield
	 *            设置是否屏蔽
	 */
	public void setShield(int shield) {
		this.shield = shield;
	}

	/**
	 * @return 返回存活时间
	 */
	public long getAliveTime() {
		return aliveTime;
	}

	/**
	 * @param aliveTime
	 *            设置存活时间
	 */
	public void setAliveTime(long aliveTime) {
		this.aliveTime = aliveTime;
	}

	/**
	 * @return 判断是否入MQ
	 */
	public boolean isInMQ() {
		return InMQ;
	}

	/**
	 * @param inMQ
	 *            设置是否入MQ
	 */
	public void setInMQ(boolean inMQ) {
		InMQ = inMQ;
	}

	public boolean isSigned() {
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	/**
	 * @return 返回BasicSrcId
	 */
	public String getBasicSrcId() {
		return basicSrcId;
	}

	/**
	 * @param basicSrcId
	 *            设置BasicSrcId
	 */
	public void setBasicSrcId(String basicSrcId) {
		this.basicSrcId = basicSrcId;
	}

	/**
	 * 获取extendedSrcId
	 * 
	 * @return ExtendedSrcId
	 */
	public String getExtendedSrcId() {
		return ExtendedSrcId;
	}

	/**
	 * 方法 : 设置extendedSrcId.
	 * 
	 * @param extendedSrcId
	 *            The extendedSrcId to set.
	 */
	public void setExtendedSrcId(String extendedSrcId) {
		ExtendedSrcId = extendedSrcId;
	}

	public boolean isWriteBack() {
		return writeBack;
	}

	public void setWriteBack(boolean writeBack) {
		this.writeBack = writeBack;
	}

	/**
	 * @return 返回数字签名内容
	 */
	public byte[] getSignContent() {
		return signContent;
	}

	/**
	 * @param signContent
	 *            设置数字签名内容
	 */

	public void setSignContent(byte[] signContent) {
		this.signContent = signContent;
	}

	/**
	 * @return the memberMsgId
	 */
	public String getMemberMsgId() {
		return memberMsgId;
	}

	/**
	 * @param memberMsgId
	 *            the memberMsgId to set
	 */
	public void setMemberMsgId(String memberMsgId) {
		this.memberMsgId = memberMsgId;
	}
}
