/*
 * Wraps one MD5 MessageDigest to hash strings or bytes, returning raw digest bytes or those bytes
 * as a string.
 */
package com.dallanex.ice.sms.protocol.cmpp.codec;

import java.security.MessageDigest;

public class Md5 {
	MessageDigest alg;// 声明algorithm为MessageDigest对象

	public Md5() {
		try {
			alg = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public byte[] encrypt(String source) {
		// getBytes() with no argument uses the platform default charset, so the digest of
		// non-ASCII text depends on the JVM settings.
		return computeDigest(source.getBytes());
	}

	public String toEncrypt(String source) {
		return TocomputeDigest(source.getBytes());
	}

	/**
	 * 计算传入的sourceByte的md5值
	 */
	public byte[] computeDigest(byte[] sourceByte) {
		try {
			// The digest is reset first, so input from an earlier or failed call cannot mix into
			// this result.
			alg.reset();
			alg.update(sourceByte);
			return alg.digest();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public String TocomputeDigest(byte[] sourceByte) {
		try {
			alg.reset();
			alg.update(sourceByte);
			byte[] md5 = alg.digest();
			// ISO-8859-1 maps each byte to exactly one char, so the 16 digest bytes become a
			// 16-char string that can be turned back into the same bytes.
			return new String(md5, "ISO-8859-1");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
