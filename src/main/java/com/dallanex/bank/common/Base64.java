/*
 * Wraps the JDK MIME Base64 coder: encode produces 76-character lines split by the platform line
 * separator, decode and decoder return null instead of throwing on bad input, and ucs2_to_gb2312
 * builds a String from big-endian two-byte pairs.
 */
package com.dallanex.bank.common;

/**
 * Static helpers around the JDK's MIME Base64 coder; decoding failures become null
 * instead of exceptions.
 */
public class Base64 {

	public static String encode(byte[] bin) {
		return java.util.Base64.getMimeEncoder(76, System.getProperty("line.separator").getBytes()).encodeToString(bin);
	}

	public static String encode(String str) {
		byte[] bin = str.getBytes();
		return encode(bin);
	}

	/**
	 * Decodes MIME Base64, reads the bytes as GBK and trims the result; any failure, including a
	 * null input, yields null.
	 */
	public static String decode(String str, int height) {
		String result = null;
		try {
			byte[] b = java.util.Base64.getMimeDecoder().decode(str);
			result = new String(b, "GBK");
			result = result.trim();
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	public static String ucs2_to_gb2312(final byte[] bytes) {
		if (null == bytes || bytes.length <= 0) {
			return null;
		} else {
			// Only length/2 characters are built, so an odd trailing byte is dropped; for example
			// the bytes 0x4E 0x2D become the single char U+4E2D.
			char[] chars = new char[bytes.length / 2];
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) 0x0000;
				// 每两个字节按大端序组成一个字符
				chars[i] |= (((char) bytes[2 * i]) & 0x00FF) << 8;
				chars[i] |= (((char) bytes[2 * i + 1]) & 0x00FF);
			}
			return new String(chars);
		}
	}

	public static byte[] decoder(String str) {

		try {
			byte[] b = java.util.Base64.getMimeDecoder().decode(str);
			return b;
		} catch (Exception e) {
			return null;
		}
	}

}
