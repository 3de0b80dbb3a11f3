/*
 * Shows a screen for writing, editing or viewing a buyer's comment on a purchased item: a total
 * star score, per-category scores, text, an optional branch shop and photos. onCreate reads the
 * launch extras and asks the server for the comment data, and handlePreCommentInfo fills the views
 * once onSuccess receives it. The commentType field is set from the Feedback extra. It decides the
 * title, whether the inputs are enabled, and whether publishing adds or edits. Publishing runs
 * addComment's checks and then doComment. Backing out may ask for confirmation, then asks the
 * server to delete the photos added during this visit, which are tracked in addedCameraItems.
 */
package com.welrolio.groupurchasing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CommentScoreAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CommentAddComment;
import com.welrolio.groupurchasing.entity.CommentEditComment;
import com.welrolio.groupurchasing.entity.CommentImgs;
import com.welrolio.groupurchasing.entity.CommentScoreCate;
import com.welrolio.groupurchasing.entity.CommentShop;
import com.welrolio.groupurchasing.entity.CommentShopInfo;
import com.welrolio.groupurchasing.entity.CommentShopList;
import com.welrolio.groupurchasing.entity.Feedback;
import com.welrolio.groupurchasing.entity.PreCommentInfo;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.MyCameraView;
import com.welrolio.groupurchasing.views.MyCameraView.CameraItem;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The activity is its own click, camera-view and API listener, so every dialog button, photo tile
 * and network reply comes back to a method of this class.
 */
