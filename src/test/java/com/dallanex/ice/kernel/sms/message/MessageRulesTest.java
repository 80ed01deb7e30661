/*
 * Checks UmSubmit's length rule, UmAbstract.checkPhoneNum and how ASCII content is shown.
 */
package com.dallanex.ice.kernel.sms.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageRulesTest {

	/**
	 * Builds a submit of zero bytes, so only the format and the byte count matter, and tests it
	 * against the limit 70.
	 */
	private static boolean overLength(int msgFmt, int bytes) throws Exception {
		UmSubmit submit = new UmSubmit();
		submit.setMsgFmt(msgFmt);
		submit.setMsgContent(new byte[bytes]);
		return submit.OverLength(70);
	}

	@Test
	public void overLengthCountsGbCharactersAndOtherFormatsInBytes() throws Exception {
		UmSubmit gb = new UmSubmit();
		gb.setMsgFmt(UmAbstract.MsgFmt_GB);
		// The text is 35 copies of 短信, 70 characters in 140 GBK bytes. It fits 70 but not 69, so
		// the GB limit counts characters.
		gb.setMsgContent("短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信短信".getBytes("GBK"));
		assertFalse(gb.OverLength(70));
		assertTrue(gb.OverLength(69));
		// With the same argument 70, ASCII is allowed 160 bytes and UCS2 is allowed 140. For these
		// formats the limit is counted in bytes and does not follow the argument.
		assertFalse(overLength(UmAbstract.MsgFmt_ASCII, 160));
		assertTrue(overLength(UmAbstract.MsgFmt_ASCII, 161));
		assertFalse(overLength(UmAbstract.MsgFmt_UCS2, 140));
		assertTrue(overLength(UmAbstract.MsgFmt_UCS2, 141));
	}

	@Test
	public void checkPhoneNumStripsOnlyTheCountryPrefixOfAMobile() {
		assertEquals("13800000000", UmAbstract.checkPhoneNum("+8613800000000"));
		assertEquals("13800000000", UmAbstract.checkPhoneNum("08613800000000"));
		assertEquals("13800000000", UmAbstract.checkPhoneNum("8613800000000"));
		assertEquals("10690000", UmAbstract.checkPhoneNum("10690000"));
		// Only a country prefix written directly before a mobile number is stripped. A service
		// number, or a number after a space, stays as it is.
		assertEquals("86 13800000000", UmAbstract.checkPhoneNum("86 13800000000"));
	}

	@Test
	public void asciiContentEndsAtTheFirstZeroByte() throws Exception {
		UmDeliver mo = new UmDeliver();
		mo.setMsgFmt(UmAbstract.MsgFmt_ASCII);
		mo.setMsgContent(new byte[] { 0, 'A' });
		// The content ends at the first zero byte, so a leading zero hides the "A" after it.
		assertEquals("", mo.showMsgContent());
	}
}
