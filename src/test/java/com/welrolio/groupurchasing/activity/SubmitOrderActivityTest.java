/*
 * Walks a purchase through the goods detail, the order screen, the coupon and address pickers and
 * on to the pay screen, checking what each step sends to OrdersServer. Each screen after the first
 * is built from the intent the previous one started, and the pickers' choices come back through
 * receiveResult or their own item clicks. Two shorter tests open the order screen straight from
 * the stored PaySimple/check answer: one signed out, to sign in by code, and one with a trade
 * number already placed.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * Buying from a goods detail: the order screen with its count, coupon and address, the order that
 * reaches the stand-in, and signing in by code on the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    /**
     * A rule, so each test starts with a fresh server and request record.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buyingSubmitsTheCountCouponAndAddressChosen() throws Exception {
        // Signs in as uid 42 and gives the user a phone number.
        OrdersServer.login(app);
        Session.get(app).setUser_contact("13800138000");
        // goods sent by post (goods_type 2): their description is headed as the goods' information
        server.answer("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"501\",\"product\":\"双人火锅套餐\","
                + "\"price\":\"30\",\"value\":\"60\",\"goods_type\":\"2\",\"goods_show_type\":\"0\",\"details\":\"<p>锅底一份</p>\",\"comment\":{\"count\":\"0\",\"items\":[]},\"group_recommend\":[]}}");
        server.answer("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"501\",\"goods_type\":\"2\","
                + "\"goods_show_type\":\"0\",\"bought\":\"3\",\"left_time\":\"200000\",\"is_sell_up\":\"0\"}}");
        // Both detail answers get the same key and webtime headers.
        for (String cached : new String[] {"Goods/goodsDetail", "Goods/goodsDetailRefresh"}) {
            server.answer(cached + ".headers", "key: k-1\nwebtime: 1700000000\n");
        }
        // The intent says goods_type 1, but the heading asserted below follows the answer's
        // goods_type 2.
        Intent intent = new Intent(app, GoodsDetailActivity.class).putExtra("goods_id", "501").putExtra("goods_type", "1");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        server.await("Goods/goodsDetailRefresh", 1);
        TextView heading = (TextView) detail.findViewById(R.id.Layout_goods_details).findViewById(R.id.tv_more_shop);
        assertEquals("商品信息", heading.getText().toString());
        assertShown(detail.findViewById(R.id.tv_good_name), heading, detail.findViewById(R.id.btn_buy));
        detail.findViewById(R.id.btn_buy).performClick();
        // Buying first sends PaySimple/check for goods 501; the order screen built below comes
        // from the intent started after it.
        server.await("PaySimple/check", 1);
        assertEquals("501", server.paramsOf("PaySimple/check").getString("goods_id"));

        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class,
                ScreenTest.started(detail, SubmitOrderActivity.class)).setup().get();
        server.await("Coupon/couponList", 1);
        TextView coupon = (TextView) order.findViewById(R.id.coupon_tv);
        assertShown(coupon, order.findViewById(R.id.float_pay_btn), order.findViewById(R.id.plus_btn));
        assertEquals("2张可用", coupon.getText().toString());

        // no count yet: neither a coupon nor the order
        order.findViewById(R.id.coupon_layout).performClick();
        assertEquals("购买个数不能为0", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.float_pay_btn).performClick();
        assertEquals("请填写购买数量", ShadowToast.getTextOfLatestToast());

        // The first row of together_layout is the goods line; two taps on its plus button make the
        // count 2, and each change asks for coupons again, so couponList has been asked three
        // times, once on opening and once per tap.
        ViewGroup row = (ViewGroup) ((ViewGroup) order.findViewById(R.id.together_layout)).getChildAt(0);
        row.findViewById(R.id.plus_btn).performClick();
        row.findViewById(R.id.plus_btn).performClick();
        server.await("Coupon/couponList", 3);

        order.findViewById(R.id.coupon_layout).performClick();
        Intent couponRequest = ScreenTest.started(order, ChangeCouponActivity.class);
        ChangeCouponActivity coupons = Robolectric.buildActivity(ChangeCouponActivity.class, couponRequest).setup().get();
        // The picker asks once more, the fourth couponList request.
        server.await("Coupon/couponList", 4);
        ListView valid = (ListView) coupons.findViewById(R.id.valid_listview);
        assertShown(valid);
        shadowOf(valid).populateItems();
        shadowOf(valid).performItemClick(0);
        // The picker's result is handed back by hand; the first valid coupon is worth 20, as the
        // row now shows.
        shadowOf(order).receiveResult(couponRequest, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥ 20", coupon.getText().toString());

        // no address yet
        order.findViewById(R.id.float_pay_btn).performClick();
        assertEquals("请添加您的收货信息", ShadowToast.getTextOfLatestToast());

        // the address row of goods sent by post
        assertShown(order.findViewById(R.id.delivery_info_layout));
        // Tapping the address row starts the address picker, which is built from that intent and
        // loads the user's addresses.
        order.findViewById(R.id.delivery_info_layout).performClick();
        DeliveryAddressSwitchActivity addresses = Robolectric.buildActivity(DeliveryAddressSwitchActivity.class,
                ScreenTest.started(order, DeliveryAddressSwitchActivity.class)).setup().get();
        server.await("UserAddress/myAddress", 1);
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        assertShown(list, addresses.findViewById(R.id.add_layout));
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        // idle lets the picked address reach the order screen before its row is read; the pick is
        // 张三丰, with address id 88, which the order sends.
        OrderPayTestSupport.idle();
        assertShown(order.findViewById(R.id.tv_delivery_name));
        assertEquals("收件人：张三丰", ((TextView) order.findViewById(R.id.tv_delivery_name)).getText().toString());

        order.findViewById(R.id.float_pay_btn).performClick();
        // goods_container arrives as a JSON array inside a string, so it is parsed again to read
        // the single goods line.
        server.await("Trade/submitOrder", 1);
        JSONObject sent = server.paramsOf("Trade/submitOrder");
        assertEquals("c20", sent.getString("coupon_id"));
        assertEquals("42", sent.getString("uid"));
        JSONObject goods = new JSONArray(sent.getString("goods_container")).getJSONObject(0);
        assertEquals("501", goods.getString("goods_id"));
        assertEquals("2", goods.getString("amount"));
        assertEquals("88", goods.getString("addressid"));

        // The answer's trade number T900 and the goods id go on to the pay screen.
        Intent pay = ScreenTest.started(order, OrderPayActivity.class);
        assertEquals("T900", pay.getStringExtra("trade_no_extra"));
        assertEquals("501", pay.getStringExtra("goodsId"));
    }

    @Test
    public void aBuyerNotLoggedInSignsInByCodeOnTheOrderScreen() throws Exception {
        // Clears the signed-in user so the screen opens in its signed-out state.
        Session.get(app).clearUserData();
        // The stored PaySimple/check answer is read from the test resources, and its result is
        // turned into the CheckBuy the screen takes under check_buy_extra.
        String check = IOUtils.toString(getClass().getResource("/api/api7.mobile.groupbuy.example/api.php/PaySimple/check"),
                StandardCharsets.UTF_8);
        CheckBuy checkBuy = new Gson().fromJson(new JSONObject(check).getJSONObject("result").toString(), CheckBuy.class);
        Intent intent = new Intent(app, SubmitOrderActivity.class).putExtra("check_buy_extra", checkBuy);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_unlogined).getVisibility());

        ((EditText) order.findViewById(R.id.phone_edit)).setText("13800138000");
        // Next with a phone number but no code only toasts.
        order.findViewById(R.id.tv_order_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) order.findViewById(R.id.code_edit)).setText("246810");
        order.findViewById(R.id.tv_order_next).performClick();
        // A code makes Next sign in by mobile and code and then check the goods again; waiting for
        // that check covers both requests.
        server.await("PaySimple/check", 1);
        JSONObject login = server.paramsOf("Login/mobileLogin");
        assertEquals("13800138000", login.getString("mobile"));
        assertEquals("246810", login.getString("code"));
        // The session now holds the uid the login answer gave.
        assertEquals("77", Session.get(app).getUid());
        // the goods are checked again for the signed-in buyer
        assertEquals("77", server.paramsOf("PaySimple/check").getString("uid"));
        // Once signed in, the sign-in block hides and the pay bar shows.
        assertEquals(View.GONE, order.findViewById(R.id.ll_unlogined).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.float_pay_layout).getVisibility());
    }

    @Test
    public void anOrderAlreadyPlacedIsShownFromItsTradeNumber() throws Exception {
        OrdersServer.login(app);
        String check = IOUtils.toString(getClass().getResource("/api/api7.mobile.groupbuy.example/api.php/PaySimple/check"),
                StandardCharsets.UTF_8);
        CheckBuy checkBuy = new Gson().fromJson(new JSONObject(check).getJSONObject("result").toString(), CheckBuy.class);
        Intent intent = new Intent(app, SubmitOrderActivity.class).putExtra("check_buy_extra", checkBuy)
                .putExtra("trade_no_extra", "T900");
        // With a trade number already given, the screen asks Pay/orderinfo for it and shows one
        // goods row.
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        server.await("Pay/orderinfo", 1);
        assertEquals("T900", server.paramsOf("Pay/orderinfo").getString("trade_no"));
        assertEquals(1, ((ViewGroup) order.findViewById(R.id.together_layout)).getChildCount());
    }
}
