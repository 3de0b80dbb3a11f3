/*
 * Walks from the comment form CommentActivityNew into the full-size photo screen and back,
 * checking that a photo deleted there is left out of the comment that gets sent. The form's
 * getCommentInfo reply supplies three images, and clicking one starts CommentPhotoActivity for a
 * result. The test hands that result back to the form with receiveResult, and only then fills in
 * and sends the form, so addComment reflects the deletion. OrdersServer, a JUnit rule, serves the
 * replies and records the requests.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.StarBar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A comment's photos full size: a deleted photo leaves the comment, and the rest are sent with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentPhotoActivityTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own server with no
     * answers or requests left over from another test.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDeletedPhotoIsNotSentWithTheComment() throws Exception {
        OrdersServer.login(context);
        server.answer("Comment/getCommentInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"imgs\":[{\"id\":\"i1\",\"path\":\"http://img.example/1.jpg\"},"
                + "{\"id\":\"i2\",\"path\":\"http://img.example/2.jpg\"},{\"id\":\"i3\",\"path\":\"http://img.example/3.jpg\"}]}}");
        CommentActivityNew comment = Robolectric.buildActivity(CommentActivityNew.class, OrdersServer.commentIntent(context)).setup().get();
        // Waits for the first request, getCommentInfo, so the photo strip is filled before it is
        // read.
        server.await(1);

        // the second photo of the strip opens the photos at that one
        ViewGroup strip = (ViewGroup) ((ViewGroup) comment.findViewById(R.id.camera_view)).getChildAt(0);
        // Index 1 is the second photo of the strip, i2.
        strip.getChildAt(1).performClick();
        ShadowActivity.IntentForResult open = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(CommentPhotoActivity.class.getName(), open.intent.getComponent().getClassName());
        CommentPhotoActivity photos = Robolectric.buildActivity(CommentPhotoActivity.class, open.intent).setup().get();
        TextView title = (TextView) photos.findViewById(R.id.title_bar_center_tv);
        // The title is position over total, so the second of three photos gives 2/3.
        assertEquals("2/3", title.getText().toString());
        assertShown(title, photos.findViewById(R.id.back_img), photos.findViewById(R.id.del_iv));

        photos.findViewById(R.id.del_iv).performClick();
        // Deleting has to be confirmed in a dialog, and del_tv is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.del_tv).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Once i2 is gone the screen stays on position 2, which now shows i3, the second of the
        // two photos left, so the title reads 2/2.
        assertEquals("2/2", title.getText().toString());
        // Deleting does not close the screen; only the back press below ends it with RESULT_OK.
        assertFalse(photos.isFinishing());
        photos.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());

        // Hands the photo screen's result intent back to the form, which must then drop i2 from
        // the photos it sends.
        shadowOf(comment).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        ((StarBar) comment.findViewById(R.id.total_bar)).setStar(4f);
        ((EditText) comment.findViewById(R.id.comment_et)).setText("分量很足");
        comment.findViewById(R.id.title_bar_right_tv).performClick();
        server.await(2);
        // img is a JSON object sent as a string, with each photo id as a key and its path as the
        // value, so only the keys i1 and i3 remain.
        JSONObject img = new JSONObject(server.paramsOf("Comment/addComment").getString("img"));
        assertEquals(2, img.length());
        assertEquals("http://img.example/1.jpg", img.getString("i1"));
        assertEquals("http://img.example/3.jpg", img.getString("i3"));
        assertFalse(img.has("i2"));
    }
}
