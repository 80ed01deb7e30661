/*
 * Checks MeqJob's field layout and that showMsgID and msgIdSTL undo each other for edge 64-bit
 * values.
 */
package com.dallanex.ice.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class MeqJobTest {

	@Test
	public void showsFieldsAndRoundTripsEveryBit() {
		// The fields 3, 15, 14, 30, 5, 7 and 12345 show as 03 15 14 30 05 0000007 12345.
		long id = 3L << 60 | 15L << 55 | 14L << 50 | 30L << 44 | 5L << 38 | 7L << 16 | 12345L;
		assertEquals("0315143005000000712345", MeqJob.showMsgID(id));
		// A value such as -1 sets every field to its maximum. Even then each field fits its width:
		// 15 and 31 and 63 in 2 digits, 4194303 in 7 and 65535 in 5, so the string always has 22
		// characters.
		long[] ids = { id, -1L, Long.MIN_VALUE, 1L, 0L, 0x8000000000000001L, 0x0123456789ABCDEFL };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(22, MeqJob.showMsgID(ids[i]).length());
			assertEquals(ids[i], MeqJob.msgIdSTL(MeqJob.showMsgID(ids[i])));
		}
	}

	@Test
	public void newIdCarriesNowAndGatewayZero() {
		String id = MeqJob.getStrMsgid();
		// Ten digits of time, then the seven zeros of gateway code 0, then five digits of
		// sequence.
		assertTrue(id, id.matches("\\d{10}0000000\\d{5}"));
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, Integer.parseInt(id.substring(0, 2)));
		assertEquals(id, MeqJob.showMsgID(MeqJob.msgIdSTL(id)));
	}
}
