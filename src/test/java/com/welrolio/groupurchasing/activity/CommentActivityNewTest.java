/*
 * Runs CommentActivityNew against an OrdersServer JUnit rule instead of ScreenTest, logging in and
 * opening the screen for fd_id 9 before each test, which first fetches Comment/getCommentInfo for
 * trade T200. Tests then set stars and text on the views and press the title's right text to send
 * Comment/addComment, or feed picked photos in through activity results to trigger
 * Comment/uploadImg. The failed-upload test crosses two activities: it builds
 * UploadFaildImgActivity from the Intent the comment screen started, retries there, and hands that
 * screen's result back. Counts passed to server.await include the info request made in open.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.MyCameraView;
import com.welrolio.groupurchasing.views.MyCameraView.CameraItem;
import com.welrolio.groupurchasing.views.StarBar;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * Writing a comment on a paid order: the stars, text and an uploaded photo reach the stand-in; missing
 * text is refused; a photo whose upload failed is sent again from its own screen and comes back uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentActivityNewTest {

    /**
     * Serves the order API; as a JUnit rule it wraps every test.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    /**
     * A per-test folder for photo files, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private CommentActivityNew activity;

    @Before
    public void open() throws Exception {
        // Logs a user in before the screen is built from OrdersServer.commentIntent.
        OrdersServer.login(context);
        Intent intent = OrdersServer.commentIntent(context).putExtra(CommentActivityNew.EXTRA_FD_ID, "9");
        activity = Robolectric.buildActivity(CommentActivityNew.class, intent).setup().get();
        // Waits for the info request, so every test starts with one request already made.
        server.await(1);
        assertEquals(OrdersServer.API + "Comment/getCommentInfo", server.url(0));
        assertEquals("T200", server.params(0).getString("trade_no"));
    }

    @Test
    public void sendsTheStarsAndTheText() throws Exception {
        assertShown(activity.findViewById(R.id.total_bar), activity.findViewById(R.id.comment_et),
                activity.findViewById(R.id.title_bar_right_tv));
        ((StarBar) activity.findViewById(R.id.total_bar)).setStar(4f);
        ((EditText) activity.findViewById(R.id.comment_et)).setText("味道不错，服务热情");
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        server.await(2);

        JSONObject sent = server.paramsOf("Comment/addComment");
        assertEquals("T200", sent.getString("trade_no"));
        // goods_id 7 and codes C1 are not set anywhere in this test; they come from what the
        // screen received.
        assertEquals("7", sent.getString("goods_id"));
        assertEquals("9", sent.getString("fd_id"));
        assertEquals("味道不错，服务热情", sent.getString("content"));
        // scoreinfo is a JSON string inside the params, and a 4f star rating is sent as "4".
        assertEquals("4", new JSONObject(sent.getString("scoreinfo")).getString("total_score"));
        assertEquals("C1", sent.getString("codes"));
    }

    @Test
    public void refusesAMissingScoreOrText() throws Exception {
        ((EditText) activity.findViewById(R.id.comment_et)).setText("味道不错");
        // With text but no stars, the score check refuses first.
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        assertEquals("您还没有对商家打分", ShadowToast.getTextOfLatestToast());

        ((StarBar) activity.findViewById(R.id.total_bar)).setStar(3f);
        ((EditText) activity.findViewById(R.id.comment_et)).setText("  ");
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        // Text made only of spaces is refused as missing.
        assertEquals("请输入文字描述", ShadowToast.getTextOfLatestToast());
        server.await(1);
        // Only the info request was made; neither refused submit sent anything.
        assertEquals(1, ScreenTest.appRequests(server.server).size());
    }

    @Test
    public void aFailedPhotoUploadIsRetriedFromItsScreen() throws Exception {
        // An answer with is_handle 0 leaves the photo marked as failed, as the icon check below
        // shows.
        server.answer("Comment/uploadImg", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_handle\":\"0\"}}");
        CameraItem photo = new CameraItem();
        photo.setType(CameraItem.TYPE_NORMAL_ITEM);
        // An empty file from the temporary folder is enough for the upload request.
        photo.setImagePath(photos.newFile("dish.jpg").getPath());
        ArrayList<CameraItem> picked = new ArrayList<CameraItem>();
        picked.add(photo);
        // Called directly on the activity, with the pick-from-phone request code MyCameraView
        // defines.
        activity.onActivityResult(MyCameraView.REQUEST_CODE_PICK_PHOTO_FROM_PHONE, Activity.RESULT_OK,
                new Intent().putExtra(MyCameraView.EXTRA_CHECKED_ITEMS, picked));
        server.await(2);
        assertEquals(OrdersServer.API + "Comment/uploadImg", server.url(1));
        MyCameraView camera = (MyCameraView) activity.findViewById(R.id.camera_view);
        View tile = camera.findViewById(R.id.camera_view_normal);
        // The failed upload shows the upload_falied_iv icon on the photo tile.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.upload_falied_iv).getVisibility());

        // The paused looper runs the upload's progress after its answer (a device runs it while sending),
        // which marks the photo as uploading again; on a device it stays failed.
        camera.getData().get(0).setState(CameraItem.STATE_UPLOAD_FAILED);
        // Tapping a failed tile starts UploadFaildImgActivity for a result.
        tile.performClick();
        ShadowActivity.IntentForResult retry = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UploadFaildImgActivity.class.getName(), retry.intent.getComponent().getClassName());
        server.answer("Comment/uploadImg", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_handle\":\"1\",\"path\":\"http://img.groupbuy.example/c/1.jpg\"}}");
        // The retry screen is built from the exact Intent the comment screen started, so it
        // receives whatever that screen put in it.
        UploadFaildImgActivity screen = Robolectric.buildActivity(UploadFaildImgActivity.class, retry.intent).setup().get();
        screen.findViewById(R.id.re_upload_tv).performClick();
        server.await(3);
        assertEquals(OrdersServer.API + "Comment/uploadImg", server.url(2));
        // After a successful retry the re-upload button is INVISIBLE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.re_upload_tv).getVisibility());
        screen.findViewById(R.id.back_img).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands the retry screen's result back against the original request; the comment screen
        // then holds the photo as uploaded with the answered path.
        shadowOf(activity).receiveResult(retry.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        CameraItem back = camera.getData().get(0);
        assertEquals(CameraItem.STATE_UPLOAD_SUCCESS, back.getState());
        assertEquals("http://img.groupbuy.example/c/1.jpg", back.getWebPath());
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndSentWithTheComment() throws Exception {
        // Storage permissions are granted up front so the gallery option goes on to the picker.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.answer("Comment/uploadImg", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_handle\":\"1\",\"img_id\":\"i9\","
                + "\"path\":\"http://img.groupbuy.example/c/9.jpg\"}}");
        // The camera view's first child is the strip of tiles; clicking its last tile opens the
        // dialog with get_from_photos.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.camera_view)).getChildAt(0);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.get_from_photos).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the picker hands back the saved photo, which is uploaded at once
        File photo = new File(context.getCacheDir(), "upload_p0.jpg");
        FileUtils.writeByteArrayToFile(photo, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        CameraItem item = new CameraItem();
        item.setType(CameraItem.TYPE_NORMAL_ITEM);
        item.setImagePath(photo.getPath());
        ArrayList<CameraItem> picked = new ArrayList<CameraItem>();
        picked.add(item);
        // The result goes through the shadow with the picker's own Intent, so it matches the
        // request the screen made.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(MyCameraView.EXTRA_CHECKED_ITEMS, picked));
        server.await(2);
        assertEquals(OrdersServer.API + "Comment/uploadImg", server.url(1));
        // The upload body is a multipart form that carries a goods_id field.
        assertTrue(ScreenTest.appRequests(server.server).get(1).bodyText().contains("name=\"goods_id\""));

        ((StarBar) activity.findViewById(R.id.total_bar)).setStar(5f);
        ((EditText) activity.findViewById(R.id.comment_et)).setText("环境很好");
        activity.findViewById(R.id.title_bar_right_tv).performClick();
        server.await(3);
        // img is a JSON object string mapping each uploaded img_id to its path, here i9 to the
        // returned path.
        JSONObject img = new JSONObject(server.paramsOf("Comment/addComment").getString("img"));
        assertEquals("http://img.groupbuy.example/c/9.jpg", img.getString("i9"));
    }
}
