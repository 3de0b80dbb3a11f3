/*
 * Tests binding and unbinding the Weibo account on the share settings screen. A stored user list
 * saved in the session makes a tap open the account picker. The picker's result is fed back by
 * hand, and it binds that user's token and id; a second tap clears them. With no stored users, the
 * tap goes straight to sign-in, which toasts a cancel and leaves the token empty.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.SinaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Binding the Weibo account that shares go to: a stored account is picked, a new one goes through
 * the sign-in stand-in, which reports that the sign-in did not happen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareConfigActivityTest extends ScreenTest {

    @Test
    public void aStoredAccountIsPickedThenUnbound() {
        SinaUser user = new SinaUser();
        user.setUserName("微博用户");
        user.setUserID("5001");
        user.setToken("sina-tok");
        user.setExpiresTime("99");
        ArrayList<SinaUser> users = new ArrayList<SinaUser>();
        users.add(user);
        Session session = Session.get(context);
        // The user list is saved under the key the screen reads, before the screen is built, so
        // the picker lists this one account.
        session.saveObject("pref.welrolio.sina_users", users);
        ShareConfigActivity activity = Robolectric.buildActivity(ShareConfigActivity.class).setup().get();
        activity.findViewById(R.id.share_config_sina).performClick();

        // The tap starts the picker for a result. Robolectric does not pass results between
        // activities, so the picker is built from this same intent and its result code and intent
        // are handed back with receiveResult.
        Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SinaLoginActivity.class.getName(), list.getComponent().getClassName());
        SinaLoginActivity picker = Robolectric.buildActivity(SinaLoginActivity.class, list).setup().get();
        android.widget.ListView rows = (android.widget.ListView) picker.findViewById(R.id.act_sina_loginList);
        // Row 0 is the only stored account.
        shadowOf(rows).performItemClick(0);
        shadowOf(activity).receiveResult(list, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Binding copies the picked user's token and id into the session.
        assertEquals("sina-tok", session.getSinaToken());
        assertEquals("5001", session.getSinaUid());
        TextView state = (TextView) activity.findViewById(R.id.share_config_sina_state);
        assertEquals("已绑定，点击解除", state.getText().toString());

        // A tap while bound unbinds: the token becomes an empty string and the state text changes
        // back.
        activity.findViewById(R.id.share_config_sina).performClick();
        assertEquals("", session.getSinaToken());
        assertEquals("未绑定，点击绑定", state.getText().toString());
    }

    @Test
    public void aNewAccountGoesThroughTheSignInStandInAndStaysUnbound() {
        // Without stored users, the tap skips the picker; the sign-in reports a cancel through a
        // toast, and no token is saved.
        ShareConfigActivity activity = Robolectric.buildActivity(ShareConfigActivity.class).setup().get();
        activity.findViewById(R.id.share_config_sina).performClick();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertEquals("", Session.get(context).getSinaToken());
    }
}
