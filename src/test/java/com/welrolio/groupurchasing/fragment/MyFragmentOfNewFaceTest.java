package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.views.MyTwoTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "my" tab of the main screen: the logged-in user's profile from the server, or the offer to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFragmentOfNewFaceTest extends ScreenTest {

    private MainActivity openMyTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("main_fragment_index", 2)).setup().get();
    }

    @Test
    public void aLoggedInUserSeesNameBalanceAndCounts() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        answer("Users/profile", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"profile\":{\"user_id\":\"zhangsan\","
                + "\"real_name\":\"张三\",\"money\":\"1234.5\",\"ticket_num\":\"3\",\"collect_num\":\"120\","
                + "\"code_num\":\"7\",\"notpay_num\":\"2\",\"level_info\":{\"level\":\"2\"}}}}");
        MainActivity main = openMyTab();
        await(2);

        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_logined).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_unlogined).getVisibility());
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1,234.5元", up(main, R.id.mttv_balace));
        assertEquals("3张", up(main, R.id.mttv_my_coupon));
        assertEquals("99+", up(main, R.id.mttv_collect));
        assertEquals("7", up(main, R.id.mttv_welrolio_coupon));
    }

    @Test
    public void aLoggedOutUserIsOfferedTheLogin() throws Exception {
        MainActivity main = openMyTab();
        await(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unlogined).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_logined).getVisibility());
        main.findViewById(R.id.mttv_balace).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABOUTMONEY", next.getStringExtra("ABOUTMONEY"));
    }

    private static String up(MainActivity main, int id) {
        return ((MyTwoTextView) main.findViewById(id)).getUpTextView().getText().toString();
    }
}
