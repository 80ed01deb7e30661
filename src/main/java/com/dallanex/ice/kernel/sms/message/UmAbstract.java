package com.dallanex.ice.kernel.sms.message;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该类为编码协议抽象抽象类
 * 
 */
public abstract class UmAbstract implements Serializable, Cloneable {
	private static final long serialVersionUID = 4706316325359471655L;
	/**
	 * 系统重发原因之一
	 * <p>
	 * 取值1
	 * </p>
	 */
	public static final int SUBMIT_FLOW_CTRL_ERROR_RESEND = 1;

	/**
	 * 系统重发原因之一
	 * <p>
	 * 取值2
	 * </p>
	 */
	public static final int SUBMIT_NO_RESPONSE_RESEND = 2;

	/**
	 * 短信状态报告发送成功
	 * <p>
	 * 取值DELIVRD
	 * </p>
	 */
	public static final String REPORT_STAT_DELIVERED = "DELIVRD";

	/**
	 * 短信状态报告过期
	 * <p>
	 * 取值EXPIRED
	 * </p>
	 */
	public static final String REPORT_STAT_EXPIRED = "EXPIRED";

	/**
	 * 短信状态报告删除
	 * <p>
	 * 取值DELETED
	 * </p>
	 */
	public static final String REPORT_STAT_DELETED = "DELETED";

	/**
	 * 短信状态报告无法发送
	 * <p>
	 * 取值UNDELIV
	 * </p>
	 */
	public static final String REPORT_STAT_UNDELIVERABLE = "UNDELIV";

	/**
	 * 短信状态报告已接收
	 * <p>
	 * 取值ACCEPTD
	 * </p>
	 */
	public static final String REPORT_STAT_ACCEPTED = "ACCEPTD";

	/**
	 * 短信状态报告未知
	 * <p>
	 * 取值UNKNOWN
	 * </p>
	 */
	public static final String REPORT_STAT_UNKNOWN = "UNKNOWN";

	/**
	 * 短信状态报告拒收
	 * <p>
	 * 取值REJECTD
	 * </p>
	 */
	public static final String REPORT_STAT_REJECTED = "REJECTD";

	/**
	 * 长短信协议首字
	 * <p>
	 * 取值5
	 * </p>
	 */
	public static final int LONG_SM_CODE_HEAD_0 = 0x05;

	/**
	 * 长短信协议首字
	 * <p>
	 * 取值0
	 * </p>
	 */
	public static final int LONG_SM_CODE_HEAD_1 = 0x00;

	/**
	 * 长短信协议首字
	 * <p>
	 * 取值3
	 * </p>
	 */
	public static final int LONG_SM_CODE_HEAD_2 = 0x03;

	/**
	 * 长短信协议首字
	 * <p>
	 * 取值0
	 * </p>
	 */
	private static int LONG_SM_CODE_HEAD_3 = 0x00;

	/**
	 * 长短信协议首字,包序号+1
	 * 
	 * @return the LONG_SM_CODE_HEAD_3
	 */
	public static synchronized int getLONG_SM_CODE_HEAD_3() {
		// The counter is shared by every caller. It runs 1..126 and then wraps: after 126 the
		// next call yields 0, then 1, 2 and so on.
		LONG_SM_CODE_HEAD_3++;
		if (LONG_SM_CODE_HEAD_3 >= 127) {
			LONG_SM_CODE_HEAD_3 = 0;
		}
		return LONG_SM_CODE_HEAD_3;
	}

	/**
	 * 标准编码类型
	 * <p>
	 * 取值为0
	 * </p>
	 */
	public static final int MsgFmt_ASCII = 0;

	/**
	 * 二进制编码类型
	 * <p>
	 * 取值为4
	 * </p>
	 */
	public static final int MsgFmt_BIN = 4;

	/**
	 * UCS2编码类型
	 * <p>
	 * 取值为8
	 * </p>
	 */
	public static final int MsgFmt_UCS2 = 8;

	/**
	 * GB2312编码类型
	 * <p>
	 * 取值为15
	 * </p>
	 */
	public static final int MsgFmt_GB = 15;

	/**
	 * ISO-8859-1编码类型
	 * <p>
	 * 取值为16
	 * </p>
	 */
	public static final int MsgFmt_ISO_8859_1 = 16;

	/**
	 * UCS2编码类型
	 * <p>
	 * 取值为24
	 * </p>
	 */
	public static final int MsgFmt_FLASH = 24;

	/**
	 * 序列号
	 */
	private String seqId;

	/**
	 * 预留标志位,入网关后经常会用到
	 */
	private String reserve;

	/**
	 * 远程机器地址
	 */
	private String remoteAddress;

	/**
	 * 消息状态
	 */
	private int status;

	/**
	 * 连接已成功标志位,提交消息后标记时间戳
	 */
	private long tick;

	/**
	 * 重发次数
	 */
	private int sendTime;

	/**
	 * 超时时间
	 */
	private int timeOut = 0;

	/**
	 * 重发原因，根据原因的不同，可能需要重发到不同的管道中
	 */
	private int reSendReason;

	/**
	 * 覆盖clone
	 */
	public Object clone() {
		Object result = null;
		try {
			// super.clone() is a shallow copy, so String and array fields end up shared between
			// the original and the copy.
			result = super.clone();
		} catch (Exception e) {
			// On failure the exception is only printed, and null is returned to the caller.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 覆盖toString方法
	 * 
	 * @return 返回相关数据
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The label is "UmActiveTest" here as well, so subclasses that do not override toString
		// log under that name.
		sb.append("UmActiveTest:[");
		sb.append("seqid:").append(this.getSeqId());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 检验手机号码，满足条件的去掉86或者+86
	 * 
	 * @param phone
	 * @return 返回相关数据
	 */
	public static String checkPhoneNum(String phone) {
		// This only matches 11 digits starting with 1, with an optional "86", "086", "+86" or
		// "+086" prefix. Anything else, including spaces, is returned unchanged. A null phone
		// throws from matcher().
		String regex = "^((\\+{0,1}(86|086)){0,1})1[0-9]{10}";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(phone);
		if (m.matches()) {
			// Because the pattern is anchored at the start, only the leading prefix is removed.
			// For example, "+8613800000000" becomes "13800000000".
			regex = "^((\\+{0,1}(86|086)){0,1})";
			pattern = Pattern.compile(regex);
			m = pattern.matcher(phone);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(sb, "");
			}
			m.appendTail(sb);
			return sb.toString();
		} else {
			return phone;
		}
	}

	public String getSeqId() {
		return seqId;
	}

	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}

	public String getReserve() {
		return this.reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getTick() {
		return tick;
	}

	public void setTick(long tick) {
		this.tick = tick;
	}

	public int getSendTime() {
		return sendTime;
	}

	public void setSendTime(int sendTime) {
		this.sendTime = sendTime;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public int getReSendReason() {
		return reSendReason;
	}

	public void setReSendReason(int reSendReason) {
		this.reSendReason = reSendReason;
	}

}
