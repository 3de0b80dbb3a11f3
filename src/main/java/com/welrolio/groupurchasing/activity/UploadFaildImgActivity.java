/*
 * Shows one comment photo whose earlier upload did not succeed and lets the user send it again.
 * The caller opens it through the static launcher with a camera item, a goods id and a comment id,
 * and onCreate reads these back, shows the local image and wires the back and re-upload taps. A
 * re-upload goes through AppApi, whose callbacks update the shared camera item and post messages
 * to a Handler that switches the progress wheel and failure views. On leaving, the updated item is
 * handed back as the result only if its state is upload-success.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.ProgressWheel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.UploadRequestListener;
import com.welrolio.groupurchasing.entity.CommentUploadImg;
import com.welrolio.groupurchasing.views.MyCameraView;

public class UploadFaildImgActivity extends BaseActivity implements InitViews, View.OnClickListener {

    /**
     * Public key under which the camera item travels both in the launch intent and in the result
     * intent built in onBackPressed, so the caller reads the item back under the same name.
     */
    public static final String EXTRA_CAMERA_ITEM = "extra_camera_item";

    /**
     * Handler message codes; a LOADING message carries the total in arg1 and the current amount in
     * arg2.
     */
    private static final int MESSAGE_WHAT_LOADING = 0;
    private static final int MESSAGE_WHAT_SUCCESS = 1;
    private static final int MESSAGE_WHAT_FAILED = 2;

    private static final String EXTRA_COMMENT_ID = "extra_comment_id";
    private static final String EXTRA_GOODS_ID = "extra_goods_id";

    private MyCameraView.CameraItem mCameraItem;
    private ImageView imgIv;
    private TextView reUploadTv;
    private ProgressWheel progressWheel;

    private String mCommentId;
    private String mGoodsId;

    private ImageView failedIv;
    private Handler handler;

    /**
     * The item must be serializable, since initData reads it back with getSerializableExtra;
     * starting for a result lets the caller's onActivityResult receive the item after a successful
     * re-upload.
     */
    public static void startActivityForResult(Activity context, int requestCode, MyCameraView.CameraItem item, String goodsId, String commentId) {
        Intent intent = new Intent(context, UploadFaildImgActivity.class);
        intent.putExtra(EXTRA_CAMERA_ITEM, item);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_failed_img);
        initBitmapUtils();
        getViews();
        // initData must run before setViews, because setViews reads the image path from the camera
        // item that initData restores from the intent.
        initData();
        setViews();
        setListeners();
    }

    private void initData() {

        Intent intent = getIntent();
        mCameraItem = (MyCameraView.CameraItem) intent.getSerializableExtra(EXTRA_CAMERA_ITEM);
        mCommentId = intent.getStringExtra(EXTRA_COMMENT_ID);
        mGoodsId = intent.getStringExtra(EXTRA_GOODS_ID);


        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so upload callbacks can post here to change views whatever thread they arrive
        // on.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_WHAT_LOADING:
                        int total = msg.arg1;
                        int current = msg.arg2;
                        // The percent is truncated by integer division; for example total 2000 and
                        // current 500 give 25, and the wheel, which uses 360 for full, is set to
                        // 360*25/100 = 90.
                        long percent = current * 100 / total;
                        mCameraItem.setUploadPercent(current * 100 / total);
                        progressWheel.setProgress((int) (360 * percent / 100));
                        mCameraItem.setState(MyCameraView.CameraItem.STATE_UPLOADING);
                        break;
                    case MESSAGE_WHAT_SUCCESS:
                        failedIv.setVisibility(View.INVISIBLE);
                        reUploadTv.setVisibility(View.INVISIBLE);
                        progressWheel.setVisibility(View.INVISIBLE);
                        mCameraItem.setState(MyCameraView.CameraItem.STATE_UPLOAD_SUCCESS);
                        break;
                    case MESSAGE_WHAT_FAILED:
                        // Showing the retry text again lets the user tap for another attempt; the
                        // item's state was already set to failed in the upload callback.
                        ShowMessage.ShowToast(mContext, "上传失败");
                        failedIv.setVisibility(View.VISIBLE);
                        reUploadTv.setVisibility(View.VISIBLE);
                        progressWheel.setVisibility(View.INVISIBLE);
                        break;

                }
            }
        };

    }

    @Override
    public void getViews() {
        imgIv = (ImageView) findViewById(R.id.img_iv);
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setImageResource(R.drawable.icon_back);
        reUploadTv = (TextView) findViewById(R.id.re_upload_tv);
        progressWheel = (ProgressWheel) findViewById(R.id.progressBar);
        failedIv = (ImageView) findViewById(R.id.upload_falied_iv);
    }

    @Override
    public void setViews() {
        pictureUtils.display(imgIv, mCameraItem.getImagePath());
    }

    @Override
    public void setListeners() {
        findViewById(R.id.back_img).setOnClickListener(this);
        reUploadTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回
                onBackPressed();
                break;
            case R.id.re_upload_tv://重新上传
                upload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // return the item to the caller only once it has been uploaded
        if (MyCameraView.CameraItem.STATE_UPLOAD_SUCCESS == mCameraItem.getState()) {
            // Reusing the launch intent means the result also carries the original ids alongside
            // the updated item.
            Intent data = getIntent();
            data.putExtra(EXTRA_CAMERA_ITEM, mCameraItem);
            setResult(RESULT_OK, data);
        }

        super.onBackPressed();
    }

    private void upload() {
        // The wheel is shown and the failure icon hidden before the request; the retry text stays
        // visible until a success message hides it. The arguments after the listener are the goods
        // id, the item's current id, the comment id and the local image path.
        progressWheel.setVisibility(View.VISIBLE);
        failedIv.setVisibility(View.INVISIBLE);
        AppApi.uploadCommentImg(mContext, new UploadRequestListener() {

            @Override
            public void onSuccess(AppApi.Action method, Object obj) {
                // Only a CommentUploadImg whose is_handle is "1" counts as success; any other
                // object or value falls through to the failure path below.
                if (obj instanceof CommentUploadImg) {
                    CommentUploadImg commentUploadImg = (CommentUploadImg) obj;
                    if ("1".equals(commentUploadImg.getIs_handle())) {
                        // The returned path is stored as both the item's id and its web path.
                        mCameraItem.setId(commentUploadImg.getPath());
                        mCameraItem.setWebPath(commentUploadImg.getPath());
                        mCameraItem.setState(MyCameraView.CameraItem.STATE_UPLOAD_SUCCESS);
                        handler.sendEmptyMessage(MESSAGE_WHAT_SUCCESS);
                        return;
                    }
                }
                mCameraItem.setState(MyCameraView.CameraItem.STATE_UPLOAD_FAILED);
                handler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }

            @Override
            public void onError(AppApi.Action method, Object statusCode) {
                mCameraItem.setState(MyCameraView.CameraItem.STATE_UPLOAD_FAILED);
                handler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }

            @Override
            public void updateProgress(long total, long current, boolean forceUpdateUI) {
                // Skipping a zero or negative total keeps the handler from dividing by zero when
                // it computes the percent.
                if (total > 0) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_WHAT_LOADING;
                    msg.arg1 = (int) total;
                    msg.arg2 = (int) current;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

        }, mGoodsId, mCameraItem.getId(), mCommentId, mCameraItem.getImagePath());
    }
}
