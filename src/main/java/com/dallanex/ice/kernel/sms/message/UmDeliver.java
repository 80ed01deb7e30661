/*
 * Holds the fields of one delivered short message on top of UmAbstract: sender and port
 * identifiers, delivery flags, the raw content bytes with their format code, and routing data such
 * as tunnel, member, customer code and a route result flag. Content is stored undecoded and turned
 * into text only when showMsgContent is called, using msgFmt to pick the decoder.
 */
package com.dallanex.ice.kernel.sms.message;

import com.dallanex.ice.common.util.Commlib;

public class UmDeliver extends UmAbstract{

	private static final long serialVersionUID = -6794790884229124237L;

	private String msgId;
	private String srcTerminalId;
	private String destId;// 端口号
	private String serviceId;
	private int registeredDelivery;
	private int tp_pid;
	private int tp_udhi;
	private int msgFmt;
	/**
	 * Kept separately from msgContent, and neither setter updates the other, so the two can
	 * disagree.
	 */
	private int msgLength;
	private byte[] msgContent;
	private String tunnelId;
	private String memberId;
	private String customerCode;
	private boolean routeResult;
	
	/**
	 * Decodes the stored bytes into one line of text. Any msgFmt other than the UCS2, ASCII and
	 * ISO-8859-1 constants falls through to GBK.
	 */
	public String showMsgContent() throws Exception {
		String msgContent = null;
		if (msgFmt == MsgFmt_UCS2) 
			msgContent = Commlib.ucs2_to_gb2312(getMsgContent());
		else if (msgFmt == MsgFmt_ASCII)
			msgContent = Commlib.BytesToString(getMsgContent());
		else if (msgFmt == MsgFmt_ISO_8859_1)
			msgContent = new String(getMsgContent(), "iso-8859-1");
		else
			msgContent = new String(getMsgContent(), "gbk");
		// A null decode result becomes an empty string. Carriage returns, line feeds and tabs
		// become spaces, so "a\r\nb" comes back as "a  b" with two spaces.
		return msgContent==null?"":msgContent.replaceAll("\r", " ").replaceAll("\n", " ").replaceAll("\t", " ");
	}
	
	/**
	 * If super.clone throws, the stack trace is printed and null is returned, so callers must
	 * handle a null copy.
	 */
	public Object clone() {
		Object obj =null;
	    try {
	    	obj = super.clone();
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	      return null;
	    }
	    return obj;
	} 

	/**
	 * Returns the number after it passes through the inherited checkPhoneNum, not the raw field.
	 * toString prints the raw field instead.
	 */
	public String getSrcTerminalId() {
		return checkPhoneNum(srcTerminalId);
	}

	public void setSrcTerminalId(String srcTerminalId) {
		this.srcTerminalId = srcTerminalId;
	}

	public String getDestId() {
		return destId;
	}

	public void setDestId(String destId) {
		this.destId = destId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public int getRegisteredDelivery() {
		return registeredDelivery;
	}

	public void setRegisteredDelivery(int registeredDelivery) {
		this.registeredDelivery = registeredDelivery;
	}

	public int getMsgFmt() {
		return msgFmt;
	}

	public void setMsgFmt(int msgFmt) {
		this.msgFmt = msgFmt;
	}

	public int getMsgLength() {
		return msgLength;
	}

	public void setMsgLength(int msgLength) {
		this.msgLength = msgLength;
	}

	public byte[] getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UmDeliver:[");
		sb.append("seqId:").append(this.getSeqId());
		sb.append(", msgId:").append(msgId);
		sb.append(", srcTerminalId:").append(srcTerminalId);
		sb.append(", destId:").append(destId);
		sb.append(", registeredDelivery:").append(registeredDelivery);
		sb.append(", msgFmt:").append(msgFmt);
		sb.append(", msgLength:").append(msgLength);
		sb.append(", msgContent:").append(msgContent);
		sb.append(", tunnelId:").append(tunnelId);
		// memberId appears in this text under the label bankAccessId, so search logs for that
		// label.
		sb.append(", bankAccessId:").append(memberId);
		sb.append("]");
		return sb.toString();
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTunnelId() {
		return tunnelId;
	}
	public void setTunnelId(String tunnelId) {
		this.tunnelId = tunnelId;
	}
	
	public boolean isRouteResult() {
		return routeResult;
	}
	public void setRouteResult(boolean routeResult) {
		this.routeResult = routeResult;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public int getTp_pid() {
		return tp_pid;
	}

	public void setTp_pid(int tpPid) {
		tp_pid = tpPid;
	}

	public int getTp_udhi() {
		return tp_udhi;
	}

	public void setTp_udhi(int tpUdhi) {
		tp_udhi = tpUdhi;
	}
}
