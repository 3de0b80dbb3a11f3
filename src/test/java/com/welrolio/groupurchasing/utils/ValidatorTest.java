/*
 * Covers Validator's request signing and its reversible password masking, plus three CommonUtils
 * helpers: the 18-digit ID-card check, trimming zeros from money strings, and grouping codes by
 * four digits.
 */
package com.welrolio.groupurchasing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorTest {

    @Test
    public void signDependsOnEveryParameterAndTheTimeButNotOnTheirOrder() {
        // LinkedHashMap keeps insertion order, so a and b really hold the same pairs in opposite
        // orders; two plain HashMaps could iterate alike and would prove nothing about order.
        HashMap<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("uid", "42");
        a.put("offset", 0);
        HashMap<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("offset", 0);
        b.put("uid", "42");
        // The sign is built from the map, the map's JSON string from ParamsUtils and a timestamp
        // string; the test fixes only its length, 32.
        String sign = Validator.getSignStr(a, ParamsUtils.getJsonParamsString(a), "1700000000");
        assertEquals(32, sign.length());
        assertEquals(sign, Validator.getSignStr(b, ParamsUtils.getJsonParamsString(b), "1700000000"));
        // A timestamp one second later must give a different sign.
        assertNotEquals(sign, Validator.getSignStr(a, ParamsUtils.getJsonParamsString(a), "1700000001"));
        // put on an existing key replaces the value, so b now differs from a only in uid.
        b.put("uid", "43");
        assertNotEquals(sign, Validator.getSignStr(b, ParamsUtils.getJsonParamsString(b), "1700000000"));
    }

    @Test
    public void safeSignHidesThePasswordAndDecodesBack() {
        // decodeSafeSign must invert getSafeSign exactly, and the masked form must not contain the
        // password.
        String sign = Validator.getSafeSign("123456");
        assertFalse(sign.contains("123456"));
        assertEquals("123456", Validator.decodeSafeSign(sign));
        // a code the server sent in plain text is shown as it is
        assertEquals("8812", Validator.decodeSafeSign("8812"));
        // null decodes to an empty string rather than throwing.
        assertEquals("", Validator.decodeSafeSign(null));
    }

    @Test
    public void idCardsAreCheckedByLengthBirthDateAndCheckDigit() {
        // The final X is the check character. Replacing it with 1 gives the check-code message,
        // month 13 gives the birth-date message, and ten digits give the length message.
        assertEquals("该身份证有效", CommonUtils.checkTif("11010519491231002X"));
        assertEquals("身份证校验码无效", CommonUtils.checkTif("110105194912310021"));
        assertEquals("身份证出生日期无效", CommonUtils.checkTif("110105194913310025"));
        assertEquals("身份证号码应为18位", CommonUtils.checkTif("1101051949"));
    }

    @Test
    public void moneyLosesTrailingZerosAndCodesAreGroupedByFour() {
        // Trailing zeros are dropped, and the point goes too when nothing follows it; an empty
        // string gives "0".
        assertEquals("12.5", CommonUtils.formatMoney("12.50"));
        assertEquals("3", CommonUtils.formatMoney("3.00"));
        assertEquals("0", CommonUtils.formatMoney(""));
        // Ten digits are grouped as 4, 4 and 2, with single spaces between the groups.
        assertEquals("1234 5678 90", CommonUtils.dealWelrolioCode("1234567890"));
    }
}
