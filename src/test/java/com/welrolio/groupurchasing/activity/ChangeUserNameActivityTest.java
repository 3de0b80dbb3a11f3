/*
 * Checks ChangeUserNameActivity started with the name "abc": submitting that three-character name
 * is refused locally with no request, while a valid new name is sent to UserSetting/setting,
 * toasted as changed, and handed back in the result with code 777.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the user name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeUserNameActivityTest extends ScreenTest {

    @Test
    public void sendsTheNewNameAndHandsItBack() throws Exception {
        ChangeUserNameActivity activity = Robolectric.buildActivity(ChangeUserNameActivity.class,
                new Intent(context, ChangeUserNameActivity.class).putExtra("username", "abc")).setup().get();
        // too short a name is refused before anything is sent
        activity.findViewById(R.id.code_submit).performClick();
        assertEquals("用户名仅支持4到20个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());

        // Six characters, inside the 4 to 20 range the refusal toast names.
        type(activity, R.id.et_username, "新名字abc");
        activity.findViewById(R.id.code_submit).performClick();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserSetting/setting", appRequests(server).get(0).url());
        // The new name travels under the key user_id.
        assertEquals("新名字abc", sentParams(0).getString("user_id"));
        assertEquals("用户名修改成功", ShadowToast.getTextOfLatestToast());
        // On success the result code is 777 and the new name rides in the username extra.
        assertEquals(777, shadowOf(activity).getResultCode());
        assertEquals("新名字abc", shadowOf(activity).getResultIntent().getStringExtra("username"));
    }
}
