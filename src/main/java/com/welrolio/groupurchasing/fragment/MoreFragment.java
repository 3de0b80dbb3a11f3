package com.welrolio.groupurchasing.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melnodex.core.InitViews;
import com.melnodex.http.callback.FileDownProgress;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.vo.NotifyObject;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.EnvironmentActivity;
import com.welrolio.groupurchasing.activity.FeedReplyChatActivity;
import com.welrolio.groupurchasing.activity.GroupIntroductActivity;
import com.welrolio.groupurchasing.activity.OpinionsActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.ShareConfigActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;
import com.welrolio.groupurchasing.utils.UpgradeUtil;
import com.welrolio.groupurchasing.utils.screen.ScreenBarUtil;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.vo.UpgradeInfo;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * com.welrolio.groupurchasing.fragment
 * <p>
 * 1. 设置
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener, InitViews, ApiRequestListener {

    /**
     * Returned by getFragmentName.
     */
    private static final String TAG = "more";

    private RelativeLayout imageSettingsLayout;
    private ImageView swtichIv;
    private ImageView remind_swtichIv;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout set_remind_layout;
    private RelativeLayout shareSettingsLayout;
    private RelativeLayout goodCommentLayout;
    private RelativeLayout softvarUpdate;
    private RelativeLayout mMoreContentView;
    private RelativeLayout feedbackLayout, kefuLayout, helpLayout;
    /**
     * Static, so it is shared by every instance; onDestroyView nulls it, and the SUM_CACHE_SIZE
     * callback checks for null before writing to it.
     */
    public static TextView cache_size;
    private ImageView mUpdateHintIv;

    private Session session;
    /**
     * Static; created in initNotification, and it stays null until a download starts, which is why
     * the cancel calls check it for null first.
     */
    public static NotificationManager manager;
    private Notification notif;
    /**
     * One id is used for notify and cancel, so each progress update replaces the same notification
     * rather than adding a new one.
     */
    private final int NOTIFY_DOWNLOAD_FILE = 10001;

    private WelrolioDialog welrolioDialog;

    private UpgradeInfo mVersionInfo;
    /**
     * Set when an upgrade check starts and cleared in both the ACTION_UPGRADE_JSON success and
     * error callbacks, so taps during a check only show a "please wait" toast.
     */
    private boolean isChecking = false;
    /**
     * Public flag that makes onResume refresh the update hint.
     */
    public boolean isShowing = false;

    /**
     * Recomputed in each onResume from whether the session token is non-empty; feedback uses it to
     * choose the screen.
     */
    private boolean isLogin;

    private TextView version;

    private TextView mTitleTv;

    private Dialog dialog;

    private View.OnClickListener forUpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downLoadApk(mVersionInfo.getUrl());
        }
    };
    private CheckPermission checkPermission;
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    private View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            downLoadApk(mVersionInfo.getUrl());
        }
    };
    /**
     * Stores the requested URL so the download can resume from onActivityResult (request code 44)
     * after the permission screen returns.
     */
    public String downApkUrl;

    /**
     * 启动下载
     *
     * @param url
     */
    protected void downLoadApk(String url) {
        downApkUrl = url;
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
            startapkPermissionActivity();
        } else {
            toDownload(url);
        }
    }

    private void toDownload(String url) {
        // The session's apkDownloading flag limits downloads to one at a time; it is cleared when
        // the file arrives or when onError reports ACTION_UPGRADEDOWN.
        if (!mSession.isApkDownloading()) {
            mSession.setApkDownloading(true);
            // The notification must exist before the download starts, because the
            // ACTION_UPGRADEDOWN progress callback writes straight into notif.contentView.
            initNotification();
            AppApi.downloadUpgrade(url, getActivity().getApplicationContext(), this);
        } else {
            ShowMessage.showToast(getActivity(), "下载中,请稍候");
        }
    }

    private void initNotification() {

        manager = (NotificationManager) getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
        notif = new Notification();
        notif.icon = R.drawable.icon_logo;
        notif.tickerText = "下载通知";
        // Custom layout holding the percentage text and the progress bar that onSuccess updates.
        notif.contentView = new RemoteViews(getActivity().getPackageName(), R.layout.download_content_view);
        // Tapping the notification sends a broadcast whose action is the package name plus
        // ".debug"; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request
        // code.
        notif.contentIntent = PendingIntent.getBroadcast(getActivity(), 0,
                new Intent(getActivity().getPackageName() + ".debug"), PendingIntent.FLAG_CANCEL_CURRENT);

        manager.notify(NOTIFY_DOWNLOAD_FILE, notif);

    }

    public static MoreFragment newInstance() {
        MoreFragment settingFragment = new MoreFragment();
        return settingFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordUtils.onEvent(getActivity(), R.string.td_more);
        // The session is read here, before onViewCreated, because onResume and imageSetting use
        // this field.
        session = Session.get(getActivity());

        checkPermission = CheckPermission.getInstance(getActivity());
        // Asks for the combined storage and call permission when the fragment is created; this
        // fragment's onActivityResult does not act on request code 555.
        if(checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGEANDCALL)){
            startPermissionActivity();
        }
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(getActivity(), 555, ConstantValues.PERMISSION_STORAGEANDCALL);
    }
    private void startStoragePermissionActivity() {
        PermissionActivity.startActivityForResult(getActivity(), 8, ConstantValues.PERMISSION_STORAGE);
    }
    private void startapkPermissionActivity() {
        // Request code 44 resumes the APK download in onActivityResult; this launcher passes the
        // fragment, whereas the others pass the activity.
        PermissionActivity.startActivityForResult(this, 44, ConstantValues.PERMISSION_STORAGE);
    }
    private void startCallPermissionActivity() {
        PermissionActivity.startActivityForResult(getActivity(), 10, Manifest.permission.CALL_PHONE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 8 (clear cache) and 44 (download) are acted on here, and only when
        // PermissionActivity reports PERMISSIONS_GRANTED; a denial just drops the action.
        switch (requestCode) {
            case 8:
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    clearCache();
                }
                break;
            case 44://下载
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    toDownload(downApkUrl);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordUtils.onResume(getActivity());

        // Brings both switch icons back in line with the stored preferences each time the screen
        // resumes.
        boolean isSHowImageOnlyWifi = session.isOnlyWifi();
        if (isSHowImageOnlyWifi) {
            swtichIv.setBackgroundResource(R.drawable.switch_on);
        } else {
            swtichIv.setBackgroundResource(R.drawable.switch_off);
        }
        boolean isAction = mSession.isAction();
        // Push is resumed or stopped to match the stored flag, so the push service state follows
        // the setting even if it changed elsewhere.
        if (isAction) {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_on);
            JPushInterface.resumePush(getActivity());
        } else {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_off);
            JPushInterface.stopPush(getActivity());
        }
        mSession = Session.get(getActivity());
        String token = mSession.getToken();
        isLogin = !TextUtils.isEmpty(token);

        if (isShowing) {
            settingUpdateHint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setViews writes to the version TextView and setListeners uses the row
        // layouts, and both are assigned in getViews(view).
        initViews(view);
        getViews(view);
        setViews();
        setListeners();
    }

    private void initViews(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mTitleTv.setText("更多");
        mTitleTv.setTextColor(getActivity().getResources().getColor(R.color.white));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the static TextView so that a cache-size result arriving after the view is
        // destroyed is skipped rather than written to a detached view.
        cache_size = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Runs each time visibility changes, whether hidden or shown, but the update hint is
        // refreshed only when the fragment becomes visible.
        new AppApi().runUpgradeTask(getActivity(), this);
        if (!hidden) {
            settingUpdateHint();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_environment: //切换测试环境
                Intent intent = new Intent(v.getContext(), EnvironmentActivity.class);
                startActivity(intent);
                break;
            case R.id.image_settings_layout: //图片
                RecordUtils.onEvent(getActivity(), R.string.td_more_image);
                imageSetting();
                break;
            case R.id.set_remind_layout: //消息
                RecordUtils.onEvent(getActivity(), R.string.td_more_remind);
                remindImageSetting();
                break;
            case R.id.share_setting_layout: //分享设置
                RecordUtils.onEvent(getActivity(), R.string.td_more_share_setting);
                shareSetting();
                break;
            case R.id.clear_cache_layout: //一键清除缓存
                RecordUtils.onEvent(getActivity(), R.string.td_more_clear);
                // Clearing the cache goes through the storage permission screen (request code 8)
                // when permissionSet reports so; otherwise it clears at once.
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
                    startStoragePermissionActivity();
                } else {
                    clearCache();
                }
                break;
            case R.id.good_comment_layout: //好评支持
                RecordUtils.onEvent(getActivity(), R.string.td_more_comment);
                goodComment();
                break;
            case R.id.feedback_layout: //意见反馈
                RecordUtils.onEvent(getActivity(), R.string.td_more_feedback);
                feedback();
                break;
            case R.id.kefu_layout: //客服热线
                RecordUtils.onEvent(getActivity(), R.string.td_more_hotline);
                // The hotline row launches the call-permission screen with request code 10, which
                // onActivityResult does not handle, so the dialer opens directly only on the else
                // path.
                if (checkPermission.permissionSet(Manifest.permission.CALL_PHONE)){
                    startCallPermissionActivity();
                }else {
                    serviceHelp();
                }
                break;
            case R.id.rl_softvare_update: //检查更新
                RecordUtils.onEvent(getActivity(), R.string.td_more_check_update);
                checkUpgrade();
                break;
            case R.id.help_layout: //帮助
                RecordUtils.onEvent(getActivity(), R.string.td_more_help);
                welrolioHelp();
                break;
            default:
                break;
        }
    }

    /**
     * 分享设置
     */
    private void shareSetting() {
        Intent shareIntent = new Intent();
        shareIntent.setClass(getActivity(), ShareConfigActivity.class);
        getActivity().startActivity(shareIntent);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {

        // Captures the fragment because, inside the anonymous NotifyObject, this refers to the
        // callback object.
        final MoreFragment fragment = this;
        AppUtils.clearAllCache(getActivity(), new NotifyObject() {
            @Override
            public void message(String msg) {
                // After the cache is cleared, the task is run again with this fragment as
                // listener.
                new AppApi().runUpgradeTask(MoreFragment.this.getActivity(), fragment);
            }
        });

        AppUtils.clearAllFile(getActivity());
        // Any exception from the picture cache is only logged, so a failure there does not undo or
        // interrupt the two clears above.
        try {
            //数据清除
            PictureUtils.getInstance(getActivity()).clearCache();

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    /**
     * 设置图片
     */
    private void imageSetting() {

        boolean isSHowImageOnlyWifi = false;

        // Inverts the stored value. For example, a stored false becomes true, the switch_on icon
        // is shown, and true is saved.
        if (!session.isOnlyWifi()) {
            isSHowImageOnlyWifi = true;
        } else {
            isSHowImageOnlyWifi = false;
        }

        if (isSHowImageOnlyWifi) {
            swtichIv.setBackgroundResource(R.drawable.switch_on);
        } else {
            swtichIv.setBackgroundResource(R.drawable.switch_off);
        }
        session.setOnlyWifi(isSHowImageOnlyWifi);
    }

    /**
     * 消息提醒
     */
    private void remindImageSetting() {

        boolean isAction = false;

        // Same toggle pattern as imageSetting, but for the session's action flag; it also resumes
        // or stops push to match the new value before saving it.
        if (!mSession.isAction()) {
            isAction = true;
        } else {
            isAction = false;
        }

        if (isAction) {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_on);
            JPushInterface.resumePush(getActivity());
        } else {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_off);
            JPushInterface.stopPush(getActivity());
        }
        mSession.setAction(isAction);
    }

    /**
     * 好评支持
     */
    private void goodComment() {

        // If no installed app can handle the store URI, startActivity throws, and the catch shows
        // a toast instead of crashing.
        try {
            Uri uri = Uri.parse("market://details?id=com.welrolio.groupurchasing");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "您还没有安装任何应用市场软件！", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * 联系我们
     */
    private void serviceHelp() {
        // ACTION_DIAL only fills in the dialer and places no call by itself.
        Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + "4000000000"));
        startActivity(myIntentDial);
    }

    /**
     * 帮助
     */
    private void welrolioHelp() {
        Intent myIntentDial = new Intent(getActivity(), GroupIntroductActivity.class);
        startActivity(myIntentDial);
    }

    /**
     * 意见反馈
     */
    private void feedback() {

        Intent intent = null;
        // Signed-in users (a non-empty token as of the last onResume) open the reply chat; others
        // open OpinionsActivity.
        if (isLogin){
            intent = new Intent(getActivity(), FeedReplyChatActivity.class);
        }else {
            intent = new Intent(getActivity(), OpinionsActivity.class);
        }

        startActivity(intent);
    }

    /**
     * 获取View
     *
     * @param view
     */
    public void getViews(View view) {
        mMoreContentView = (RelativeLayout) view.findViewById(R.id.more_contentview);
        view.findViewById(R.id.top_bar).setBackgroundResource(R.color.home_title_bar_color);

        imageSettingsLayout = (RelativeLayout) view.findViewById(R.id.image_settings_layout);
        clearCacheLayout = (RelativeLayout) view.findViewById(R.id.clear_cache_layout);
        shareSettingsLayout = (RelativeLayout) view.findViewById(R.id.share_setting_layout);
        goodCommentLayout = (RelativeLayout) view.findViewById(R.id.good_comment_layout);
        softvarUpdate = (RelativeLayout) view.findViewById(R.id.rl_softvare_update);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback_layout);
        kefuLayout = (RelativeLayout) view.findViewById(R.id.kefu_layout);
        helpLayout = (RelativeLayout) view.findViewById(R.id.help_layout);

        swtichIv = (ImageView) view.findViewById(R.id.iv_switch);
        remind_swtichIv = (ImageView) view.findViewById(R.id.iv_remind_switch);

        version = (TextView) view.findViewById(R.id.version);

        set_remind_layout = (RelativeLayout) view.findViewById(R.id.set_remind_layout);

        mUpdateHintIv = (ImageView) view.findViewById(R.id.iv_check_update_hint);
        cache_size = (TextView) view.findViewById(R.id.cache_size);

        // When AppApi.isCurrent7() is true the environment switch is hidden and never gets a click
        // listener; otherwise it opens EnvironmentActivity.
        if (AppApi.isCurrent7()) {
            view.findViewById(R.id.tv_change_environment).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_change_environment).setOnClickListener(this);
        }
    }

    public void setActionBar() {
        ScreenBarUtil.setSystemBarTint(getActivity(), mMoreContentView, R.color.home_title_bar_color);
    }

    @Override
    public void getViews() {
    }

    @Override
    public void setViews() {

        // Runs the upgrade task with this fragment as listener as soon as the views are set, then
        // shows the session's version name.
        new AppApi().runUpgradeTask(getActivity(), this);
        version.setText("当前版本  v" + mSession.getVersionName());
    }

    /**
     * Shows the update marker when the session's hasUpdate flag is set and hides it otherwise;
     * execUpgrade sets the flag before calling this.
     */
    public void settingUpdateHint() {
        if (mSession.isHasUpdate()) {
            mUpdateHintIv.setVisibility(View.VISIBLE);
        } else {
            mUpdateHintIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        imageSettingsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        shareSettingsLayout.setOnClickListener(this);
        goodCommentLayout.setOnClickListener(this);
        softvarUpdate.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        set_remind_layout.setOnClickListener(this);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {

        switch (method) {
            // Shows the result only when it is a String and the static TextView still exists.
            case SUM_CACHE_SIZE:

                if (obj != null && (obj instanceof String) && obj != null) {
                    String res = ((String) obj);

                    if (cache_size != null) {
                        cache_size.setText(res);
                    }
                }
                break;

            case ACTION_UPGRADE_JSON:
                // The check is marked finished before the result is examined, so a non-UpgradeInfo
                // result still allows a new check.
                isChecking = false;
                if (obj != null && (obj instanceof UpgradeInfo)) {

                    // Must be set before execUpgrade, which reads the URL, MD5 and description
                    // from this field.
                    mVersionInfo = (UpgradeInfo) obj;
                    execUpgrade();
                }

                break;

            case ACTION_UPGRADEDOWN:
                if (obj instanceof FileDownProgress) {// 下载状态

                    FileDownProgress fs = (FileDownProgress) obj;
                    long now = fs.getNow();
                    long total = fs.getTotal();
                    // Percentage computed in float and truncated to int: now=512000 and
                    // total=2048000 give 0.25 × 100 = 25, shown as "25%" on a 0–100 bar.
                    int msg = (int) ((float) now / (float) total * 100);
                    notif.contentView.setTextViewText(R.id.content_view_text1, msg + "%");
                    notif.contentView.setProgressBar(R.id.content_view_progress, 100, msg, false);
                    manager.notify(NOTIFY_DOWNLOAD_FILE, notif);

                } else if (obj instanceof File) { // 下载完成

                    // Cleared as soon as the file arrives, so a retry from the failure branch can
                    // start a new download.
                    mSession.setApkDownloading(false);

                    File f = (File) obj;

                    String md5Value = null;

                    byte[] fRead;
                    // If reading the file fails, md5Value stays null and the code falls into the
                    // failure branch below.
                    try {
                        fRead = FileUtils.readFileToByteArray(f);
                        md5Value = AppUtils.getMD5(fRead);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Installs only when the file's MD5 equals the value from the upgrade info;
                    // otherwise it cancels the notification, reports failure and shows the upgrade
                    // dialog again.
                    if (md5Value != null && md5Value.equals(mVersionInfo.getMd5())) {

                        ShowMessage.ShowToast(getActivity(), f.getAbsolutePath());
                        if (null != manager) {
                            manager.cancel(NOTIFY_DOWNLOAD_FILE);
                        }

                        // 跳到安装界面

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // FLAG_ACTIVITY_NEW_TASK opens the installer in its own task; the data is
                        // the downloaded file with the APK MIME type.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.parse("file://" + f.getAbsolutePath()), "application/vnd.android.package-archive");
                        startActivity(i);

                    } else {
                        if (null != manager) {
                            manager.cancel(NOTIFY_DOWNLOAD_FILE);
                        }
                        // If the fragment has lost its activity, it stops after cancelling the
                        // notification, because the toast and dialog need a context.
                        if (getActivity() == null) {
                            break;
                        }
                        ShowMessage.showToast(getActivity(), getActivity().getString(R.string.download_apk_fail));
                        execUpgrade();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {

        switch (method) {
            case ACTION_UPGRADE_JSON:

                // Clearing isChecking here lets the user retry the check after a failed version
                // request.
                isChecking = false;
                ShowMessage.ShowToast(getActivity(), "获取版本信息错误...");
                break;

            case ACTION_UPGRADEDOWN:

                // Cleans up in the same order as a bad-MD5 download: the notification is cancelled
                // and the downloading flag cleared before the activity check, so a later attempt
                // is not blocked.
                if (null != manager) {
                    manager.cancel(NOTIFY_DOWNLOAD_FILE);
                }
                mSession.setApkDownloading(false);
                if (getActivity() == null) {
                    break;
                }
                ShowMessage.showToast(getActivity(), getActivity().getString(R.string.download_apk_fail));

                execUpgrade();
                break;
            default:
                break;

        }

    }

    /**
     * 检查升级
     */
    public void checkUpgrade() {

        // Three outcomes: no network gives a toast; an idle state starts a request and sets
        // isChecking; a check already in progress gives a "please wait" toast.
        if (!AppUtils.isNetworkAvailable(getActivity())) {

            ShowMessage.showToast(getActivity(), "无网络连接");

        } else if (!isChecking) {

            isChecking = true;
            AppApi.checkUpgrade(getActivity(), this);

        } else {

            ShowMessage.showToast(getActivity(), "检测版本中,请稍后");
        }

    }

    /**
     * 执行升级
     */
    public void execUpgrade() {
        // Needs mVersionInfo set by a successful ACTION_UPGRADE_JSON callback; the
        // download-failure paths reuse that same object.
        String upgradeUrl = mVersionInfo.getUrl();
        UpgradeUtil upgradeUtil = new UpgradeUtil();
        upgradeUtil.setUpgradeInfo(mVersionInfo);

        // Choosing upgrade in the dialog goes back through downLoadApk, so the permission check
        // and the single-download guard still apply.
        upgradeUtil.setUpgradeClick(new UpgradeUtil.UpgradeClick() {
            @Override
            public void swicthUpgrade() {
                downLoadApk(mVersionInfo.getUrl());
            }
        });
        // With an empty or null URL nothing is shown, not even the "latest version" toast.
        if (upgradeUrl != null && !upgradeUrl.equals("")) {
            if (STIDUtil.needUpdate(mSession, mVersionInfo)) {
                String content = mVersionInfo.getVersionDescript();
                if (content != null && !"".equals(content)) {
                    // Each "|" becomes a line break for the dialog, so "fixes|speedups" is shown
                    // as two lines.
                    mVersionInfo.setVersionDescript(content.replace("|", "\n"));
                }
                // 标识有升级
                mSession.setHasUpdate(true);
                // 需要升级，显示提示
                settingUpdateHint();
                // getIsForceUpgrade() == 1 becomes setIsIrresistible(1) and any other value
                // becomes 0; both paths then show the same upgrade view.
                if (mVersionInfo.getIsForceUpgrade() == 1) {

                    upgradeUtil.setIsIrresistible(1);

                    upgradeUtil.showUpgradeView(getActivity());

                } else {
                    upgradeUtil.setIsIrresistible(0);
                    upgradeUtil.showUpgradeView(getActivity());
                }
            } else {// 不需要升级
                ShowMessage.ShowToast(getActivity(), "当前为最新版本");
            }
        }
    }
}
