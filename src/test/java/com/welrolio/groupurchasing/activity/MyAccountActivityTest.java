/*
 * Drives the account screen with a session token, uid 42 and answers from the recorded server.
 * Opening makes two requests, one of them Users/profile, once the main looper is idled past its
 * delayed work. Later actions (logout, avatar upload, and gender and birthday changes through
 * UserSetting/setting) are found by their index in appRequests, counted from there. A gender
 * change is followed by another profile fetch.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import java.time.Duration;

import api.ApiServer;

/**
 * The account screen: the profile the server sends, logging out, a new avatar, the gender, the birthday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAccountActivityTest extends ScreenTest {

    @Test
    public void showsTheProfileAndLoggingOutTellsTheServerAndForgetsTheUser() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        answer("Users/profile", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"profile\":{\"user_id\":\"zhangsan\","
                + "\"real_name\":\"小张\",\"money\":\"5\",\"level_info\":{\"level\":\"1\"}}}}");
        answer("Login/logout", "{\"ret\":10000,\"msg\":\"\",\"result\":\"\"}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Advances the main looper clock by 600 ms, so work the screen posts with a delay runs
        // before the two opening requests are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(2);
        // The nickname label shows real_name from the profile.
        assertEquals("小张", textOf(activity, R.id.tv_nickname));

        activity.findViewById(R.id.bt_login_out).performClick();
        // dialog_button2 confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        await(3);
        // The logout is the third request, index 2, after the two made on opening.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/logout", appRequests(server).get(2).url());
        assertEquals("42", sentParams(2).getString("uid"));
        assertNull(session.getToken());
        assertTrue(activity.isFinishing());
        // Logging out clears the token and finishes the screen with result code 983.
        assertEquals(983, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploadedAsTheAvatar() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.get(context).setToken("tok-9");
        Session.get(context).setUid("42");
        answer("UserSetting/upPic", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_handle\":\"1\",\"path\":\"p.jpg\"}}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        activity.findViewById(R.id.rl_touxiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.get_from_photos).performClick();
        // The gallery pick is started for result; feeding back a content URI as its result makes
        // the screen start the crop.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the crop screen writes its picture where it is told to
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop intent works on the picked URI and names an output file in EXTRA_OUTPUT.
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop activity runs, so the test writes a 30×30 PNG at the output path itself before
        // returning RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(1);
        ApiServer.Request upload = null;
        // The loop keeps the last upPic request, whatever other requests are recorded around it.
        for (ApiServer.Request request : appRequests(server)) {
            if (request.path.endsWith("UserSetting/upPic")) {
                upload = request;
            }
        }
        // ISO-8859-1 maps each byte to one char, so the binary image in the multipart body decodes
        // without loss and its text parts can be searched.
        String body = new String(upload.body, StandardCharsets.ISO_8859_1);
        // The body must hold the img_file part and a field whose value is the uid 42.
        assertTrue(body.contains("name=\"img_file\"") && body.contains("\r\n42\r\n"));
        await(appRequests(server).size());
        assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherGenderIsSentAndTheSameOneIsNot() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        String profile = "{\"ret\":10000,\"msg\":\"\",\"result\":{\"profile\":{\"user_id\":\"zhangsan\",\"gender\":\"%s\","
                + "\"level_info\":{\"level\":\"1\"}}}}";
        // Profile gender "2" is shown as 男.
        answer("Users/profile", String.format(profile, "2"));
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(2);
        TextView gender = (TextView) activity.findViewById(R.id.tv_manage_sex);
        assertEquals("男", gender.getText().toString());
        int sent = appRequests(server).size();
        activity.findViewById(R.id.rl_manage_sex).performClick();
        // The option tagged 1 is the gender already shown, so no request follows; awaiting the
        // unchanged count and then comparing it proves this.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_layout).findViewWithTag(1).performClick();
        await(sent);
        assertEquals(sent, appRequests(server).size());

        answer("UserSetting/setting", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"message\":\"性别修改成功\"}}");
        answer("Users/profile", String.format(profile, "1"));
        activity.findViewById(R.id.rl_manage_sex).performClick();
        // The option tagged 0 posts gender "1"; the screen then fetches the profile again, hence
        // two more requests, and shows 女 from the new answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_layout).findViewWithTag(0).performClick();
        await(sent + 2);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserSetting/setting", appRequests(server).get(sent).url());
        assertEquals("1", sentParams(sent).getString("gender"));
        assertEquals("42", sentParams(sent).getString("uid"));
        assertEquals("性别修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("女", gender.getText().toString());
    }

    @Test
    public void theBirthdayPickedOnTheWheelsIsSent() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        answer("Users/profile", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"profile\":{\"user_id\":\"zhangsan\","
                + "\"birth\":\"1990-01-01\",\"level_info\":{\"level\":\"1\"}}}}");
        answer("UserSetting/setting", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"message\":\"生日修改成功\"}}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(2);
        int sent = appRequests(server).size();
        activity.findViewById(R.id.rl_manage_date).performClick();
        // The year, month and day wheels are set by index.
        android.app.Dialog wheels = ShadowDialog.getLatestDialog();
        ((com.melnodex.widget.timeWheel.WheelView) wheels.findViewById(com.melnodex.R.id.year)).setCurrentItem(88);
        ((com.melnodex.widget.timeWheel.WheelView) wheels.findViewById(com.melnodex.R.id.month)).setCurrentItem(4);
        ((com.melnodex.widget.timeWheel.WheelView) wheels.findViewById(com.melnodex.R.id.day)).setCurrentItem(19);
        // Index 88 gives 1988, so the year wheel starts at 1900; month index 4 and day index 19
        // give 05 and 20, as both wheels show one at index 0. The confirm posts birth as
        // yyyy-MM-dd.
        wheels.findViewById(R.id.buttonsure).performClick();
        await(sent + 1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserSetting/setting", appRequests(server).get(sent).url());
        assertEquals("1988-05-20", sentParams(sent).getString("birth"));
        assertEquals("生日修改成功", ShadowToast.getTextOfLatestToast());
    }
}
