/*
 * Packs a URL and its title text into one or more binary WAP push short messages. getTitles cuts
 * the text into segments, and getWappushCodec wraps each segment in fixed hex headers, with
 * getserial supplying the part-count and part-number bytes for multi-part sends. stringify and
 * toBinary convert between bytes and the lowercase hex strings the messages are assembled in.
 */
package com.dallanex.bank.common;

import java.util.ArrayList;

public class WappushStyle {

	public static boolean runFlag = true;
	
	/**
	 * Returns one byte[] per element of csmsTitle, whose elements must be Strings, or null when
	 * the list is empty; a single segment gives one self-contained message, while several segments
	 * each get the concatenation header plus getserial, with the URL only in the first and the
	 * closing bytes only in the last.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getWappushCodec(ArrayList csmsTitle,
			String csmsUrl) throws Exception {
		ArrayList<byte[]> smsList = new ArrayList<byte[]>();// 待发送的编码后短信

		String httpFlag = "01060201AE02056A0045C60B03";// http头部, href as given when no scheme

		// The scheme picks one of three header strings and is cut off the URL, so only the host
		// and path are encoded; a URL with neither prefix keeps its text and the default header.
		if (csmsUrl.startsWith("https://")) {
			httpFlag = "01060201AE02056A0045C60E03";
			csmsUrl = csmsUrl.substring(8);
		} else if (csmsUrl.startsWith("http://")) {
			httpFlag = "01060201AE02056A0045C60C03";
			csmsUrl = csmsUrl.substring(7);
		}

		if (csmsTitle.size() <= 0) {
			return null;
		}

		if (csmsTitle.size() == 1) {

			StringBuffer bt = new StringBuffer();

			bt.append("0605040B840000");
			bt.append(httpFlag); // http头信息
			bt.append(stringify(csmsUrl.getBytes("UTF-8"))); // url信息
			bt.append("000103"); // url新起一行

			bt.append(stringify(((String) csmsTitle.get(0)).getBytes("UTF-8"))); // 标题信息
			bt.append("000101"); // 标题新起一行

			smsList.add(toBinary(bt.toString()));// 发送一条短信

		} else {
			byte[] sends = null;

			// Example with three segments: part 0 carries header, URL, separator and its text,
			// part 1 only its text, and part 2 its text and the closing bytes, while getserial
			// yields "0301", "0302" and "0303".
			for (int i = 0; i < csmsTitle.size(); i++) {

				String temp = stringify(((String) csmsTitle.get(i)).getBytes("UTF-8"));

				if (i == 0) {// 第1段
					StringBuffer bt = new StringBuffer();

					bt.append("0B05040B84000000038E");
					bt.append(getserial(i, csmsTitle.size()));

					bt.append(httpFlag); // http头信息
					bt.append(stringify(csmsUrl.getBytes("UTF-8"))); // url信息
					bt.append("000103"); // url新起一行
					bt.append(temp);

					sends = toBinary(bt.toString());
					smsList.add(sends);// 发送第1段短信

				} else if (i == (csmsTitle.size() - 1)) {// 最后一段

					StringBuffer bt = new StringBuffer();
					bt.append("0B05040B84000000038E");
					bt.append(getserial(i, csmsTitle.size()));
					bt.append(temp);
					bt.append("000101"); // 标题新起一行

					sends = toBinary(bt.toString());
					smsList.add(sends); // 发送最后一段短信

				} else {
					StringBuffer bt = new StringBuffer();
					bt.append("0B05040B84000000038E");
					bt.append(getserial(i, csmsTitle.size()));
					bt.append(temp);
					sends = toBinary(bt.toString());
					smsList.add(sends); // 发送中间段短信

				}
			}

		}

		return smsList;

	}

	/**
	 * Returns the total part count followed by the one-based part number, each in hex padded to
	 * two digits below 16; for example i=1, total=3 gives "0302", and the last part of total=20
	 * gives "1414".
	 */
	public static String getserial(int i, int total) {
		StringBuffer b = new StringBuffer();
		if (total < 16) {
			b.append("0");
			b.append(Integer.toHexString(total));
		} else {
			b.append(Integer.toHexString(total));
		}

		if (i == 0) {
			b.append("01");
		} else if (i == (total - 1)) {
			if (total < 16) {
				b.append("0");
				b.append(Integer.toHexString(total));
			} else {
				b.append(Integer.toHexString(total));
			}
		} else {
			if (i + 1 < 16) {
				b.append("0");
				b.append(Integer.toHexString(i + 1));
			} else {
				b.append(Integer.toHexString(i + 1));
			}
		}
		return b.toString();
	}

