/*
 * Hands out process-wide sequence numbers and timestamps; each counter starts at a random point,
 * and synchronizing every method on the class also serializes use of the shared SimpleDateFormat
 * instances.
 */
package com.dallanex.ice.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Seq {
	private   static int Seq_no = (int) (Math.random() * 999999999);
	private   static int SmgpSeq = (int) (Math.random() * 999999);
	private   static int SmgpSeq3 = (int) (Math.random() * 999);
	private static SimpleDateFormat ymdhms=new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private static SimpleDateFormat mdhms=new SimpleDateFormat(
			"MMddHHmmss");
	public static synchronized int getSeq() {
		if (Seq_no >= 999999999)
			Seq_no = 0;
		return Seq_no++;
	}
	
	public static synchronized int getSmgpMsgIdSeq() {
		if (SmgpSeq >= 999999)
			SmgpSeq = 0;
		return SmgpSeq++;
	}
	
	
	public static synchronized int getSmgpMsgIdSeq3() {
		// Wraps to 100, not 0: after 998 is returned the next call sees 999 and returns 100, so
		// 999 is never returned.
		if (SmgpSeq3 >= 999)
			SmgpSeq3 = 100;
		
		return SmgpSeq3++;
	}

	public static synchronized String getLoginTime() {
		return mdhms.format(new Date());
	}
	
	public static synchronized String getYYYYmmddHHmmss() {
		return ymdhms.format(new Date());
	}

	public static void main(String[] args) {

	}

}