public class CommentActivityNew extends BaseActivity implements InitViews,
        MyCameraView.OnItemClickListener, OnClickListener, ApiRequestListener, MyCameraView.OnItemsChangedListener {

    private TextView sendTv;
    private TextView titleTv;
    private MyCameraView cameraView;
    private ProgressBarView progressBarView;
    private StarBar totalBar;
    private TextView totalScoreTv;
    private TextView tipsTv;
    private View shopLayout;
    private TextView shopTv;
    private ImageView arrowRightIv;
    private TextView mTvSelect;
    private TextView commentTipTv;
    private TextView addTimeTv;
    private ScrollListView commentLv;
    private EditText commentEt;
    private TextView commentCountTv;
    private ImageView upArrowIndicateIv;

    private CommentScoreAdapter mCommentScoreAdapter;

    /**
     * Bottom dialog offering camera, gallery or cancel; showCamearDialog builds it on first use
     * and reuses it afterwards.
     */
    private AlertDialog cameraDialog;
    /**
     * These values are compared against commentType, which comes from Feedback.getType(); with no
     * Feedback extra it stays 0, the new-comment mode.
     */
    private static final int COMMENT_TYPE_NO_COMMENTS = 0;
    private static final int COMMENT_TYPE_MODIFY_COMMENTS = 1;
    private static final int COMMENT_TYPE_SEE_COMMENTS = 2;

    /**
     * 0  表示未评论
     * 1  修改评论
     * 2  查看评论
     */
    private int commentType;

    /**
     * Comes from the Feedback extra and stays null without one; it is passed to the info request,
     * the edit request, the camera view and image deletions.
     */
    private String commentId;

    /**
     * Set by any rating change or text change; together with the adapter's own flag it decides
     * whether backing out asks for confirmation.
     */
    private boolean isModified;

    WelrolioMultiDialogRound backDialog;
    private static final int DEFAULT_FAILED_POSITION = -1;
    /**
     * Position of the tile whose failed upload is being retried; onItemClick sets it, and it
     * returns to -1 whenever the retry screen comes back.
     */
    private int mFailedPosition = DEFAULT_FAILED_POSITION;

    private String goodsId;
    private String tradeNo;
    /**
     * Shop groups from the server; addComment requires a branch choice when the first group's list
     * is not empty.
     */
    private List<CommentShopList> commentShopsList;
    private boolean isShop;
    //分店ID
    private String fdId;
    private PreCommentInfo preCommentInfo;
    /**
     * Map of image id to web path, sent only with a new comment and rebuilt on every publish
     * attempt.
     */
    private HashMap<String, String> imgs;
    private String content;
    private List<CommentImgs> images;
    /**
     * Collects every image added on this screen, by an upload or a retried one, and
     * deleteAddedImageWhenCancel removes them on the server.
     */
    private ArrayList<CameraItem> addedCameraItems = new ArrayList<>();

    protected CheckPermission checkPermission;

    /**
     * Codes parsed from the comma-separated Feedback string; only the add request sends them.
     */
    private ArrayList<String> codes;
    /**
     * Category key to score string plus a total_score entry, built in addComment for either
     * request.
     */
    private HashMap<String, String> scoreInfos;
    /**
     * True until the first rating in new-comment mode has copied its value into every category.
     */
    private boolean isFristFromUser = true;

    public static final String EXTRA_FEED_BACK = "extra_feed_back";
    public static final String EXTRA_FD_ID = "extra_fd_id";
    public static final String EXTRA_TRADE_NO = "extra_trade_no";
    public static final String EXTRA_GOODS_ID = "extra_goods_id";

    /**
     * The permission screen started from onCreate uses this same code, so its result also arrives
     * in the photo branch of onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 1;
    public static final int REQUEST_CODE_UPLOAD_FAILED = 2;
    private static final int SELECT_SHOP_REQUEST_CODE = 3;

    /**
     * Launches the screen only when tradeNo, goodsId and the session uid all pass Tools.isNull;
     * otherwise nothing starts and no result returns. feed_back is dereferenced for its branch id,
     * so it must be non-null.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String tradeNo, String goodsId, Feedback feed_back) {
        Session session = Session.get(activity);
        if (!Tools.isNull(tradeNo) && !Tools.isNull(goodsId) && !Tools.isNull(session.getUid())) {
            Intent intent = new Intent(activity, CommentActivityNew.class);
            intent.putExtra(EXTRA_FD_ID, feed_back.getFd_id());
            intent.putExtra(EXTRA_TRADE_NO, tradeNo);
            intent.putExtra(EXTRA_GOODS_ID, goodsId);
            intent.putExtra(EXTRA_FEED_BACK, feed_back);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("onCreate setContentView before");
        setContentView(R.layout.activity_comment);
        checkPermission = CheckPermission.getInstance(this);
        // When permissionSet returns true, a permission screen is launched, but creation goes on
        // without waiting for its result.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
            startPermissionActivity();
        }
        LogUtils.d("onCreate setContentView after");
        // Order matters: getViews must run first because initData's getCommentInfo uses
        // progressBarView, and setViews and setListeners read the commentType that initData sets.
        getViews();
        initData();
        setViews();
        setListeners();
    }

    protected void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, REQUEST_CODE_PHOTO, ConstantValues.PERMISSION_COMMENT);
    }

    /**
     * Codes 542 and 543 are matched in onActivityResult, which opens the camera or the gallery
     * only when the permission screen returns PERMISSIONS_GRANTED.
     */
    protected void startCameraPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 542, Manifest.permission.CAMERA);
    }

    protected void startStroePermissionActivity() {
        PermissionActivity.startActivityForResult(this, 543, ConstantValues.PERMISSION_STORAGE);
    }

    private void initData() {
        Intent intent = getIntent();
        fdId = intent.getStringExtra(EXTRA_FD_ID);
        tradeNo = intent.getStringExtra(EXTRA_TRADE_NO);
        goodsId = intent.getStringExtra(EXTRA_GOODS_ID);
        Feedback feedback = (Feedback) intent.getSerializableExtra(EXTRA_FEED_BACK);
        codes = new ArrayList<>();
        if (feedback != null) {
            commentId = feedback.getComment_id();
            // Each comma-separated piece becomes one code, e.g. "A1,B2" adds "A1" and then "B2".
            String[] codeArray = feedback.getCodes().split(",");
            if (codeArray != null && codeArray.length > 0) {
                for (String code : codeArray) {
                    codes.add(code);
                }
            }
            commentType = feedback.getType();
        }
        // Starts the network load at once; the reply comes back to onSuccess or onError as
        // GET_COMMENT_INFO_JSON.
        getCommentInfo();
    }

    //==================================InitViews==================================

    @Override
    public void getViews() {
        titleTv = (TextView) findViewById(R.id.title_bar_center_tv);
        ImageView mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        mTvSelect = (TextView) findViewById(R.id.tv_goodshop_select);

        sendTv = (TextView) findViewById(R.id.title_bar_right_tv);
        cameraView = (MyCameraView) findViewById(R.id.camera_view);
        progressBarView = (ProgressBarView) findViewById(R.id.progress_bar_view);
        tipsTv = (TextView) findViewById(R.id.tip_tv);
        shopLayout = findViewById(R.id.shop_layout);
        shopTv = (TextView) findViewById(R.id.shop_tv);
        arrowRightIv = (ImageView) findViewById(R.id.iv_arrow_right);
        commentTipTv = (TextView) findViewById(R.id.tv_comment_tips);
        addTimeTv = (TextView) findViewById(R.id.tv_add_time);
        commentLv = (ScrollListView) findViewById(R.id.comment_lv);
        commentEt = (EditText) findViewById(R.id.comment_et);
        upArrowIndicateIv = (ImageView) findViewById(R.id.iv_score_indicate);
        totalBar = (StarBar) findViewById(R.id.total_bar);
        totalScoreTv = (TextView) findViewById(R.id.total_score_tv);
        // Stays hidden until the user rates or the server supplies a total score.
        totalScoreTv.setVisibility(View.INVISIBLE);
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_comment);
        commentCountTv = (TextView) findViewById(R.id.comment_count_tv);

        // Asks the list, and through it its parents such as the enclosing ScrollView, not to
        // intercept touches, so the list scrolls on its own; returning false leaves normal event
        // handling to the list.
        commentLv.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Override
    public void setViews() {
        sendTv.setText("发布");
        // Only modify mode gets its own title; new and view modes both show the details title, and
        // view mode also hides the publish button.
        if (commentType == COMMENT_TYPE_MODIFY_COMMENTS) {
            titleTv.setText("修改评价");
        } else {
            titleTv.setText("评价详情");
        }
        if (commentType == COMMENT_TYPE_SEE_COMMENTS) {
            sendTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        // In view mode the photo tiles are not clickable, so no add, retry or viewer flow can
        // start.
        if (commentType == COMMENT_TYPE_SEE_COMMENTS) {
            cameraView.setClick(false);
        }
        cameraView.setOnItemclickListener(this);
        cameraView.setOnItemsChangedListener(this);

        sendTv.setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);

        totalBar.setClickable(true);
        totalBar.setOnRatingChangeListener(new StarBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Any rating change marks the screen as modified and shows the number as text,
                // e.g. 3.5 becomes "3.5".
                isModified = true;
                totalScoreTv.setVisibility(View.VISIBLE);
                totalScoreTv.setText(RatingCount + "");
                // Only the first change in new-comment mode seeds the categories, e.g. a rating of
                // 4 sets every category to "4.0"; later changes leave the categories as they are.
                if (isFristFromUser) {
                    if (commentType == COMMENT_TYPE_NO_COMMENTS) {
                        //评分变化,所有 单项都是和总分变化相同
                        if (mCommentScoreAdapter != null) {
                            List<CommentScoreCate> scoreList = mCommentScoreAdapter.getData();
                            if (scoreList != null) {
                                for (CommentScoreCate commentScoreCate : scoreList) {
                                    commentScoreCate.setScore(RatingCount + "");
                                }
                                upArrowIndicateIv.setVisibility(View.VISIBLE);
                            }
                            mCommentScoreAdapter.notifyDataSetChanged(scoreList);
                        }
                        // The category list becomes visible even if no adapter has been created
                        // yet.
                        commentLv.setVisibility(View.VISIBLE);
                        isFristFromUser = false;
                    }
                }
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing also counts as a modification. The watcher only updates the counter, e.g.
                // 12 characters show "12/300", and does not trim or cut the text.
                isModified = true;
                String time = s.toString();
                int curCount = 0;
                if (!TextUtils.isEmpty(time)) {
                    curCount = time.length();
                }
                commentCountTv.setText(curCount + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code belongs to one flow started from this screen; super is called
        // afterwards for every code.
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                // Result of the photo viewer: removed tiles are dropped first by index and then by
                // item, and the list is then set back into the camera view. A null data leaves the
                // tiles unchanged.
                if (data != null) {
                    ArrayList<Integer> removeList = (ArrayList<Integer>) data.getSerializableExtra
                            ("extra_remove_list");
                    ArrayList<CameraItem> removeItems = (ArrayList<CameraItem>) data.getSerializableExtra
                            ("extra_remove_items");
                    ArrayList<CameraItem> items = cameraView.getData();
                    if (removeList != null && removeList.size() > 0) {
                        for (Integer index : removeList) {
                            cameraView.remove(index);
                        }
                    }
                    items.removeAll(removeItems);
                    cameraView.setData(items);
                }
                break;
            case 542:
                // 542 comes from startCameraPermissionActivity; the camera opens only when
                // permission was granted.
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    cameraView.startCamera(this);
                }
                break;
            case REQUEST_CODE_UPLOAD_FAILED:
                if (data != null) {
                    CameraItem cameraItem = (CameraItem) data.getSerializableExtra
                            ("extra_camera_item");
                    if (cameraItem != null) {
                        ArrayList<CameraItem> items = cameraView.getData();
                        // The returned item overwrites the failed tile in place at the remembered
                        // position, then is recorded as added so that a later cancel deletes it on
                        // the server.
                        items.get(mFailedPosition).copy(cameraItem);
                        //如果还剩一个空图片
                        if (CameraItem.TYPE_ADD_ITEM == items.get(items.size() - 1).getType()) {
                            items.remove(items.size() - 1);
                        }
                        cameraView.setData(items);
                        addedCameraItems.add(cameraItem);
                    }
                }
                // Reset for every outcome, including a null result, so a stale position is never
                // reused.
                mFailedPosition = DEFAULT_FAILED_POSITION;
                break;
            // MyCameraView's own requests are handed to cameraView, which handles them itself.
            case MyCameraView.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
            case MyCameraView.REQUEST_CODE_PICK_PHOTO_FROM_PHONE:
                cameraView.onActivityResult(requestCode, resultCode, data);
                break;
            case 543:
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    cameraView.pickPhotoFromGallery(this);
                }
                break;
            // A chosen branch replaces fdId, which addComment then checks and sends; this case
            // falls through to default, which only breaks.
            case SELECT_SHOP_REQUEST_CODE:
                if (data != null) {
                    CommentShop commentShop = (CommentShop) data.getSerializableExtra("extra_shop_selected");
                    if (commentShop != null) {
                        mTvSelect.setText(commentShop.getFd_name());
                        fdId = commentShop.getFd_id();
                    }
                }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://点返回图标
                onBackPressed();
                break;
            case R.id.shop_layout:
                launchSelectShopActivity();
                break;
            // Dialog buttons: when permissionSet returns true the user goes through the permission
            // screen first, whose result (542 or 543) opens the camera or gallery; otherwise the
            // action starts directly.
            case R.id.take_photo:
                cameraDialog.dismiss();
                if (checkPermission.permissionSet(Manifest.permission.CAMERA)) {
                    startCameraPermissionActivity();
                } else {
                    cameraView.startCamera(this);
                }
                break;
            case R.id.get_from_photos:
                cameraDialog.dismiss();
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
                    startStroePermissionActivity();
                } else {
                    cameraView.pickPhotoFromGallery(this);
                }
                break;
            case R.id.camera_cancle:
                cameraDialog.dismiss();
                break;
            case R.id.title_bar_right_tv://发布
                // Logs the click event, then runs the checks before anything is sent.
                RecordUtils.onEvent(this, R.string.td_my_paied_comment_click);
                addComment();
                break;
            default:
                break;
        }
    }

    /**
     * Passes tradeNo and goodsId to the branch picker; its choice comes back under
     * SELECT_SHOP_REQUEST_CODE.
     */
    private void launchSelectShopActivity() {
        Intent subcribeIntent = new Intent(this, CommentSelectShopActivity.class);
        subcribeIntent.putExtra("tradeNo", tradeNo);
        subcribeIntent.putExtra("goodsId", goodsId);
        startActivityForResult(subcribeIntent, SELECT_SHOP_REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // View mode never prompts. In the other modes, a change to the rating, the text or the
        // adapter scores shows the discard dialog; with no change, the added photos are deleted
        // and the screen closes at once.
        if (commentType != COMMENT_TYPE_SEE_COMMENTS
                && (isModified
                || (mCommentScoreAdapter != null && mCommentScoreAdapter.isModified()))) {
            checkBack();
        } else {
            deleteAddedImageWhenCancel();
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard whenever the screen is paused, e.g. when another screen opens on
        // top of it.
        AppUtils.hideSoftKeybord(this);
        super.onPause();
    }

    @Override
    public void onSuccess(AppApi.Action method, Object result) {
        // Only a non-null result is handled, and any such result also switches the loading view to
        // its success state.
        if (result != null) {
            progressBarView.loadSuccess();
            switch (method) {
                case GET_COMMENT_INFO_JSON:
                    if (result instanceof PreCommentInfo) {
                        preCommentInfo = (PreCommentInfo) result;
                        handlePreCommentInfo(preCommentInfo);
                    }
                    break;
                case COMMENT_ADD_COMMENT_JSON:
                    ShowProgressDialog.ShowProgressOff();
                    // The result is set and the screen finished before the success screen is
                    // started; finish() does not stop this method, so the launch still runs.
                    setResult(RESULT_OK);
                    finish();
                    if (result instanceof CommentAddComment) {
                        CommentAddComment commentAddComment = (CommentAddComment) result;
                        CommentSuccessActivity.startActivity(this, commentAddComment);
                    }
                    break;
                case COMMENT_EDIT_COMMENT_JSON:
                    ShowProgressDialog.ShowProgressOff();
                    // An edit success also sets the session's edit-success flag before closing.
                    mSession.setMyCommentsItemIsEditSuccess(true);
                    setResult(RESULT_OK);
                    finish();
                    if (result instanceof CommentEditComment) {
                        CommentEditComment commentEditComment = (CommentEditComment) result;
                        CommentSuccessActivity.startActivity(this, commentEditComment);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(AppApi.Action method, Object result) {
        // Load failures switch the loading view to a retry state. Add and edit failures close the
        // progress dialog and toast the server message, or a fixed text when the error is not a
        // ResponseErrorMessage.
        switch (method) {
            case GET_COMMENT_INFO_JSON:
                if (progressBarView != null) {
                    progressBarView.loadFailure("加载失败", "点击重试");
                }
                break;
            case COMMENT_ADD_COMMENT_JSON:
                ShowProgressDialog.ShowProgressOff();
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) result;
                    ShowMessage.ShowToast(this, errorMessage.getMessage() + "");
                } else {
                    ShowMessage.ShowToast(this, "评价失败");
                }
                break;
            case COMMENT_EDIT_COMMENT_JSON:
                ShowProgressDialog.ShowProgressOff();
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) result;
                    ShowMessage.ShowToast(this, errorMessage.getMessage() + "");
                } else {
                    ShowMessage.ShowToast(this, "修改评价失败");
                }
                break;
            default:
                break;
        }
    }

    //获取评论信息
    private void getCommentInfo() {
        // Shows the loading state first; fdId still holds the launch extra here and may be
        // replaced by the shop info in the reply.
        progressBarView.startLoading("正在加载...");
        AppApi.getCommentInfo(this, this, tradeNo, goodsId, fdId, commentId);
    }

    /** 处理评论信息*/
    private void handlePreCommentInfo(PreCommentInfo preCommentInfo) {
        cameraView.setGoodsId(goodsId);


        String tip = preCommentInfo.getTips();
        List<CommentScoreCate> scoreCates = preCommentInfo.getScore_cate();
        commentShopsList = preCommentInfo.getShop_list();
        CommentShopInfo shopInfo = preCommentInfo.getShop_info();
        String shopName = "";
        // The server's shop info overrides the branch id taken from the launch extra.
        if (shopInfo != null) {
            fdId = shopInfo.getFd_id();
            shopName = shopInfo.getFd_name();
        }
        // Without score categories no adapter is made, so addComment checks only the total score;
        // otherwise the first category's description becomes the text hint.
        if (scoreCates != null && scoreCates.size() > 0) {
            cameraView.setCommentId(commentId);
            commentEt.setHint(scoreCates.get(0).getDesc() + "");
            mCommentScoreAdapter = new CommentScoreAdapter(this, scoreCates);
            commentLv.setAdapter(mCommentScoreAdapter);
        }
        if (commentType == COMMENT_TYPE_SEE_COMMENTS && mCommentScoreAdapter != null) {
            mCommentScoreAdapter.setIndicator(true);
        }
        // Modify and view modes show the categories at once; new mode waits for the first rating.
        if (commentType != COMMENT_TYPE_NO_COMMENTS) {
            commentLv.setVisibility(View.VISIBLE);
            upArrowIndicateIv.setVisibility(View.VISIBLE);
        }
        String preContent = preCommentInfo.getContent();
        if (!Tools.isNull(preContent)) {
            // Setting the text here also fires the TextWatcher, which sets isModified and updates
            // the counter.
            commentEt.setText(preContent);
        }
        if (!Tools.isNull(tip)) {
            tipsTv.setText(tip);
        } else {
            tipsTv.setVisibility(View.GONE);
        }
        if (!Tools.isNull(preCommentInfo.getComment_tip())) {
            commentTipTv.setText(preCommentInfo.getComment_tip());
            commentTipTv.setVisibility(View.VISIBLE);
        }
        if (!Tools.isNull(preCommentInfo.getAdd_time())) {
            addTimeTv.setText("发布时间： " + DateUtil.StringToString(
                    preCommentInfo.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            addTimeTv.setVisibility(View.VISIBLE);
        }
        // A missing total leaves 0 stars and "0.0" with the score text still hidden; otherwise the
        // string is parsed, e.g. "4.5" shows 4.5 stars and the text "4.5".
        if (Tools.isNull(preCommentInfo.getTotal_score())) {
            totalBar.setStar(0.0F);
            totalScoreTv.setText("0.0");
        } else {
            totalScoreTv.setVisibility(View.VISIBLE);
            totalBar.setStar(Tools.valueOfFloat(preCommentInfo.getTotal_score()));
            totalScoreTv.setText(Tools.valueOfFloat(preCommentInfo.getTotal_score()) + "");
        }
        if (commentType == COMMENT_TYPE_SEE_COMMENTS) {
            commentEt.setEnabled(false);
            totalBar.setEnabled(false);
        }

        String shopNotice = preCommentInfo.getIs_shop();
        // Only the exact string "1" turns the branch row on. A known branch name is shown as
        // fixed; without one the arrow appears and the row opens the branch picker.
        isShop = "1".equals(shopNotice);
        if (isShop) {
            if (!Tools.isNull(shopName)) {
                mTvSelect.setText(shopName);
                arrowRightIv.setVisibility(View.GONE);
            } else {
                //选择店铺
                arrowRightIv.setVisibility(View.VISIBLE);
                shopLayout.setOnClickListener(this);
            }
            shopLayout.setVisibility(View.VISIBLE);
        } else {
            shopLayout.setVisibility(View.GONE);
        }
        // Existing photos become tiles already marked as uploaded, so addComment includes them; an
        // image without an id uses its path as the id.
        images = preCommentInfo.getImgs();
        if (images != null && images.size() > 0) {
            ArrayList<CameraItem> items = new ArrayList<>();
            for (CommentImgs img : images) {
                CameraItem cameraItem = new CameraItem();
                if (!Tools.isNull(img.getId())) {
                    cameraItem.setId(img.getId());
                } else {
                    cameraItem.setId(img.getPath());
                }
                cameraItem.setWebPath(img.getPath());
                // an image item whose upload succeeded
                cameraItem.setType(CameraItem.TYPE_NORMAL_ITEM);
                cameraItem.setState(CameraItem.STATE_UPLOAD_SUCCESS);
                items.add(cameraItem);
            }
            // View mode passes false to the two-argument setData; the other modes use the
            // one-argument form.
            if (commentType == COMMENT_TYPE_SEE_COMMENTS) {
                cameraView.setData(items, false);
            } else {
                cameraView.setData(items);
            }
        }
    }

    /**
     * 添加评论
     */
    private void addComment() {
        // A branch must be chosen when the first shop group lists branches and fdId is empty or
        // "0".
        if (commentShopsList != null && commentShopsList.size() > 0) {
            if (commentShopsList.get(0) != null) {
                if (commentShopsList.get(0).getList().size() > 0 && (Tools.isNull(fdId) || "0".equals(fdId))) {
                    ShowMessage.ShowToast(this, "您还没有选择分店");
                    return;
                }
            }
        }

        // The step is cast to int, so a fraction is dropped, e.g. 2.5 becomes 2, and 0.5 becomes
        // 0, which is rejected as no score.
        int totalScore = (int) totalBar.getStarStep();
        if (0 == totalScore) {
            ShowMessage.ShowToast(this, "您还没有对商家打分");
            return;
        }
        scoreInfos = new HashMap<>();
        if (mCommentScoreAdapter != null) {
            // The adapter's map replaces the empty one; any category left empty or at "0" stops
            // the publish.
            scoreInfos = mCommentScoreAdapter.getScores();
            Set<String> scores = scoreInfos.keySet();
            for (String score : scores) {
                String value = scoreInfos.get(score);
                if ("0".equals(value) || Tools.isNull(value)) {
                    ShowMessage.ShowToast(this, "您还没有对商家打分");
                    return;
                }
            }
        }
        // The total is added after the category check, so it goes into the same map under
        // total_score.
        scoreInfos.put("total_score", String.valueOf(totalScore));

        content = commentEt.getText().toString();
        // Text made only of whitespace, such as "   ", counts as empty.
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
            ShowMessage.ShowToast(this, "请输入文字描述");
            return;
        }
        ArrayList<CameraItem> items = cameraView.getData();
        // Only normal tiles with both an id and a web path are sent, so the add placeholder and
        // tiles without a server path are skipped.
        imgs = new HashMap<String, String>();
        imgs.clear();
        if (items != null && items.size() > 0) {
            for (CameraItem item : items) {
                if (CameraItem.TYPE_NORMAL_ITEM == item.getType() && !Tools.isNull(item.getId()) && !Tools.isNull(item.getWebPath())) {
                    imgs.put(item.getId(), item.getWebPath());
                }
            }
        }
        doComment();
    }

    /**
     * 正在执行网络评论请求
     */
    private void doComment() {
        // COMMENT_TYPE_MODIFY_COMMENTS edits, COMMENT_TYPE_NO_COMMENTS adds, and view mode sends
        // nothing; its send button is hidden.
        if (commentType == COMMENT_TYPE_MODIFY_COMMENTS) {
            ShowProgressDialog.ShowProgressOn(this, "", "正在修改评论,请稍后...");
            // The edit request sends the text, branch and scores but neither the image map nor the
            // codes; the add request also carries tradeNo, codes and imgs.
            AppApi.editComment(this, this, commentId, goodsId, content, fdId, scoreInfos);
        } else if (commentType == COMMENT_TYPE_NO_COMMENTS) {
            ShowProgressDialog.ShowProgressOn(this, "", "正在提交评论,请稍后...");
            AppApi.addComment(this, this, tradeNo, goodsId, content, fdId, codes, imgs, scoreInfos);
        }
    }

    /**
     * The dialog is built once and reused; confirming deletes the photos added during this visit
     * and closes the screen, while cancelling only dismisses it.
     */
    private void checkBack() {
        if (backDialog == null) {
            OnClickListener cancleListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            };
            OnClickListener okListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddedImageWhenCancel();
                    finish();
                }
            };
            backDialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null,
                    getString(R.string.warm_pormpt), getString(R.string.give_up_comment),
                    getString(R.string.cancel), getString(R.string.ok), cancleListener, okListener);
        }
        backDialog.show();
    }

    private void deleteAddedImageWhenCancel() {
        //用户放弃评论时，请求服务器删除本次新添加的图片
        if (addedCameraItems != null && addedCameraItems.size() > 0) {
            for (CameraItem item : addedCameraItems) {
                // One delete request goes out per recorded item, with this activity as listener;
                // the callers finish right after without waiting for the replies.
                AppApi.deleteCommentImg(this, this, commentId, goodsId, item.getId());
            }
        }
    }

    @Override
    public void onItemsChanged(ArrayList<CameraItem> items, ArrayList<CameraItem> removeItems) {
        if (items != null && items.size() > 0) {
            if (addedCameraItems == null) {
                addedCameraItems = new ArrayList<>();
            }
            addedCameraItems.addAll(items);
        }
    }

    @Override
    public void onItemClick(CameraItem item, int type, int position) {
        // The add placeholder opens the photo-source dialog. A failed tile remembers its position
        // and opens the retry screen, which answers under REQUEST_CODE_UPLOAD_FAILED. Any other
        // tile opens the photo viewer with the full list, whose removals return under
        // REQUEST_CODE_PHOTO.
        switch (type) {
            case CameraItem.TYPE_ADD_ITEM:
                showCamearDialog();
                break;
            case CameraItem.TYPE_NORMAL_ITEM:
                // upload failed
                if (CameraItem.STATE_UPLOAD_FAILED == item.getState()) {
                    mFailedPosition = position;
                    UploadFaildImgActivity.startActivityForResult(this, REQUEST_CODE_UPLOAD_FAILED, item, goodsId, commentId);
                    return;
                }
                CommentPhotoActivity.startActivityForResult(this, REQUEST_CODE_PHOTO, goodsId, commentId, cameraView
                        .getData(), position);
                break;
            default:
                break;
        }
    }

    private void showCamearDialog() {
        // On the first call, builds the dialog with a custom bottom view whose three buttons route
        // to onClick.
        if (cameraDialog == null) {
            cameraDialog = new AlertDialog.Builder(CommentActivityNew.this).create();
            View v = LayoutInflater.from(CommentActivityNew.this).inflate(R.layout.layout_camera_dialog, null);
            v.findViewById(R.id.take_photo).setOnClickListener(CommentActivityNew.this);
            v.findViewById(R.id.get_from_photos).setOnClickListener(CommentActivityNew.this);
            v.findViewById(R.id.camera_cancle).setOnClickListener(CommentActivityNew.this);
            Window window = cameraDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog);
            // The layout and custom view are applied after the first show(), once the dialog
            // window has been set up; later calls only show the existing dialog.
            cameraDialog.show();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setContentView(v);
        } else {
            cameraDialog.show();
        }
    }


}
