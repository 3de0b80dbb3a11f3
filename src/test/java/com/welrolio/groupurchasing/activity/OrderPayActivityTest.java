/*
 * Drives the order pay screen against the test server's pay endpoints, checking what it posts and
 * how it reacts to each answer. Each test logs in as uid 42 and opens the screen for trade T900
 * and goods 501 through openPayScreen. That helper waits for the pay-way list and lays out its
 * rows; payWith then picks a row, confirms and waits for the pay request. Answers are replaced per
 * path with server.answer before the request they shape is made, and server.paramsOf reads back
 * the decrypted parameters of the latest request to a path. Screens the pay screen starts are read
 * from the shadow's started intents and, where needed, built and fed back to it as activity
 * results.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.Validator;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order: the pay ways the stand-in offers, and the payment stand-ins' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /**
     * Before each test the rule serves a fresh copy of the server data; after it, the server is
     * stopped and the copy deleted, so answers replaced in one test do not reach the next.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    /**
     * Robolectric's application for the current test, used both for the session login and as the
     * context of the pay screen's intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openPayScreen, so every test must open the screen before payWith or any lookup
     * on it.
     */
    private OrderPayActivity pay;
    /**
     * The pay-way list, whose rows exist only after openPayScreen has populated them.
     */
    private ListView ways;

    /**
     * Logs in before building the activity because the screen's first requests carry the session's
     * uid; the order-info request is later checked for uid 42. setup() runs create through resume,
     * which sends those requests, and await then idles the main looper until one Pay/payways
     * request is seen plus ten more rounds, so its answer is applied before the list is read.
     */
    private void openPayScreen() throws Exception {
        OrdersServer.login(app);
        // trade_no_extra is later posted as trade_no to check and pay, and goodsId as goods_id to
        // Pay/payways.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("trade_no_extra", "T900").putExtra("goodsId", "501");
        pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        server.await("Pay/payways", 1);
        ways = (ListView) pay.findViewById(R.id.payways_listview);
        // Robolectric does not lay out list rows by itself; without this, getChildAt returns null
        // and item clicks reach no row.
        shadowOf(ways).populateItems();
    }

    /** Picks a pay way, confirms, and returns what was posted to pay */
    private JSONObject payWith(int way, String answer) throws Exception {
        // Set before the click so the pay request made after confirming is served this answer
        // rather than the default one.
        server.answer("Pay/pay", answer);
        // way is the zero-based row position in the pay-way list.
        shadowOf(ways).performItemClick(way);
        pay.findViewById(R.id.bt_confirm).performClick();
        server.await("Pay/pay", 1);
        // Confirming sends Pay/check before Pay/pay, so every pay made through payWith also proves
        // that the check named trade T900.
        assertEquals("T900", server.paramsOf("Pay/check").getString("trade_no"));
        return server.paramsOf("Pay/pay");
    }

    @Test
    public void alipayShowsTheStandInsWaysAndSaysUnpaid() throws Exception {
        openPayScreen();
        assertEquals("42", server.paramsOf("Trade/orderInfoForPay").getString("uid"));
        assertEquals("501", server.paramsOf("Pay/payways").getString("goods_id"));
        // The two rows and their names come from the default Pay/payways answer, not from the
        // app's own list.
        assertEquals(2, ways.getCount());
        assertEquals("支付宝", ((TextView) ways.getChildAt(0).findViewById(R.id.pay_name_tv)).getText().toString());
        assertEquals("银联支付", ((TextView) ways.getChildAt(1).findViewById(R.id.pay_name_tv)).getText().toString());
        // The button label carries the amount still due, 40 with the default order-info answer.
        assertEquals("确认支付 40元", ((TextView) pay.findViewById(R.id.bt_confirm)).getText().toString());

        // Row 0 is paid with an answer holding a payInfo info string, and the screen posts
        // thirdPayType 11 for that row.
        JSONObject sent = payWith(0, "{\"ret\":10000,\"msg\":\"\",\"result\":{\"payInfo\":{\"info\":\"partner=1&out_trade_no=T900\"}}}");
        assertEquals("11", sent.getString("thirdPayType"));
        assertEquals("T900", sent.getString("trade_no"));

        // Two paylog requests are awaited. The one whose act_type is failed carries pay_ret 4000,
        // and the screen then toasts the failure and opens the unpaid order screen for the same
        // trade.
        server.await("Payment/paylog", 2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("4000", server.paramsOf("Payment/paylog", "act_type", "failed").getString("pay_ret"));
        assertEquals("T900", ScreenTest.started(pay, UnpaidSubmitOrderActivity.class).getStringExtra("trade_no_extra"));
    }

    @Test
    public void unionPaySaysUnpaidAndAPaidAnswerOpensTheResult() throws Exception {
        openPayScreen();
        // The tn tag inside union_info is passed on, so the UnionPay control activity is started
        // with tn 201.
        JSONObject sent = payWith(1, "{\"ret\":10000,\"msg\":\"\",\"result\":{\"payInfo\":{\"union_info\":\"<tn>201</tn>\"}}}");
        assertEquals("4", sent.getString("thirdPayType"));

        // the UnionPay stand-in answers at once, unpaid
        Intent payControl = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals("201", payControl.getStringExtra("tn"));
        // The control activity is built for real and its own result code and intent are handed
        // back to the pay screen. The result path is therefore the one the library produces here,
        // which the screen answers with a failure alert.
        PayActivity control = Robolectric.buildActivity(PayActivity.class, payControl).setup().get();
        shadowOf(pay).receiveResult(payControl, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(dialog).getMessage().toString());

        // as if UnionPay had been paid
        shadowOf(pay).receiveResult(payControl, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // A RESULT_OK carrying pay_result success makes the screen open the result screen for T900
        // and finish itself.
        Intent result = ScreenTest.started(pay, PayResultActivity.class);
        assertEquals("T900", result.getStringExtra("trade_no"));
        assertTrue(pay.isFinishing());
        // The controller is kept, not just the activity, so the result screen can be destroyed at
        // the end of the test.
        ActivityController<PayResultActivity> shown = Robolectric.buildActivity(PayResultActivity.class, result).setup();
        PayResultActivity screen = shown.get();
        // On start the result screen queries Pay/status for the trade; the wait lets that answer
        // arrive before the label is read.
        server.await("Pay/status", 1);
        assertEquals("T900", server.paramsOf("Pay/status").getString("trade_no"));
        assertEquals("恭喜您，购买成功", ((TextView) screen.findViewById(R.id.pay_result_tv)).getText().toString());
        // without its codes the screen asks again on a timer thread every 30 s until it is destroyed
        shown.destroy();
    }

    @Test
    public void withoutTheServersWaysTheAppsOwnAreOffered() throws Exception {
        // With flag 0 and no data, the screen ignores the server and offers its own built-in ways,
        // three of them.
        server.answer("Pay/payways", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"flag\":0}}");
        openPayScreen();
        assertEquals(3, ways.getCount());
        assertEquals("支付宝支付", ((TextView) ways.getChildAt(0).findViewById(R.id.pay_name_tv)).getText().toString());
        // WeChat is the third row, index 2, which payWith then picks.
        assertEquals("微信支付", ((TextView) ways.getChildAt(2).findViewById(R.id.pay_name_tv)).getText().toString());

        // WeChat pay through the stand-in, which finds no WeChat app
        JSONObject sent = payWith(2, "{\"ret\":10000,\"msg\":\"\",\"result\":{\"payReq\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
        assertEquals("10", sent.getString("thirdPayType"));
        // The dialog uses a custom layout, so its text is read from the dialog_message view rather
        // than through an AlertDialog shadow.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("没有安装微信", message.getText().toString());
    }

    @Test
    public void aHighlightThatTheIntroLacksLeavesTheIntroPlain() throws Exception {
        // intro_highlight names a phrase that does not occur in intro, so nothing is marked and
        // the intro shows unchanged.
        server.answer("Pay/payways", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"flag\":1,\"data\":{\"third_pay_ways\":[{\"pay_id\":\"11\","
                + "\"pay_name\":\"支付宝\",\"intro\":\"推荐有支付宝账号的用户使用\",\"intro_highlight\":\"立减5元\"}]}}}");
        openPayScreen();
        assertEquals("推荐有支付宝账号的用户使用", ((TextView) ways.getChildAt(0).findViewById(R.id.intro_tv)).getText().toString());
    }

    @Test
    public void aBankCardIsChosenItsPayPageOpensAndItsReturnShowsTheResult() throws Exception {
        // One bank-card way, pay_id 8, offering one credit card and two deposit cards.
        server.answer("Pay/payways", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"flag\":1,\"data\":{\"third_pay_ways\":[{\"pay_id\":\"8\","
                + "\"pay_name\":\"银行卡支付\",\"credit_card\":[{\"card_id\":\"301\",\"card_name\":\"招商银行信用卡\"}],"
                + "\"deposit_card\":[{\"card_id\":\"401\",\"card_name\":\"工商银行储蓄卡\"},{\"card_id\":\"402\",\"card_name\":\"建设银行储蓄卡\"}]}]}}}");
        openPayScreen();
        shadowOf(ways).performItemClick(0);
        // For the card way, confirming sends only Pay/check and opens the bank chooser; Pay/pay
        // waits until a card comes back.
        pay.findViewById(R.id.bt_confirm).performClick();
        server.await("Pay/check", 1);
        Intent chooseBank = ScreenTest.started(pay, ChooseBankActivity.class);

        ChooseBankActivity banks = Robolectric.buildActivity(ChooseBankActivity.class, chooseBank).setup().get();
        // The deposit tab moves the pager, and idling lets the page change settle before its list
        // is read.
        banks.findViewById(R.id.deposit_card_tv).performClick();
        OrderPayTestSupport.idle();
        ViewPager pager = (ViewPager) banks.findViewById(R.id.view_pager);
        // Pager page 1 holds the deposit cards; its row 1 is the second deposit card, id 402.
        ListView deposit = (ListView) pager.getChildAt(1).findViewById(R.id.bank_list_view);
        shadowOf(deposit).populateItems();
        assertEquals("建设银行储蓄卡", ((TextView) deposit.getChildAt(1).findViewById(R.id.bank_name_tv)).getText().toString());
        shadowOf(deposit).performItemClick(1);
        // Picking a card finishes the chooser with a result that carries the card.
        assertTrue(banks.isFinishing());

        server.answer("Pay/pay", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"url\":\"http://pay.groupbuy.example/bank?trade_no=T900\"}}");
        // Robolectric does not deliver the chooser's result by itself, so it is handed back here.
        // The pay screen then posts Pay/pay with card_id 402 and thirdPayType 8.
        shadowOf(pay).receiveResult(chooseBank, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        server.await("Pay/pay", 1);
        assertEquals("402", server.paramsOf("Pay/pay").getString("card_id"));
        assertEquals("8", server.paramsOf("Pay/pay").getString("thirdPayType"));

        // The url in the pay answer opens PayWapActivity, which titles its back button with the
        // chosen card's name and loads that url.
        Intent page = ScreenTest.started(pay, PayWapActivity.class);
        PayWapActivity wap = Robolectric.buildActivity(PayWapActivity.class, page).setup().get();
        assertEquals("建设银行储蓄卡", ((TextView) wap.findViewById(R.id.tv_back)).getText().toString());
        WebView web = (WebView) wap.findViewById(R.id.pay_webview);
        assertEquals("http://pay.groupbuy.example/bank?trade_no=T900", shadowOf(web).getLastLoadedUrl());

        // the page returns with its result; the result screen shows what the stand-in says
        server.answer("Pay/status", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"status\":\"1\",\"msg\":\"银行处理中\"}}");
        // Loading the back url with result=success finishes the page and opens the result screen;
        // the status answer was set first so that screen's query is served it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.groupbuy.example/back?result=success");
        assertTrue(wap.isFinishing());
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                ScreenTest.started(wap, PayResultActivity.class)).setup().get();
        server.await("Pay/status", 1);
        assertEquals("T900", server.paramsOf("Pay/status").getString("trade_no"));
        // Status 1 gives the waiting label, and the answer's msg is shown on the notice line.
        assertEquals("等待订单确认", ((TextView) result.findViewById(R.id.pay_result_tv)).getText().toString());
        assertEquals("银行处理中", ((TextView) result.findViewById(R.id.pay_result_notice)).getText().toString());
    }

    @Test
    public void theBalancePaysAfterThePayPasswordIsGiven() throws Exception {
        // With payed equal to the price and a balance of 100, the order is paid from the balance:
        // the pay-way list is hidden and the button shows 0 due.
        server.answer("Trade/orderInfoForPay", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"order_info\":[{\"title\":\"双人火锅套餐\","
                + "\"price\":\"40.00\"}],\"payed\":\"40.00\",\"balance\":\"100\"}}");
        openPayScreen();
        assertEquals(View.GONE, pay.findViewById(R.id.pay_ways_layout).getVisibility());
        assertEquals("确认支付 0元", ((TextView) pay.findViewById(R.id.bt_confirm)).getText().toString());

        // ret 10002 is met with a toast of its msg and a password dialog.
        server.answer("Pay/pay", "{\"ret\":10002,\"msg\":\"请输入支付密码\",\"result\":{}}");
        pay.findViewById(R.id.bt_confirm).performClick();
        server.await("Pay/pay", 1);
        // A balance payment flags is_balance 1 on the check and posts thirdPayType 0 with
        // is_balance as a number.
        assertEquals("1", server.paramsOf("Pay/check").getString("is_balance"));
        JSONObject first = server.paramsOf("Pay/pay");
        assertEquals("0", first.getString("thirdPayType"));
        assertEquals(1, first.getInt("is_balance"));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());

        // The success answer is put in place before the password is submitted, since that
        // submission sends the second Pay/pay.
        server.answer("Pay/pay", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"trade_no\":\"T900\",\"trade_message\":{\"trade_no\":\"T900\","
                + "\"trade_tuangou_status\":\"1\"}}}");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.editText1)).setText("135790");
        password.findViewById(R.id.sureBtn).performClick();
        server.await("Pay/pay", 2);
        // The password is not posted as typed: pcode must equal Validator.getSafeSign of it. This
        // second successful pay opens the result screen for T900.
        assertEquals(Validator.getSafeSign("135790"), server.paramsOf("Pay/pay").getString("pcode"));
        Intent result = ScreenTest.started(pay, PayResultActivity.class);
        assertEquals("T900", result.getStringExtra("trade_no"));
    }

    @Test
    public void aCheckRefusedWithCodeZeroOnlySaysWhy() throws Exception {
        openPayScreen();
        // The check answer is replaced only after the screen opened, so the start-up requests keep
        // their default answers. ret 0 only toasts its msg, and the screen stays open.
        server.answer("Pay/check", "{\"ret\":0,\"msg\":\"库存不足\",\"result\":{}}");
        pay.findViewById(R.id.bt_confirm).performClick();
        server.await("Pay/check", 1);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(false, pay.isFinishing());
    }
}
