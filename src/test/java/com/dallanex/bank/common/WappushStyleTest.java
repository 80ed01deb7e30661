/*
 * Checks how WappushStyle cuts a GBK text into titles and builds the byte parts of a multi-part
 * WAP push.
 */
package com.dallanex.bank.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class WappushStyleTest {

	@Test
	public void titlesAreThirtyCharactersThenForty() throws Exception {
		// 30 Chinese characters and then 85 letters make 115 characters. Titles of 30, 40 and 40
		// characters leave "abcde" for the fourth. The titles are counted in characters, although
		// each Chinese character takes two GBK bytes.
		String text = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十"
				+ "abcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcde";
		ArrayList titles = WappushStyle.getTitles(text.getBytes("GBK"));
		assertEquals(4, titles.size());
		assertEquals(text.substring(0, 30), titles.get(0));
		assertEquals(40, ((String) titles.get(2)).length());
		assertEquals("abcde", titles.get(3));
		assertEquals(1, WappushStyle.getTitles("short".getBytes("GBK")).size());
	}

	@Test
	public void partsCarryTotalAndNumberAndOnlyTheFirstTheUrl() throws Exception {
		// getserial gives the total and then the 1-based part number, two digits each.
		assertEquals("0301", WappushStyle.getserial(0, 3));
		assertEquals("0302", WappushStyle.getserial(1, 3));
		assertEquals("0303", WappushStyle.getserial(2, 3));

		ArrayList titles = new ArrayList();
		titles.add("first");
		titles.add("last");
		ArrayList parts = WappushStyle.getWappushCodec(titles, "http://wap.example.cn");
		String first = WappushStyle.stringify((byte[]) parts.get(0));
		String last = WappushStyle.stringify((byte[]) parts.get(1));
		// The two parts' hex strings share a prefix that differs only in its last byte, 01 for the
		// first part and 02 for the last. Only the first holds the URL's host and path; the last
		// holds its title followed by 000101.
		assertTrue(first, first.startsWith("0b05040b84000000038e0201"));
		assertTrue(first.contains(WappushStyle.stringify("wap.example.cn".getBytes("UTF-8"))));
		assertTrue(last, last.equals("0b05040b84000000038e0202" + WappushStyle.stringify("last".getBytes("UTF-8")) + "000101"));
	}
}
