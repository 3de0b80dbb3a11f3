/*
 * Renders the account tab of the app. It shows either a login prompt or the user panel, depending
 * on whether the session holds a login token. When a token exists, refreshUserInfo starts an
 * asynchronous profile request with this fragment as the listener; onSuccess then fills in the
 * balance, order counters, level icon and avatar, and onError handles code 1006 by clearing the
 * session and opening the login screen. refreshUserInfo runs from onResume and onHiddenChanged,
 * and it relies on onViewCreated having already bound every view. Changing the avatar runs through
 * a dialog, then the camera or gallery, then cropping, then upload inside onActivityResult, with
 * photoPath carrying the current file path between those steps.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.CouponListActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.LotteryOrderListActivity;
import com.welrolio.groupurchasing.activity.MessageCenterActivity;
import com.welrolio.groupurchasing.activity.MyAccountActivity;
import com.welrolio.groupurchasing.activity.MyCollectionListActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.QRCodeScanActivity;
import com.welrolio.groupurchasing.activity.RecentViewActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.TodayRecommendActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderListActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.ExtendProfile;
import com.welrolio.groupurchasing.entity.Profile;
import com.welrolio.groupurchasing.entity.UserUploadImg;
import com.welrolio.groupurchasing.utils.PhotoUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.TextViewUtils;
import com.welrolio.groupurchasing.views.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as both the click listener for every tappable row and the API callback for the profile
 * request, so onClick, onSuccess and onError all share the view fields bound in onViewCreated and
 * the login state below.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, ApiRequestListener {

    private TextView titleText;
    private RelativeLayout userInfoLayout;
    private LinearLayout userInfoContainer;
    private ImageView addAvatarImage;
    private TextView userNameText;
    private TextView moneyText;
    private ProgressBar moneyProgress;
    private RelativeLayout loginPromptLayout;
    private Button loginButton;
    private TextView couponText;
    private TextView collectionText;
    private TextView recentViewText;
    private RelativeLayout unpaidOrderLayout;
    private TextView unpaidCountText;
    private RelativeLayout paidOrderLayout;
    private TextView waitCommentText;
    private TextView waitUseText;
    private RelativeLayout lotteryOrderLayout;
    private TextView lotteryCountText;
    private RelativeLayout codeCouponLayout;
    private TextView ticketCountText;
    private RelativeLayout todayRecommendLayout;
    private TextView recommendPromptText;

    private ImageView levelIcon;
    /**
     * Set by refreshUserInfo from whether a login token exists, and cleared by onError on code
     * 1006; gates navigation targets in onClick and most photo branches of onActivityResult.
     */
    private boolean isLogin;
    /**
     * Starts true and becomes false the first time onError opens the login screen; nothing here
     * sets it back, so one fragment instance redirects to login at most once.
     */
    private boolean canStartLogin = true;
    private ImageView topRightButton;
    /**
     * Profile from the last successful response, or null before any has arrived; refreshUserInfo
     * reads it to decide on the money spinner and onClick passes it to the account screen.
     */
    private Profile profile;
    private ExtendProfile extendProfile;

    UserUploadImg userUploadImg; // 头像
    CircleImageView avatarView; // 头像控件
    /**
     * Holds the file path handed between avatar steps: the camera target, then the crop output,
     * then the re-encoded JPEG that gets uploaded; null until a photo flow starts.
     */
    String photoPath = null;
    /**
     * Created lazily in refreshUserInfo and used by onSuccess to load the avatar URL, which works
     * because the profile request is only ever started from refreshUserInfo.
     */
    PictureUtils pictureUtils;
    private AlertDialog photoDialog;
    /**
     * Today's formatted date from the last refreshUserInfo; onClick stores it in the session when
     * the recommend row is tapped, which hides the prompt for the rest of that day.
     */
    private String today; // 当前日期

    /**
     * Session and picture helper are fetched lazily here because both need the hosting activity.
     * The logged-out branch resets the panel synchronously, while the logged-in branch only shows
     * cached data and fires the request whose answer arrives later in onSuccess or onError.
     */
    void refreshUserInfo() {
        LogUtils.info("进入我的");
        if (session == null) {
            session = Session.getInstance(getActivity());
        }
        if (pictureUtils == null) {
            pictureUtils = PictureUtils.getInstance(getActivity());
        }
        // 先判断是否登陆
        if (TextUtils.isEmpty(session.getLoginToken())) {
            LogUtils.info("没有登录");
            // 没有登录
            isLogin = false;

            userInfoLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);// 登陆提示

            // Resets the labels to their count-free form, since onSuccess appends counts such as
            // "(12)" that would otherwise stay visible from an earlier login.
            couponText.setText("团购券");
            collectionText.setText("收藏");

            unpaidCountText.setVisibility(View.GONE);// 待支付订单数量
            this.waitCommentText.setVisibility(View.GONE);// 待评价订单数量
            waitUseText.setVisibility(View.GONE);
            ticketCountText.setVisibility(View.GONE);
            lotteryCountText.setVisibility(View.GONE);

        } else {
            LogUtils.info("登录状态");
            isLogin = true;

            // 判断用户名还是手机号
            String userMobile = session.getUserMobile();
            // The flag sent with the request is "1" when the session stores a mobile number and
            // "0" when the stored mobile is null or empty.
            boolean isMobile = false;
            if (TextUtils.isEmpty(userMobile)) {
                isMobile = false;
            } else {
                isMobile = true;
            }

            String is_mobile = null;
            if (isMobile) {
                is_mobile = "1";
            } else {
                is_mobile = "0";
            }

            // This call returns before the profile arrives, so the lines below show the panel with
            // the session's cached user name right away.
            AppApi.getProfile(getActivity(), this, session.getUserId(), is_mobile);

            userInfoLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
            // Names longer than the limit of 16 passed to TextViewUtils.filter are handled by that
            // helper with a "..." suffix; onSuccess applies the same filter again.
            userNameText.setText(TextViewUtils.filter(session.getUserName(), 16, "..."));
            // The spinner appears only when no earlier response supplied a balance; after a first
            // success, later refreshes keep showing the old amount until the new one lands.
            if (profile != null && profile.getMoney() != null) {
                moneyProgress.setVisibility(View.GONE);
            } else {
                moneyProgress.setVisibility(View.VISIBLE);
            }

        }

        // The prompt shows when no recommend date was ever stored or the stored one differs from
        // today, e.g. a date saved yesterday; tapping the row stores today and hides it.
        today = DateUtil.formatDate(new Date(System.currentTimeMillis()));
        String recommendDate = session.getRecommendDate();
        LogUtils.debug("当前日期：" + today);
        if (TextUtils.isEmpty(recommendDate) || !today.equals(recommendDate)) {
            recommendPromptText.setVisibility(View.VISIBLE);
        } else {
            recommendPromptText.setVisibility(View.GONE);
        }
    }

    /**
     * The quoted 'IMG' stays literal, giving names shaped like IMG_yyyyMMdd_HHmmss.jpg; two calls
     * within the same second produce the same name.
     */
    private static String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Prefers the app's external cache when external storage is mounted and falls back to the
     * internal cache; the result always ends in a separator so callers append a file name
     * directly.
     */
    private String getCacheDirPath() {
        String url;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            url = getActivity().getExternalCacheDir().getPath();
        } else {
            url = getActivity().getCacheDir().getPath();
        }
        // For example "/data/cache" becomes "/data/cache/", while a path already ending in the
        // separator is left unchanged.
        url += (url.endsWith(File.separator) ? "" : File.separator);
        LogUtils.debug("url:" + url);
        return url;
    }

    @Override
    public final String getFragmentName() {
        return "my";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Codes 1, 3 and 4 each start a crop with a fresh target path left in photoPath, and the
     * code-5 branch reads that path to find the cropped image; 10001 and 10002 open the scan and
     * message screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 1: // 拍照
            if (isLogin) {
                if (Activity.RESULT_OK == resultCode) {
                    if (photoPath != null) {
                        // 得到图片后处理，裁剪等
                        String cameraPath = getCacheDirPath() + createPhotoFileName();
                        PhotoUtils.getInstance().cropPicture(this, Uri.fromFile(new File(photoPath)), cameraPath);
                        photoPath = cameraPath;
                    } else {
                        ShowMessage.show(getActivity(), "拍照失败！");
                    }
                }
            }
            break;

        case 3: // 选择图片
            if (isLogin) {
                if (Activity.RESULT_OK == resultCode) {
                    // The gallery answers with a content Uri; a null Uri means nothing usable came
                    // back, so the method returns before any crop starts.
                    Uri originalUri = data.getData();
                    LogUtils.debug("uri ==" + originalUri);
                    if (originalUri == null) {
                        ShowMessage.show(getActivity(), "没有获取到图片");
                        return;
                    }
                    String selectPicPath = getCacheDirPath() + createPhotoFileName();
                    // photoPath is set before the crop starts so the code-5 branch knows where the
                    // cropped image will be written.
                    photoPath = selectPicPath;
                    PhotoUtils.getInstance().cropPicture(this, originalUri, selectPicPath);
                }
            }
            break;
        // Unlike codes 1, 3 and 5, this branch is not gated by isLogin; it turns the returned Uri
        // into a file path through PhotoUtils.getPath and crops from that file.
        case 4: // 选择图片后裁剪
            if (Activity.RESULT_OK == resultCode) {
                // 裁剪图片
                Uri originalUri = data.getData();
                Log.d("tag", "uri=" + originalUri);
                String url = PhotoUtils.getInstance().getPath(getActivity(), originalUri);
                String selectCropPicPath = getCacheDirPath() + createPhotoFileName();
                photoPath = selectCropPicPath;
                PhotoUtils.getInstance().cropPicture(this, Uri.fromFile(new File(url)), selectCropPicPath);
            }
            break;

        case 5: // 裁剪结果
            LogUtils.debug("截取成功：dev-->");
            if (isLogin) {

                if (Activity.RESULT_OK == resultCode) {

                    if (photoPath != null) {

                        // The cropped file is decoded and re-encoded as JPEG at quality 100 into a
                        // new timestamped cache file, and photoPath is switched to that copy,
                        // which is the file actually uploaded.
                        File cuteFile = new File(photoPath);
                        if (cuteFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                            // 上传图片缓存目录
                            File dmDir = new File(getCacheDirPath());
                            // 如果不存在，则创建文件夹
                            if (!dmDir.exists()) {
                                // mkdir creates only the last directory level, and its result is
                                // not checked before the file is opened.
                                dmDir.mkdir();
                            }
                            // 创建新的缓存文件
                            File newFile = new File(dmDir.getAbsolutePath() + "/" + createPhotoFileName());

                            FileOutputStream fos;
                            try {
                                fos = new FileOutputStream(newFile);

                                // compress returns false when encoding fails; in that case
                                // photoPath keeps the cropped path and neither an upload nor a
                                // message follows.
                                boolean isSucc = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                                if (isSucc) {
                                    photoPath = newFile.getAbsolutePath();
                                    LogUtils.debug("已生成缓存文件，等待上传！文件位置：" + photoPath);

                                    // 上传用户头像
                                    if (photoPath != null) {
                                        if (newFile.exists()) {
                                            // The upload starts only when the network is
                                            // available; the progress dialog opens first, and the
                                            // result goes to AvatarUploadListener, which is built
                                            // around this fragment.
                                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                                ShowProgressDialog.show(getActivity(), "正在修改中");
                                                AppApi.uploadUserImg(getActivity(),
                                                        new AvatarUploadListener(this), photoPath);
                                            } else {
                                                ShowMessage.show(getActivity(), "网络不好");
                                            }
                                        } else {
                                            ShowMessage.show(getActivity(), "图片不存在！");
                                        }
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                ShowMessage.show(getActivity(), "图片保存失败！");
                            }
                        }
                    }
                }
            }

            break;

        // Both codes only open their screen while logged in and ignore resultCode.
        case 10001:
            if (isLogin) {
                startActivity(new Intent(getActivity(), QRCodeScanActivity.class));
            }
            break;
        case 10002:
            if (isLogin) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
            break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Dispatches on the tapped view's id; most order and coupon rows open their list when logged
     * in and LoginActivity otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 编辑用户头像
        case R.id.iv_my_user:
            LogUtils.debug("dev  -- > 编辑头像");
            // The dialog is built once, on the first avatar tap, and later taps call show() on the
            // same instance. The window's layout and content view are set only after show(), so
            // the first build fixes the dialog's content for all later showings.
            if (photoDialog == null) {
                photoDialog = new AlertDialog.Builder(getActivity()).create();
                View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_camera_dialog, null);
                // The three options inside the dialog send their taps back to this same onClick,
                // where they are handled by their own ids below.
                outerView.findViewById(R.id.textview_photograph).setOnClickListener(this);
                outerView.findViewById(R.id.textview_choose_photo).setOnClickListener(this);
                outerView.findViewById(R.id.textview_cancel).setOnClickListener(this);
                Window window = photoDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.bottom_dialog);
                photoDialog.show();
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                window.setContentView(outerView);
            } else {
                photoDialog.show();
            }
            break;
        case R.id.textview_photograph:
            RecordUtils.onEvent(getActivity(), R.string.td_my_upload_pic);
            // A fresh target path is stored before the camera opens, so the code-1 branch of
            // onActivityResult can find the photo.
            photoPath = getCacheDirPath() + createPhotoFileName();
            PhotoUtils.getInstance().doTakePhoto(this, photoPath);
        // The photograph case has no break, so after launching the camera it falls into this case
        // and dismisses the dialog, the same as cancel.
        case R.id.textview_cancel:
            photoDialog.dismiss();
            break;

        case R.id.textview_choose_photo:
            RecordUtils.onEvent(getActivity(), R.string.td_my_upload_pic);
            // The dialog is dismissed after this check whether or not the gallery was opened.
            if (getCacheDirPath() == null) {
                Toast.makeText(getActivity(), "获取照片存储地址失败", Toast.LENGTH_LONG).show();
            } else {
                PhotoUtils.getInstance().selectPicture(this);
            }
            photoDialog.dismiss();
            break;

        // The add-avatar icon and the info container share one action; the extra carries whatever
        // profile onSuccess last stored, null if none has arrived yet.
        case R.id.iv_my_user_add:
        case R.id.ll_my_user_info:
            RecordUtils.onEvent(getActivity(), R.string.td_my_account_click);
            if (isLogin) {
                Intent requireInfoinf = new Intent(getActivity(), MyAccountActivity.class);
                requireInfoinf.putExtra("profile", profile);
                startActivity(requireInfoinf);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            // 我的详细信息
            // 我要添加头像

            break;

         case R.id.tv_my_user_login_prompt:// 登陆
            startActivity(new Intent(getActivity(), LoginActivity.class));
            break;

        case R.id.btn_my_login:
            RecordUtils.onEvent(getActivity(), R.string.td_my_login_click);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            break;

        case R.id.rl_my_daoyou_coupon:
            RecordUtils.onEvent(getActivity(), R.string.td_my_ticket_click);
            startActivity(isLogin ? new Intent(getActivity(), TicketListActivity.class) :
                    new Intent(getActivity(), LoginActivity.class));// 券列表
                    break;
        case R.id.rl_daoyou_collection_list:
            RecordUtils.onEvent(getActivity(), R.string.td_my_collect_click);
            startActivity(isLogin ? new Intent(getActivity(), MyCollectionListActivity.class) :
                    new Intent(getActivity(), LoginActivity.class));
            break;

        // Recent views and today's recommendations open without checking isLogin.
        case R.id.rl_my_recent_view:
            RecordUtils.onEvent(getActivity(), R.string.td_my_recent_click);
            // 最近浏览
            startActivity(new Intent(getActivity(), RecentViewActivity.class));
            break;

        case R.id.rl_my_welrolio_coupon:
            RecordUtils.onEvent(getActivity(), R.string.td_my_unpaied_click);
            startActivity(isLogin ? new Intent(getActivity(), UnpaiedOrderListActivity.class) :
                    new Intent(getActivity(), LoginActivity.class));
            break;

        case R.id.rl_my_received_coupon:
            RecordUtils.onEvent(getActivity(), R.string.td_my_paied_click);
            startActivity(isLogin ? new Intent(getActivity(), PaidOrderPagerActivity.class) :
                    new Intent(getActivity(), LoginActivity.class));
            break;

        case R.id.rl_my_lottery_order:
            RecordUtils.onEvent(getActivity(), R.string.td_my_lottery_click);
            startActivity(isLogin ? new Intent(getActivity(), LotteryOrderListActivity.class) :
                    new Intent(getActivity(), LoginActivity.class));
            break;

        case R.id.rl_my_today_recommend:
            RecordUtils.onEvent(getActivity(), R.string.my_recomment_click);
            Intent todayIntent = new Intent(getActivity(), TodayRecommendActivity.class);
            // Saving today before opening the screen means the next refreshUserInfo on the same
            // day hides the recommend prompt.
            session.setRecommendDate(today);
            startActivity(todayIntent);
            break;

        case R.id.rl_my_code_coupon:
            RecordUtils.onEvent(getActivity(), R.string.td_my_coupon_click);
            startActivity(isLogin ? new Intent(getActivity(), CouponListActivity.class) :
                    new Intent(getActivity(), LoginActivity.class));
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903194, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * UI work happens only while an activity is attached, and every error re-enables clicks on the
     * info panel; only the profile action is handled here.
     */
    @Override
    public void onError(AppApi.Action action, Object result) {
        if (getActivity() != null) {
            userInfoLayout.setClickable(true);
            switch (action) {
            // 获取用户信息
            case GET_PROFILE_JSON:
                moneyProgress.setVisibility(View.GONE);
                if (result instanceof ResponseErrorMessage) {
                    ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) result;
                    if (responseErrorMessage != null) {
                        responseErrorMessage.getJson();
                        ShowMessage.show(getActivity(), responseErrorMessage.getMessage());
                    }
                    // Code 1006 clears the token, account and mobile and sets login state "0", so
                    // the next refreshUserInfo takes the logged-out branch.
                    if (responseErrorMessage.getCode() == 1006) {
                        session.setLoginToken("");
                        session.setUserAccount("");
                        session.setLoginState("0");
                        session.setUserMobile("");
                        isLogin = false;
                        LogUtils.debug("my进入登陆页面标记==" + canStartLogin);
                        // Because canStartLogin stays false afterwards, repeated 1006 errors on
                        // later refreshes no longer open the login screen.
                        if (canStartLogin) { // 只跳转一次登录页面
                            canStartLogin = false;
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                    }
                }
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every visibility change, when the tab is hidden as well as when it is shown
        // again, so each switch can issue a new profile request while logged in.
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordUtils.onResume(getActivity());
        // Each resume refreshes the panel and, while logged in, sends a new profile request.
        refreshUserInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * For a profile response it caches the profile in the session under a fixed key and redraws
     * balance, counters, level icon and avatar. Counts arrive as strings and are parsed with
     * Integer.parseInt, so they are expected to be integer text.
     */
    @Override
    public void onSuccess(AppApi.Action action, Object result) {

        if (getActivity() != null) {
            userInfoLayout.setClickable(true);
            switch (action) {
            // 获取用户信息
            case GET_PROFILE_JSON:
                if (result instanceof ExtendProfile) {
                    moneyProgress.setVisibility(View.GONE);
                    extendProfile = (ExtendProfile) result;
                    if (extendProfile != null && !"".equals(extendProfile)) {
                        profile = extendProfile.getProfile();
                        if (profile != null && !"".equals(profile)) {
                            session.saveObject("pref.welrolio.user_profile", profile);
                            // 重新设置数据
                            if (!TextUtils.isEmpty(profile.getMoney())) {

                                try {
                                    // The default DecimalFormat groups thousands and keeps at most
                                    // three fraction digits, e.g. "1234.5678" shows as "¥
                                    // 1,234.568" in an English locale; text that fails to parse is
                                    // shown raw.
                                    double money = Double.parseDouble(profile.getMoney());

                                    moneyText.setText("¥ " + new DecimalFormat().format(money));
                                } catch (Exception e1) {
                                    moneyText.setText("¥ " + profile.getMoney());
                                }
                            } else {
                                // An empty or null balance is concatenated unchanged after the
                                // currency sign.
                                moneyText.setText("¥ " + profile.getMoney());
                            }

                            moneyProgress.setVisibility(View.GONE);
                            moneyText.setVisibility(View.VISIBLE);

                            String is_user_qrm = profile.getIs_user_qrm();
                            // "1" shows the top-right button and "0" hides it; any other value
                            // leaves whatever visibility it had before.
                            if ("1".equals(is_user_qrm)) {
                                topRightButton.setVisibility(View.VISIBLE);
                            } else if ("0".equals(is_user_qrm)) {
                                topRightButton.setVisibility(View.GONE);
                            }

                            String code_num = profile.getCode_num();
                            String collect_num = profile.getCollect_num();
                            // Counts above 99 collapse to "99+", so "150" becomes "(99+)" while
                            // "42" stays "(42)".
                            if (Integer.parseInt(profile.getCode_num()) > 99) {
                                code_num = "99+";
                            }
                            if (Integer.parseInt(profile.getCollect_num()) > 99) {
                                collect_num = "99+";
                            }
                            couponText.setText("团购券" + "(" + code_num + ")");
                            collectionText.setText("收藏" + "(" + collect_num + ")");

                            // 设置待付款数量
                            String isNotpayNumNull = profile.getNotpay_num();
                            // When the unpaid count is empty the badge is left as it was. A
                            // positive count gets white text on a drawable background, and zero
                            // shows a grey "0" on a flat colour.
                            if (!TextUtils.isEmpty(isNotpayNumNull)) {
                                String notpaynum = profile.getNotpay_num();
                                if (Integer.parseInt(profile.getNotpay_num()) > 99) {
                                    notpaynum = "99+";
                                }
                                if (Integer.parseInt(profile.getNotpay_num()) > 0) {
                                    unpaidCountText.setVisibility(View.VISIBLE);
                                    unpaidCountText.setText(notpaynum);
                                    unpaidCountText.setTextColor(getResources().getColor(R.color.white));
                                    unpaidCountText.setBackgroundDrawable(getResources().getDrawable(2130838250));
                                } else {
                                    unpaidCountText.setVisibility(View.VISIBLE);
                                    unpaidCountText.setText("0");
                                    unpaidCountText.setTextColor(getResources().getColor(R.color.gray01));
                                    unpaidCountText.setBackgroundColor(getResources().getColor(2131165324));
                                }
                            }
                            // 设置待使用和待评价数量
                            if (profile.getNotcomment_num().equals("0")) {

                                String haspaynum = profile.getHaspay_num();

                                if (Integer.parseInt(haspaynum) > 99) {
                                    haspaynum = "99+";
                                }
                                this.waitCommentText.setVisibility(View.GONE);// 待评价订单数量
                                waitUseText.setVisibility(View.VISIBLE);
                                waitUseText.setText(haspaynum);

                            } else {

                                this.waitCommentText.setVisibility(View.VISIBLE);// 待评价订单数量
                                waitUseText.setVisibility(View.GONE);
                                this.waitCommentText.setText(profile.getNotcomment_num() + "条待评价");

                            }

                            // The lottery count is shown raw with no "99+" cap, and the ticket
                            // count is shown in both branches.
                            lotteryCountText.setVisibility(View.VISIBLE);
                            lotteryCountText.setText(profile.getLottery_num());

                            if (profile.getTicket_num().equals("0")) {
                                ticketCountText.setVisibility(View.VISIBLE);
                                ticketCountText.setText("0");

                            } else {
                                ticketCountText.setVisibility(View.VISIBLE);
                                ticketCountText.setText(profile.getTicket_num());

                            }

                            // The user id from the profile is written back into the session, while
                            // the displayed name still comes from the session.
                            session.setUserId(profile.getUser_id() + "");
                            userNameText.setText(TextViewUtils.filter(session.getUserName(), 16, "..."));

                            // A missing level counts as 0, and Integer.valueOf expects numeric
                            // text. Levels 0 to 6 each pick an icon; any other number leaves the
                            // previous icon in place.
                            int level;
                            if (profile != null) {
                                if (profile.getLevel_info().getLevel() != null) {
                                    level = Integer.valueOf(profile.getLevel_info().getLevel());
                                } else {
                                    level = 0;
                                }

                            } else {
                                level = 0;
                            }
                            LogUtils.debug("dev-->设置等级图标:" + level);
                            switch (level) {
                            case 0:
                                levelIcon.setBackgroundResource(R.drawable.icon_logo);
                                break;
                            case 1:
                                levelIcon.setBackgroundResource(2130837982);
                                break;
                            case 2:
                                levelIcon.setBackgroundResource(2130837983);
                                break;
                            case 3:
                                levelIcon.setBackgroundResource(R.drawable.icon_msg);
                                break;
                            case 4:
                                levelIcon.setBackgroundResource(R.drawable.icon_msg_new);
                                break;
                            case 5:
                                levelIcon.setBackgroundResource(2130837986);
                                break;
                            case 6:
                                levelIcon.setBackgroundResource(2130837987);
                                break;
                            }

                            String pic = null;
                            if (profile != null) {
                                pic = profile.getPic();
                            }

                            // With a picture URL, the background is cleared and the image is
                            // loaded through pictureUtils; otherwise the default avatar drawable
                            // becomes the background.
                            if (!TextUtils.isEmpty(pic)) {
                                avatarView.setBackgroundDrawable(null);

                                pictureUtils.display(avatarView, pic);
                            } else {
                                avatarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_avatar));
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title, top-right button and level icon are looked up in this fragment's own view;
        // every view below is looked up through the activity's whole view tree.
        titleText = (TextView) view.findViewById(R.id.core_top_title);

        topRightButton = (ImageView) view.findViewById(R.id.core_top_right_btn_2);
        levelIcon = (ImageView) view.findViewById(R.id.iv_user_level_ico);
        titleText.setText(2131231336);
        // Stays hidden until onSuccess receives an is_user_qrm value of "1".
        topRightButton.setVisibility(View.GONE);
        userInfoLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_my_user_info);
        userInfoContainer = (LinearLayout) getActivity().findViewById(R.id.ll_my_user_info);
        userNameText = (TextView) getActivity().findViewById(R.id.tv_my_user_phone);
        moneyText = (TextView) getActivity().findViewById(R.id.tv_my_user_money);
        moneyProgress = (ProgressBar) getActivity().findViewById(R.id.pb_my_user_money);
        avatarView = (CircleImageView) getActivity().findViewById(R.id.iv_my_user);
        addAvatarImage = (ImageView) getActivity().findViewById(R.id.iv_my_user_add);

        loginPromptLayout = (RelativeLayout) getActivity().findViewById(R.id.tv_my_user_login_prompt);
        loginButton = (Button) getActivity().findViewById(R.id.btn_my_login);
        couponText = (TextView) getActivity().findViewById(R.id.rl_my_daoyou_coupon);
        collectionText = (TextView) getActivity().findViewById(R.id.rl_daoyou_collection_list);
        recentViewText = (TextView) getActivity().findViewById(R.id.rl_my_recent_view);
        todayRecommendLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_my_today_recommend);
        recommendPromptText = (TextView) getActivity().findViewById(R.id.tv_recommend_prompt);
        unpaidOrderLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_my_welrolio_coupon);
        unpaidCountText = (TextView) getActivity().findViewById(R.id.tv_daofu);
        paidOrderLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_my_received_coupon);
        waitCommentText = (TextView) getActivity().findViewById(R.id.tv_coupon_wait_comment);
        waitUseText = (TextView) getActivity().findViewById(R.id.tv_coupon_wait_use);
        lotteryOrderLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_my_lottery_order);
        lotteryCountText = (TextView) getActivity().findViewById(R.id.tv_check_lottery_result);
        codeCouponLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_my_code_coupon);
        ticketCountText = (TextView) getActivity().findViewById(R.id.tv_calling_card_prompt);

        // Every view registered here sends its taps to onClick, which tells them apart by the ids
        // they were found with above.
        loginButton.setOnClickListener(this);
        userInfoContainer.setOnClickListener(this);
        addAvatarImage.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        unpaidOrderLayout.setOnClickListener(this);
        paidOrderLayout.setOnClickListener(this);
        couponText.setOnClickListener(this);
        collectionText.setOnClickListener(this);
        recentViewText.setOnClickListener(this);
        codeCouponLayout.setOnClickListener(this);
        topRightButton.setOnClickListener(this);
        todayRecommendLayout.setOnClickListener(this);
        lotteryOrderLayout.setOnClickListener(this);
        loginPromptLayout.setOnClickListener(this);
    }

}
