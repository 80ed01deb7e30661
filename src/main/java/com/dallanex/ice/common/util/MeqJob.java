package com.dallanex.ice.common.util;

import java.util.Calendar;

/**
 * CMPP 2.0 Msg_Id: month (bits 63-60), day (59-55), hour (54-50), minute (49-44), second (43-38),
 * gateway code (37-16) and sequence (15-0), shown as their fields in zero-padded decimal, e.g.
 * "0315143005000000712345".
 */
public class MeqJob {
	/**
	 * Each width fits its field's largest value (15, 31, 31, 63, 63, 4194303, 65535), so every id
	 * shows as exactly 22 digits and msgIdSTL can cut at fixed offsets.
	 */
	private static final String FORMAT = "%02d%02d%02d%02d%02d%07d%05d";

	public static String showMsgID(long msgId) {
		// The unsigned shift keeps the month field at 0-15 even when the sign bit is set, as for
		// -1.
		return String.format(FORMAT, msgId >>> 60, (msgId >>> 55) & 0x1F,
				(msgId >>> 50) & 0x1F, (msgId >>> 44) & 0x3F,
				(msgId >>> 38) & 0x3F, (msgId >>> 16) & 0x3FFFFF,
				msgId & 0xFFFF);
	}

	/**
	 * Inverse of showMsgID.
	 */
	public static long msgIdSTL(String msgId) {
		return Long.parseLong(msgId.substring(0, 2)) << 60
				| Long.parseLong(msgId.substring(2, 4)) << 55
				| Long.parseLong(msgId.substring(4, 6)) << 50
				| Long.parseLong(msgId.substring(6, 8)) << 44
				| Long.parseLong(msgId.substring(8, 10)) << 38
				| Long.parseLong(msgId.substring(10, 17)) << 16
				| Long.parseLong(msgId.substring(17, 22));
	}

	/**
	 * A new id for the current time, gateway code 0.
	 */
	public static String getStrMsgid() {
		Calendar now = Calendar.getInstance();
		// Calendar counts months from 0.
		return String.format(FORMAT, now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY),
				now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0,
				Seq.getSmgpMsgIdSeq() & 0xFFFF);
	}
}
