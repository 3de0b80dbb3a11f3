/*
 * Application subclass that prepares process-wide state when the app starts. Push registration
 * happens only in the main process. The remaining onCreate steps run in every process: a log sink,
 * a crash handler, a static context, session flags, analytics and the channel id. On the first
 * launch, it copies account values from the default shared preferences into the Session, then
 * clears those preferences. The static context is set inside onCreate, so getAppContext returns
 * null until then.
 */
package com.welrolio.groupurchasing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.frontia.FrontiaApplication;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.MyCrashHandler;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.OldPreferences;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;
import com.welrolio.groupurchasing.utils.Utils;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class GroupBuyApplication extends FrontiaApplication implements ApiRequestListener {

    private SharedPreferences preferences;

    private String cityId;

    private String userAccount;

    private String userId;

    private MyCrashHandler crashHandler;

    /**
     * Static so code without an instance of this class can reach the application context; onCreate
     * assigns it.
     */
    private static Context appContext;

    /**
     * Stays empty if the manifest metadata lookup at the end of onCreate fails.
     */
    private String channelId = "";

    /**
     * Only assigned here in this class, so getChannelCode returns "0".
     */
    private String channelCode = "0";
    /**
     * Empty body; calling it has no effect.
     */
    public static void prepare() {

    }

    public static Context getAppContext() {
        return appContext;
    }

    public final String getChannelCode() {
        return channelCode;
    }

    public final String getChannelId() {
        return channelId;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Register for push only when running in the main process
        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        boolean isMainProcess = false;
        // Only the process whose pid is ours and whose name equals the package name counts as
        // main; a secondary process such as "package:remote" fails the name check.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == myPid && packageName.equals(procInfo.processName)) {
                isMainProcess = true;
                break;
            }
        }
        if (isMainProcess) {
            MiPushClient.registerPush(GroupBuyApplication.this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        // Runs in every process, unlike the push registration above.
        Logger.setLogger(this, new LogcatLogger());


        // Wrapped so a failure while installing the crash handler is logged and startup continues.
        try {
            crashHandler = MyCrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        appContext = getApplicationContext();

        Session session = Session.getInstance(getApplicationContext());

        boolean weiboInstalled = false;
        // Scans every installed package for one exact name; once the flag is set it stays true,
        // and the loop does not stop early.
        for (PackageInfo info : this.getPackageManager().getInstalledPackages(0)) {

            if (info.packageName.equals("com.sina.weibo")) {
                weiboInstalled = true;
            }
        }
        session.setWeiboInstalled(weiboInstalled);
        session.setNetworkType(Utils.getNetWorkType(GroupBuyApplication.this));

        // Turns the analytics agent's logging off before init.
        TCAgent.LOG_ON = false;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", session.getChannel());
        // Must be set before the first-launch block, which reads the old values from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // This block only runs when the session reports a first launch.
        if (session.isFirstLaunch()) {
            AppUtils.init(appContext, new RefundNotifier());
            AppUtils.reset(appContext);

            try {
                PictureUtils.getInstance(appContext).clearCache();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }

            // All old values are read into locals first because the clear below erases the
            // preferences they come from.
            userAccount = OldPreferences.getBeforeUserName(preferences);
            userId = OldPreferences.getBeforePassword(preferences);
            String mToken = OldPreferences.getToken(preferences);
            String mUid = OldPreferences.getUID(preferences);
            String namesp = OldPreferences.getContact(preferences);
            String loginName = OldPreferences.getLoginUserName(preferences);
            cityId = OldPreferences.getUnionLoginUserName(preferences);
            String password = OldPreferences.getUserPassword(preferences);
            String pcode = OldPreferences.getBeforePCode(preferences);
            String safecode = OldPreferences.getPCode(preferences);

            // The default preferences are cleared in both branches.
            if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userId)) {
                TextUtils.isEmpty(cityId);
                preferences.edit().clear().commit();
            } else {
                preferences.edit().clear().commit();
            }

            // Move the old account info into the session
            try {
                // Account fields are copied only when both token and uid are non-empty; the other
                // fields are copied even if empty.
                if (!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mUid)) {
                    session.setToken(mToken);
                    session.setUid(mUid);
                    session.setUserContact(namesp);
                    session.setLoginName(loginName);
                    session.setUserPassword(password);
                    session.setUnionLoginName(cityId);
                }
                if (!TextUtils.isEmpty(pcode)) {
                    session.setPcode(pcode);
                }
                // Runs after the pcode check, so a safecode other than "0" wins: pcode "A" with
                // safecode "B" leaves "B" in the session, while safecode "0" keeps "A".
                if (!safecode.equals("0")) {
                    session.setPcode(safecode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!session.isInitialized()) {
            session.setInitialized(true);
        }

        try {
            // Reads the UMENG_CHANNEL metadata value and converts it to a channel id; if the
            // package lookup fails, channelId keeps its default.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelId = STIDUtil.getChannelIdByChannelName(appInfo.metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

    }

    /**
     * The API callbacks are empty, so any result delivered here is ignored.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object result) {

    }

    @Override
    public void onError(AppApi.Action method, Object result) {

    }

    private Bundle pushBundle;

    /** Keeps the extras of the push message that opened the app. */
    public void setPushBundle(Bundle bundle) {
        this.pushBundle = bundle;
    }
}
