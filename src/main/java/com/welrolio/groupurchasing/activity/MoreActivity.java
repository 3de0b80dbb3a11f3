/*
 * Builds the "More" settings screen: display and push switches, cache clearing, rating, feedback,
 * a hotline dialer, help, share settings and app upgrade checks. onCreate fills the view fields
 * and then wires every row to onClick, which records an event and runs that row's action. Cache
 * clearing and dialing can first detour through PermissionActivity, and onActivityResult resumes
 * them. An upgrade goes from checkUpgrade to the ACTION_UPGRADE_JSON result, which stores
 * mVersionInfo and calls execUpgrade to show the prompt. downLoadApk then streams progress into a
 * notification, and the finished file is checked by MD5 against mVersionInfo before the installer
 * is launched.
 */
package com.welrolio.groupurchasing.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MoreActivity extends BaseActivity implements OnClickListener,
	InitViews, ApiRequestListener {
    private static final String TAG = "more";

    private ImageView mBackButton;
    private TextView mTitleTv;



    private RelativeLayout imageSettingsLayout;
    private RelativeLayout shareSettingsLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout goodCommentLayout;
    private RelativeLayout softvarUpdate;
    private RelativeLayout feedbackLayout;
    private RelativeLayout kefuLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout set_remind_layout;
    private RelativeLayout mMoreContentView;

    /**
     * swtichIv mirrors the wifi-only image flag, remind_swtichIv mirrors the push flag, and
     * mUpdateHintIv is the update red dot driven by the session's hasUpdate flag.
     */
    private ImageView swtichIv,remind_swtichIv, mUpdateHintIv ;
    private TextView version,cache_size;
    private Session session;
    private WelrolioDialog welrolioDialog;
    /**
     * Assigned only when an ACTION_UPGRADE_JSON result arrives. execUpgrade, the download result
     * and the click listeners below all dereference it, so they rely on an earlier successful
     * version check.
     */
    private UpgradeInfo mVersionInfo;
    private CheckPermission checkPermission;

    /**
     * Static and assigned only in initNotification, so the cancel paths check it for null before
     * use.
     */
    public  static NotificationManager manager;
    /**
     * One id is shared by the initial notify, every progress notify and the cancel calls, so all
     * of them act on the same notification entry.
     */
    private final int NOTIFY_DOWNLOAD_FILE = 10001;
    private Notification notif;


    private Dialog dialog;

    private boolean isLogin;

    /**
     * Set in checkUpgrade and cleared by both the success and the error callbacks of
     * ACTION_UPGRADE_JSON, so only one version request is in flight at a time.
     */
    private boolean isChecking = false;
	/**
	 * When true, onResume refreshes the update red dot from the session.
	 */
	public boolean isShowing = false;

    /**
     * The downloading flag lives in the session, so it blocks a second download until onSuccess
     * receives the File or onError handles ACTION_UPGRADEDOWN. The notification is built before
     * the request so that progress callbacks find notif already set.
     */
    protected void downLoadApk(String apkUrl) {
        if (!mSession.isApkDownloading()) {
            mSession.setApkDownloading(true);
            initNotification();
            AppApi.downloadUpgrade(apkUrl, getApplicationContext(), this);
        } else {
            ShowMessage.showToast(this, "下载中,请稍候");
        }
    }

    /**
     * The custom RemoteViews layout is where onSuccess later writes the percentage and progress
     * bar. Tapping the notification broadcasts the action packageName + ".debug".
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
     */
    private void initNotification() {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notif = new Notification();
        notif.icon = R.drawable.icon_logo;
        notif.tickerText = "下载通知";
        notif.contentView = new RemoteViews(getPackageName(), R.layout.download_content_view);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, new Intent(getPackageName() + ".debug"), PendingIntent.FLAG_CANCEL_CURRENT);
        notif.contentIntent = contentIntent;
        manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        RecordUtils.onEvent(this, R.string.td_more);
        session = Session.get(this);
    	setContentView(R.layout.setting_layout);
        checkPermission = CheckPermission.getInstance(this);


        // When permissionSet reports true, PermissionActivity is opened with request code 1.
        // onActivityResult has no case for 1, so that result triggers nothing.
        if(checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGEANDCALL)){
            startPermissionActivity();
        }
    	// getViews must run before setViews and setListeners, because both use the fields it
    	// assigns.
    	initViews();
    	
    	getViews();

    	setViews();
    	
    	setListeners();
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_STORAGEANDCALL);
    }

    private void startStoragePermissionActivity(){
        PermissionActivity.startActivityForResult(this,2,ConstantValues.PERMISSION_STORAGE);
    }

    private void startCallPermissionActivity(){
        PermissionActivity.startActivityForResult(this,3,Manifest.permission.CALL_PHONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 2:
                if(resultCode==PermissionActivity.PERMISSIONS_GRANTED){
                    clearCache();//清理缓存
                }
                break;
            case 3:
                if(resultCode==PermissionActivity.PERMISSIONS_GRANTED){
                    serviceHelp();//拨打电话
                }
                break;
        }
    }

    @Override
    public void onResume() {
    	super.onResume();
        RecordUtils.onResume(this);
    	// Both switches are re-read from the session on every resume. The push state is also
    	// reapplied to JPush, so the SDK matches the stored preference.
    	boolean isSHowImageOnlyWifi  = session.isOnlyWifi();
    	if(isSHowImageOnlyWifi){
    		swtichIv.setBackgroundResource(R.drawable.switch_on);
    	}else{
    		swtichIv.setBackgroundResource(R.drawable.switch_off);
    	}
    	
        // 推送开关
        boolean isAction = mSession.isAction();
        if (isAction) {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_on);
            JPushInterface.resumePush(this);
        } else {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_off);
            JPushInterface.stopPush(this);
        }
        
        
        // The token is read from a freshly fetched session. A null or empty token means logged
        // out, and feedback() uses that to choose its screen.
        mSession = Session.get(this);
        
        String token = mSession.getToken();
        isLogin = !TextUtils.isEmpty(token);
        
        if(isShowing) {
    		settingUpdateHint();
    	}
    }

    @Override
    public void onPause(){
        super.onPause();
        RecordUtils.onPause(this);
    }
    
    /**
     * 初始化标题栏
     */
    private void initViews(){
    	// 返回按钮
    	mBackButton = (ImageView)this.findViewById(R.id.back_img);
    	mBackButton.setImageResource(R.drawable.back_white);
    	mBackButton.setVisibility(View.VISIBLE);
    	//中间标题
    	mTitleTv = (TextView)this.findViewById(R.id.title_tv);
    	mTitleTv.setText("更多");
    	mTitleTv.setTextColor(getResources().getColor(R.color.white));
    }

    private void shareSetting(){
	    Intent shareIntent = new Intent();
	    shareIntent.setClass(this, ShareConfigActivity.class);
	    startActivity(shareIntent);
    }

    // 清除缓存
    public void clearCache(){
        // The callback passed to clearAllCache reruns AppApi.runUpgradeTask with this activity as
        // listener, so its results arrive again in onSuccess.
        AppUtils.clearAllCache(this, new NotifyObject() {
        	@Override
        	public void message(String msg) {
        		new AppApi();
				AppApi.runUpgradeTask(MoreActivity.this, MoreActivity.this);
        	}
		});

        AppUtils.clearAllFile(this);
        // A failure while clearing the picture cache is logged and swallowed, so the click still
        // completes.
        try
        {
            PictureUtils.getInstance(this).clearCache();
        }
        catch (Exception e)
        {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 设置图片显示
     */
    private void  imageSetting(){
    	boolean isSHowImageOnlyWifi;
    	// Inverts the stored flag (false becomes true and true becomes false), updates the icon,
    	// and then persists the new value.
    	if(session.isOnlyWifi() == false){
    		isSHowImageOnlyWifi = true ;
    	}else{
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
     * 推送开关
     */
    private void remindImageSetting(){
    	boolean isAction;
        // Works like imageSetting, but JPush is also resumed or stopped right away rather than
        // waiting for the next onResume.
        if (mSession.isAction() == false) {
        	isAction = true;
        }else{
        	isAction = false;
        }
        if (isAction) {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_on);
            JPushInterface.resumePush(this);
        } else {
            remind_swtichIv.setBackgroundResource(R.drawable.switch_off);
            JPushInterface.stopPush(this);
        }
        mSession.setAction(isAction);
    }

    /**
     * 给个好评
     */
    private void goodComment(){
    	 try {
             // When no installed app handles the market: URI, startActivity throws, and the catch
             // shows a toast instead.
             Uri uri = Uri.parse("market://details?id=com.welrolio.groupurchasing");
             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
             startActivity(intent);

         } catch (Exception e) {
             Toast.makeText(this, "您还没有安装任何应用市场软件！",Toast.LENGTH_SHORT).show();
         }
    }

    /**
     *  拨打客服电话
     */
    private void serviceHelp(){
    	// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
    	// the call.
    	Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(myIntentDial);
    }


    /**
     *  团购介绍
     */
    private void welrolioHelp(){
        Intent myIntentDial = new Intent(this, GroupIntroductActivity.class);
        startActivity(myIntentDial);
    }

    /**
     * 意见反馈
     */
    private void feedback(){
    	Intent intent;
    	// Uses isLogin as last computed in onResume: logged-in users get the reply chat screen,
    	// everyone else gets the opinions form.
    	if(isLogin) {
    		intent = new Intent(this, FeedReplyChatActivity.class);
    	}else {
    		intent = new Intent(this, OpinionsActivity.class);
    	}
		startActivity(intent);
    }
    /*****
     * 获取控件
     */
    @Override
    public void getViews() {
        mMoreContentView = (RelativeLayout)findViewById(R.id.more_contentview);
        findViewById(R.id.top_bar).setBackgroundResource(R.color.home_title_bar_color);
        imageSettingsLayout = (RelativeLayout)findViewById(R.id.image_settings_layout);
        clearCacheLayout = (RelativeLayout)findViewById(R.id.clear_cache_layout);
        shareSettingsLayout = (RelativeLayout)findViewById(R.id.share_setting_layout);
        goodCommentLayout = (RelativeLayout)findViewById(R.id.good_comment_layout);
        softvarUpdate = (RelativeLayout)findViewById(R.id.rl_softvare_update);
        feedbackLayout = (RelativeLayout)findViewById(R.id.feedback_layout);
        kefuLayout = (RelativeLayout)findViewById(R.id.kefu_layout);
        helpLayout = (RelativeLayout)findViewById(R.id.help_layout);
        swtichIv = (ImageView)findViewById(R.id.iv_switch);
        remind_swtichIv = (ImageView)findViewById(R.id.iv_remind_switch);
        version = (TextView)findViewById(R.id.version);

        set_remind_layout = (RelativeLayout)findViewById(R.id.set_remind_layout);

        mUpdateHintIv = (ImageView)findViewById(R.id.iv_check_update_hint);

        cache_size = (TextView)findViewById(R.id.cache_size);

    }

    public void setActionBar() {
        // Tints the system bar with the same colour getViews gives the title bar, using the
        // content view found there.
        ScreenBarUtil.setSystemBarTint(this, mMoreContentView, R.color.home_title_bar_color);
    }

    /**
    * 是否显示更新红点
    */
	public void settingUpdateHint() {
		// The flag is set to true in execUpgrade whenever STIDUtil.needUpdate reports a newer
		// version.
		if (mSession.isHasUpdate()) {
			mUpdateHintIv.setVisibility(View.VISIBLE);
		} else {
			mUpdateHintIv.setVisibility(View.GONE);
		}

	}
    
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
        case SUM_CACHE_SIZE:

            // The cache size is shown only when the result is a non-null String; anything else
            // leaves the label unchanged.
            if(obj instanceof String){
                String res = (String)obj;
                if(res != null) {
                	cache_size.setText(res);
                }
            }

            break;
		case ACTION_UPGRADE_JSON:
			// Reset before inspecting the result, so a null or non-UpgradeInfo result still lets
			// the user check again.
			isChecking = false;
			if(obj != null){
				if(obj instanceof UpgradeInfo){
					mVersionInfo =  (UpgradeInfo)obj;
					execUpgrade();
				}
			}
			break;
		 case ACTION_UPGRADEDOWN:
			 if (obj instanceof FileDownProgress) {
	                FileDownProgress fs = (FileDownProgress) obj;
	                long now = fs.getNow();
	                long total = fs.getTotal();
	                // Float division keeps small fractions from truncating to zero. For example,
	                // now 512 and total 2048 give 0.25 * 100 = 25, shown as "25%" and as 25 of 100
	                // on the bar.
	                int msg = (int) (((float) now / (float) total) * 100);
	                notif.contentView.setTextViewText(R.id.content_view_text1, msg + "%");
	                notif.contentView.setProgressBar(R.id.content_view_progress, 100, msg, false);
	                manager.notify(NOTIFY_DOWNLOAD_FILE, notif);
	            } else {
	                if (obj instanceof File) {
	                    // Receiving the File ends the download, so the flag is cleared whether or
	                    // not the checksum matches.
	                    mSession.setApkDownloading(false);
	                    File f = (File) obj;

	                     
	                    String md5Value = null;

	                    try {
	                        // The whole APK is read into memory and hashed. On an IOException,
	                        // md5Value stays null and the failure branch runs.
	                        byte[] fRead = FileUtils.readFileToByteArray(f);
	                        md5Value = AppUtils.getMD5(fRead);
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }

	                    // A matching checksum shows the file path, removes the progress
	                    // notification, and starts the package installer on the file.
	                    // FLAG_ACTIVITY_NEW_TASK is set on that intent.
	                    if (md5Value != null && md5Value.equals(mVersionInfo.getMd5())) {
	                        ShowMessage.ShowToast(this, f.getAbsolutePath());
	                        //cancel your notification
	                        if (manager != null)
	                            manager.cancel(NOTIFY_DOWNLOAD_FILE);

	                        //install the apk
	                        Intent i = new Intent(Intent.ACTION_VIEW);
	                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        i.setDataAndType(Uri.parse("file://" + f.getAbsolutePath()),
	                                "application/vnd.android.package-archive");

	                        
	                       
	                        this.startActivity(i);

	                    } else {
	                        // A missing or mismatched checksum removes the notification, shows the
	                        // failure, and calls execUpgrade again, which re-shows the prompt so
	                        // the user can retry.
	                        if (manager != null)
	                            manager.cancel(NOTIFY_DOWNLOAD_FILE);
	                        ShowMessage.showToast(this, getString(R.string.download_apk_fail));
	                        execUpgrade();
	                    }
	                }

	            }
	            break;
		 }
        
	}
	
	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch(method) {
		case ACTION_UPGRADE_JSON:
			// Clearing the flag lets the next tap on the update row send a new request.
			isChecking = false;
			ShowMessage.ShowToast(this, "获取版本信息错误...");
            
            break;
		case ACTION_UPGRADEDOWN:
            // Resets the session flag so a retry from the re-shown prompt can start a new
            // download.
            if (manager != null)
                manager.cancel(NOTIFY_DOWNLOAD_FILE);
            mSession.setApkDownloading(false);
            ShowMessage.showToast(this, getString(R.string.download_apk_fail));
            execUpgrade();
            break;
        default:
        	
		}
        
	}
	/**
	 * 版本升级的入口，主要对版本信息进行判断
	 */
	public void checkUpgrade(){
		// Without a network connection no request is made; otherwise isChecking turns repeated
		// taps into a "checking" toast.
		if(!AppUtils.isNetworkAvailable(this)) {
			ShowMessage.showToast(this,"无网络连接");
		} else {
			if(!isChecking) {
				isChecking  = true;
				AppApi.checkUpgrade(this, this);
			} else {
				ShowMessage.showToast(this,"检测版本中,请稍后");
			}
		}	
	}

    /**
     * 执行更新操作
     */
	public void execUpgrade(){
		// A null or empty download URL ends the method without any prompt or toast. The prompt's
		// click callback downloads from mVersionInfo again rather than from this captured value.
		final String upgradeUrl = mVersionInfo.getUrl();
		final UpgradeUtil upgradeUtil = new UpgradeUtil();
		upgradeUtil.setUpgradeInfo(mVersionInfo);
        upgradeUtil.setUpgradeClick(new UpgradeUtil.UpgradeClick() {
			@Override
            public void swicthUpgrade() {
            	downLoadApk(mVersionInfo.getUrl());
            }
        });
        if (upgradeUrl != null && !upgradeUrl.equals("")) {
        	// Only when needUpdate approves are the description and prompt prepared. Each "|" in
        	// the description becomes a line break, so "a|b" is shown as two lines.
        	if (STIDUtil.needUpdate(mSession, mVersionInfo)) {
        		String content=mVersionInfo.getVersionDescript();
        		if(content!=null&&!"".equals(content)){
        			mVersionInfo.setVersionDescript(content.replace("|", "\n"));
        		}
        		mSession.setHasUpdate(true);
        		settingUpdateHint();
        		// A value of 1 for force upgrade passes 1 to setIsIrresistible. Any other value
        		// first dismisses an open dialog and then passes 0.
        		if(mVersionInfo.getIsForceUpgrade() == 1) {
        			upgradeUtil.setIsIrresistible(1);
        			upgradeUtil.showUpgradeView(this);
        		}else{
                    if(dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
        			upgradeUtil.setIsIrresistible(0);
        			upgradeUtil.showUpgradeView(this);
        		}
        	} else {
        		ShowMessage.ShowToast(this, "当前为最新版本");
        	}
        }
	}
	@Override
	public void setViews() {
		// Starts the upgrade task with this activity as listener; its results are dispatched
		// through onSuccess and onError.
		new AppApi();
		AppApi.runUpgradeTask(this, this);

		version.setText("当前版本  v" + mSession.getVersionName());
    }
    /*****
     * 添加监听
     */
    @Override
    public void setListeners() {
    	mBackButton.setOnClickListener(this);
    	imageSettingsLayout.setOnClickListener(this);
    	clearCacheLayout.setOnClickListener(this);
    	shareSettingsLayout.setOnClickListener(this);
    	goodCommentLayout.setOnClickListener(this);
        softvarUpdate.setOnClickListener(this);
    	feedbackLayout.setOnClickListener(this);
    	kefuLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        set_remind_layout.setOnClickListener(this);
        // When AppApi.isCurrent7() is true, the environment switch entry is hidden; otherwise
        // tapping it opens EnvironmentActivity.
        if (AppApi.isCurrent7()) {
            findViewById(R.id.tv_change_environment).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_change_environment).setOnClickListener(this);
        }

    }


    /**
     * Starts the download without dismissing any dialog.
     */
    private OnClickListener forUpdateListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            downLoadApk(mVersionInfo.getUrl());
        }
    };


    private OnClickListener cancelListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            // Only hides the dialog; the download state is not touched.
            dialog.dismiss();
        }
    };

    private OnClickListener updateListener = new OnClickListener(){
        public void onClick(View v) {
            // The dialog is dismissed before downloading, so the download notification is not
            // covered by it.
            dialog.dismiss();
            downLoadApk(mVersionInfo.getUrl());
        }

    };
    
	@Override
	public void onClick(View v) {
		// Each row records an analytics event through RecordUtils before running its action. The
		// back button just finishes the activity.
		switch(v.getId()){
		case R.id.back_img:
			finish();
            break;
        case R.id.tv_change_environment:
            startActivity(new Intent(v.getContext(), EnvironmentActivity.class));
            break;
		case R.id.image_settings_layout:
            RecordUtils.onEvent(this, R.string.td_more_image);
			imageSetting();
			break;
		case R.id.set_remind_layout:
            RecordUtils.onEvent(this, R.string.td_more_remind);
			remindImageSetting();
			break;
		case R.id.share_setting_layout:
            RecordUtils.onEvent(this, R.string.td_more_share_setting);
			shareSetting();
			break;
		case R.id.clear_cache_layout:
            RecordUtils.onEvent(this, R.string.td_more_clear);
            // When permissionSet reports true, clearing is deferred to PermissionActivity with
            // request code 2, and onActivityResult runs clearCache only if the permission is
            // granted.
            if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)){
                startStoragePermissionActivity();
            } else {
                clearCache();//清理缓存
            }
			break;
		case R.id.good_comment_layout:
            RecordUtils.onEvent(this, R.string.td_more_comment);
			goodComment();
			break;
		case R.id.feedback_layout:
            RecordUtils.onEvent(this, R.string.td_more_feedback);
			feedback();
			break;
		case R.id.kefu_layout:
            RecordUtils.onEvent(this, R.string.td_more_hotline);
            // The same deferral applies to dialing, with request code 3 resumed in
            // onActivityResult.
            if (checkPermission.permissionSet(Manifest.permission.CALL_PHONE)){
                startCallPermissionActivity();
            } else {
                serviceHelp();//拨打电话
            }
			break;
        case R.id.rl_softvare_update:
            RecordUtils.onEvent(this, R.string.td_more_check_update);
            checkUpgrade();
            break;
		case R.id.help_layout:
            RecordUtils.onEvent(this, R.string.td_more_help);
			welrolioHelp();
			break;

		}
	}

    
}