	/**
	 * 将字节数组转换为16进制字符串
	 * 
	 * @param content
	 *            要转换的字节数组
	 * @return 转换为字符串后的字符串
	 */
	public static String stringify(byte[] content) {
		StringBuffer hexValue = new StringBuffer(2 * content.length); // optimize
																		// for
																		// 2
																		// times
																		// length

		for (int i = 0; i < content.length; i++) {
			// Splits each byte into its high and low nibble and maps 0-9 to digits and 10-15 to
			// lowercase letters, so the byte 0xAE becomes "ae"; masking with 0xf0 first strips the
			// sign extension of negative bytes.
			int formerFour = (content[i] & 0xf0) >> 4;
			int latterFour = content[i] & 0x0f;

			hexValue.append((char) ((formerFour > 9) ? formerFour
					+ ('a' - 10) : formerFour + '0'));
			hexValue.append((char) ((latterFour > 9) ? latterFour
					+ ('a' - 10) : latterFour + '0'));
		}
		return hexValue.toString();
	}

	/**
	 * 将字符串转换回字节数组
	 * 
	 * @param content
	 *            要转换的字符串
	 * @return 转换回来的字节数组
	 */
	public static byte[] toBinary(String content) {
		// Reads the string two hex digits at a time, accepting either case; an odd final digit is
		// ignored and a non-hex character throws NumberFormatException, e.g. "ae" becomes
		// (10<<4)|14, the byte 0xAE.
		byte[] bytes = new byte[content.length() / 2];
		for (int i = 0; i < (content.length() / 2); i++)
			bytes[i] = (byte) ((Byte.parseByte(content.substring(2 * i,
					2 * i + 1), 16) << 4) | Byte.parseByte(content.substring(
					2 * i + 1, 2 * i + 2), 16));
		return bytes;
	}

	/**
	 * 将内容拆分为多段：首段最多30个字符，其后每段最多40个字符
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getTitles(byte[] content) throws Exception {
		ArrayList rtnList = new ArrayList();
		// The bytes are decoded with the JVM's file.encoding, so the caller must supply text in
		// that charset; the lengths below are counted in Java chars.
		String src = new String(content, (String) System.getProperties().get(
				"file.encoding"));

		int CSMS_UCS2_MAX_LEN_FIRST = 30;
		int CSMS_UCS2_MAX_LEN = 40;

		// Text of up to 30 characters stays one part.
		if (src.length() <= CSMS_UCS2_MAX_LEN_FIRST) {
			rtnList.add(src);
		} else {
			rtnList.add(src.substring(0, CSMS_UCS2_MAX_LEN_FIRST));

			String temp = src.substring(CSMS_UCS2_MAX_LEN_FIRST);

			// Fewer than 40 remaining chars form one part; otherwise the count is rounded up, e.g.
			// 115 chars leave 85 after the first 30, giving parts of 40, 40 and 5, while exactly
			// 40 gives a single part.
			if (temp.length() < CSMS_UCS2_MAX_LEN) {
				rtnList.add(temp);
			} else {
				int totalNum = temp.length() / CSMS_UCS2_MAX_LEN;
				if (temp.length() % CSMS_UCS2_MAX_LEN != 0) {
					totalNum++;
				}

				for (int j = 0; j < totalNum; j++) {
					String temp2 = null;
					if (j == (totalNum - 1)) {
						temp2 = temp
								.substring(j * CSMS_UCS2_MAX_LEN, temp.length());
					} else {
						temp2 = temp.substring(j * CSMS_UCS2_MAX_LEN,
								(j + 1) * CSMS_UCS2_MAX_LEN);
					}
					rtnList.add(temp2);
				}
			}

		}
		return rtnList;
	}

}
