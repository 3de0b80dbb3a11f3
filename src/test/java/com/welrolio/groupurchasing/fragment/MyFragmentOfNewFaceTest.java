/*
 * Opens MainActivity on its my tab (fragment index 2), with or without a token and uid in the
 * Session, against answers set through ScreenTest. With a logged-in session the tab shows the
 * served profile: the test checks how the name, balance, coupon, collect and code counts are
 * formatted, and that the level opens AccountActivity. With a logged-out session the login block
 * shows and a balance tap starts LoginActivity. The store test serves settledCount with msg 0 and
 * then 1, which gives first the limit toast and then the settledIn form in WebViewActivity_X5. up
 * reads the upper text of a MyTwoTextView.
 */
package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.AccountActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.activity.WebViewActivity_X5;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.views.MyTwoTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * The "my" tab of the main screen: the logged-in user's profile from the server and the upgrade rules, or
 * the offer to log in; opening a store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFragmentOfNewFaceTest extends ScreenTest {

    /**
     * Each test builds its own activity here; the extra main_fragment_index 2 selects the my tab.
     */
    private MainActivity openMyTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("main_fragment_index", 2)).setup().get();
    }

    @Test
    public void aLoggedInUserSeesNameBalanceAndCounts() throws Exception {
        Session session = Session.get(context);
        // Token and uid set before the start are what differ from the logged-out test, where the
        // login block shows instead.
        session.setToken("tok-9");
        session.setUid("42");
        answer("Users/profile", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"profile\":{\"user_id\":\"zhangsan\","
                + "\"real_name\":\"张三\",\"money\":\"1234.5\",\"ticket_num\":\"3\",\"collect_num\":\"120\","
                + "\"code_num\":\"7\",\"notpay_num\":\"2\",\"level_info\":{\"level\":\"2\"}}}}");
        MainActivity main = openMyTab();
        await(2);

        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_logined).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_unlogined).getVisibility());
        assertEquals("张三", textOf(main, R.id.tv_name));
        // money 1234.5 is shown with a thousands separator and the yuan sign: 1,234.5元.
        assertEquals("1,234.5元", up(main, R.id.mttv_balace));
        // ticket_num 3 gets the 张 suffix, while code_num 7 below is shown bare.
        assertEquals("3张", up(main, R.id.mttv_my_coupon));
        // collect_num 120 is over 99, so the count is capped as 99+.
        assertEquals("99+", up(main, R.id.mttv_collect));
        assertEquals("7", up(main, R.id.mttv_welrolio_coupon));
        assertShown(main.findViewById(R.id.mttv_balace), main.findViewById(R.id.mttv_my_coupon));

        // the level opens the upgrade rules' page
        main.findViewById(R.id.ll_user_level).performClick();
        Intent rules = started(main, AccountActivity.class);
        assertEquals("http://m216.shop.example/updateRule.php?fr=15301", rules.getStringExtra("duoBao_url"));
    }

    @Test
    public void aLoggedOutUserIsOfferedTheLogin() throws Exception {
        MainActivity main = openMyTab();
        await(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unlogined).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_logined).getVisibility());
        assertShown(main.findViewById(R.id.mttv_balace));
        // When logged out, the balance tap leads to LoginActivity and carries ABOUTMONEY as both
        // the extra's key and its value.
        main.findViewById(R.id.mttv_balace).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABOUTMONEY", next.getStringExtra("ABOUTMONEY"));
    }

    @Test
    public void openingAStoreIsRefusedAtTheDaysLimitAndOtherwiseShowsTheServersForm() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        // With the same ret as the other answers, msg 0 is the case the screen refuses with the
        // limit toast.
        answer("Merchant/settledCount", "{\"ret\":10000,\"msg\":0,\"result\":{}}");
        MainActivity main = openMyTab();
        await(1);
        main.findViewById(R.id.tv_openStore).performClick();
        awaitSent("Merchant/settledCount", 1);
        assertEquals("当日提交次数已达上限", ShadowToast.getTextOfLatestToast());

        // msg 1 lets the tap go on to settledIn, whose htmlInfo is handed to the web screen as its
        // content.
        answer("Merchant/settledCount", "{\"ret\":10000,\"msg\":1,\"result\":{}}");
        answer("Merchant/settledIn", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"htmlInfo\":\"<form>入驻申请</form>\"}}");
        main.findViewById(R.id.tv_openStore).performClick();
        awaitSent("Merchant/settledIn", 1);
        Intent form = started(main, WebViewActivity_X5.class);
        assertEquals("<form>入驻申请</form>", form.getStringExtra("content"));
        assertEquals("商家入驻", form.getStringExtra("title"));
        assertEquals(1, form.getIntExtra("type", 0));
    }

    /**
     * Casts the view to MyTwoTextView, so it throws if the id names another kind of view.
     */
    private static String up(MainActivity main, int id) {
        return ((MyTwoTextView) main.findViewById(id)).getUpTextView().getText().toString();
    }
}
