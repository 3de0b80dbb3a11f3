/*
 * Feeds pay-way and payment JSON to PayWayDataParser and ApiResponseFactory.parseResponse, and
 * checks the entities that come back. WAYS holds a coupon, a balance and two third-party ways.
 * parse wraps a result in a ret/msg/result envelope and passes the raw result, the whole object,
 * an action and a pay id. For PAY_NEW_JSON, the pay id and the answer's fields decide which entity
 * comes back.
 */
package com.welrolio.groupurchasing.parser.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrolio.groupurchasing.core.ApiResponseFactory;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.PayPayWays;
import com.welrolio.groupurchasing.entity.PayWap;
import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.entity.UMPPayEntity;
import com.welrolio.groupurchasing.entity.UnionPayEntity;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pay ways a payment screen offers, and the payment answer turned into the entity of the pay
 * way chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayWayParsingTest {

    /**
     * The balance status and the second way's sort are JSON numbers here, yet the parser returns
     * them as the strings "1" and "2".
     */
    private static final String WAYS = "{\"coupon\":{\"pay_id\":\"1\",\"pay_name\":\"抵用券\"},"
            + "\"balance\":{\"pay_id\":\"0\",\"pay_name\":\"余额\",\"status\":1},"
            + "\"third_pay_ways\":[{\"pay_id\":\"5\",\"pay_name\":\"支付宝\",\"title_ext\":\"1\"},"
            + "{\"pay_id\":\"4\",\"pay_name\":\"银联\",\"sort\":2}]}";

    @Test
    public void payWaysKeepCouponBalanceAndThirdPartyWaysInOrder() throws Exception {
        Payways ways = new PayWayDataParser().jsonParse(WAYS);
        assertEquals("抵用券", ways.getCoupon().getPayName());
        assertEquals("1", ways.getBalance().getStatus());
        assertEquals(2, ways.getPayways().size());
        assertEquals("5", ways.getPayways().get(0).getPayId());
        assertEquals("1", ways.getPayways().get(0).getTitleExt());
        assertEquals("2", ways.getPayways().get(1).getSort());
    }

    @Test
    public void aBadPayWayDropsTheListButKeepsWhatCameBefore() throws Exception {
        // The second entry "x" is not an object. The third-party list comes back null, while the
        // coupon and balance, read before it, are kept.
        Payways ways = new PayWayDataParser().jsonParse(
                "{\"coupon\":{\"pay_id\":\"1\"},\"balance\":{\"pay_id\":\"0\"},\"third_pay_ways\":[{\"pay_id\":\"5\"},\"x\"]}");
        assertEquals("1", ways.getCoupon().getPayId());
        assertEquals("0", ways.getBalance().getPayId());
        assertNull(ways.getPayways());
    }

    @Test
    public void serverPayWaysCountOnlyWithFlagOne() throws Exception {
        // flag 1 is the only case shown that yields an entity; WAYS is wrapped under data.
        String answer = "{\"flag\":1,\"data\":" + WAYS + "}";
        PayPayWays ways = (PayPayWays) parse(Action.PAY_GET_PAY_WAYS_JSON, answer, 0);
        assertEquals(2, ways.getData().getPayways().size());
        // The same data under flag 0 gives null, not an empty object.
        assertNull(parse(Action.PAY_GET_PAY_WAYS_JSON, "{\"flag\":0,\"data\":" + WAYS + "}", 0));
    }

    @Test
    public void aPaymentAnswerBecomesTheEntityOfThePayWay() throws Exception {
        // A url with pay id 5 gives a PayWap that carries the pay id passed in.
        PayWap wap = (PayWap) parse(Action.PAY_NEW_JSON, "{\"url\":\"http://pay.example/wap\"}", 5);
        assertEquals("http://pay.example/wap", wap.getUrl());
        assertEquals(5, wap.getPayId());

        // A tn with pay id 4 gives a UnionPayEntity.
        assertEquals(4, ((UnionPayEntity) parse(Action.PAY_NEW_JSON, "{\"tn\":\"201\"}", 4)).getPayId());

        // the credit-card way goes to its own screen only for pay_goto 4, else to a web page
        assertTrue(parse(Action.PAY_NEW_JSON, "{\"pay_goto\":\"4\",\"tradeNo\":\"T1\"}", 8) instanceof UMPPayEntity);
        assertTrue(parse(Action.PAY_NEW_JSON, "{\"pay_goto\":\"2\",\"url\":\"u\"}", 8) instanceof PayWap);

        // an order paid in full from the balance answers with its trade message, whatever the way
        Object paid = parse(Action.PAY_PAYMENT_PAY_JSON, "{\"status\":\"2\",\"trade_no\":\"T1\",\"trade_message\":{}}", 5);
        assertEquals("T1", ((BalancePayEntity) paid).getTrade_no());
        // With pay id 0, trade_no alone is not enough: the trade_message key must also be present,
        // or the result is null.
        assertNotNull(parse(Action.PAY_NEW_JSON, "{\"trade_no\":\"T2\",\"trade_message\":{}}", 0));
        assertNull(parse(Action.PAY_NEW_JSON, "{\"trade_no\":\"T2\"}", 0));
    }

    private static Object parse(Action action, String result, int payId) throws Exception {
        // The result text is passed both raw and inside the envelope, since parseResponse takes
        // both.
        JSONObject whole = new JSONObject("{\"ret\":10000,\"msg\":\"\",\"result\":" + result + "}");
        return ApiResponseFactory.parseResponse(action, result, whole, payId);
    }
}
