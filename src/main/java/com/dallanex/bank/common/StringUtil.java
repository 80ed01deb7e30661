/*
 * Left-pads a value with zeros to a fixed width and keeps only the rightmost len characters.
 */
package com.dallanex.bank.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StringUtil {
	private static final Log logger = LogFactory.getLog(StringUtil.class);

	/**
	 * 不足len长度的，在前面以0填充
	 * 
	 * @param str 待格式化的值
	 * @param len 目标长度
	 * @return 格式化后的字符串，出错时返回空串
	 */
	public static String getFormatStr(Object str, int len) {
		String preStr = "00000";
		String procStr = null;

		if (len > preStr.length()) {
			for (int i = 5; i < len; i++) {
				preStr += "0";
			}
		}
		// Taking the last len chars also truncates long values: ("42", 6) gives "000042" and
		// ("1234567", 3) gives "567"; a negative len makes substring throw, which is logged and
		// returned as an empty string.
		procStr = preStr + String.valueOf(str);

		try {
			return procStr.substring(procStr.length() - len);
		} catch (Exception e) {
			logger.error("", e);
			return "";
		}
	}

	public static void main(String[] args) {
		System.out.println(getFormatStr("1", -1));
	}

}
