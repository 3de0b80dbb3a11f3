/*
 * Handles Xiaomi push callbacks. A register command result stores the registration id in Session
 * and asks PushUploadDataService to upload it along with the user's push preferences. A received
 * message is parsed as a "type|msgid|..." payload: the message id is reported back through the
 * same service, the type number is mapped to a PushType, and PushAlertActivity is started with the
 * payload. The pushType field carries the parsed type from onReceiveMessage into showAlert, so it
 * must be set before showAlert runs. An empty payload only brings up the main screen, and only
 * when Session says the app is not running.
 */
package com.welrolio.groupurchasing.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.PushAlertActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.service.PushUploadDataService;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.PushTypeUtils.PushType;
import com.welrolio.groupurchasing.utils.Tools;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiPushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver implements ApiRequestListener {
    private String mWelrolioCouponTradeNo;
    private String mUnpaymentTradeNo;
    private String mUnCommentTradeNo;
    private String mGoodsId;
    private String mFilmId;
    private String mCinemaID;
    private String mAdertId;

    private static final String TAG = MiPushMessageReceiver.class
            .getSimpleName();
    /**
     * Extra key that tells PushUploadDataService which upload to perform; uploadDeviceInfo sends
     * the first value below and apnsOpenMsg the second.
     */
    public static final String UPLOAD_TYPE = "upload_type";
    public static final String UPLOAD_TYPE_UPLOADDEVICEINFO = "upload_type_uploaddeviceinfo";
    public static final String UPLOAD_TYPE_GETMESSAGESTATUS = "upload_type_getmessagestatus";

    /**
     * Written by onReceiveMessage just before it calls showAlert, which reads this field instead
     * of taking the type as an argument.
     */
    private PushType pushType;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.a();
        List<String> arguments = message.b();
        // The first argument is taken as the registration id and the second as a sid; each stays
        // null when the list is too short to hold it.
        String regId = null;
        if (arguments != null && arguments.size() > 0)
            regId = arguments.get(0);
        String registerSid = null;
        if (arguments != null && arguments.size() > 1)
            registerSid = arguments.get(1);

        // Only a register result with exactly one argument uploads device info; a result that also
        // carries a second argument uploads nothing.
        if ("register".equals(command)) {
            if (arguments.size() == 1) {
                uploadDeviceInfo(context, regId);
            }

        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {

        Log.v(TAG, "onReceiveMessage is called. " + message.toString());

        String noticeTitle = message.h();
        String noticemsg = message.g();

        // 获取参数

        String msgContent = message.c();
        String content = msgContent;
        Session session = Session.get(context);
        boolean isRunning = session.isRunning();
        // Without a payload there is nothing to route, so no open report is sent and the main
        // screen opens only if the app is not already running.
        if (Tools.isNull(content)) {
            if (!isRunning)
                PushTypeUtils.startMainClearTopActivity(context);
        } else {

            // The payload has the form "type|msgid|...". Padding each '|' with spaces keeps empty
            // fields through split, because split drops trailing empty strings. For example "3|"
            // splits to ["3"], but "3 | " splits to ["3 ", " "]. A payload with no '|' has no
            // message id.
            String customContentString = content.replaceAll("\\|", " \\| ");
            String[] params = customContentString.split("\\|");
            LogUtils.e("hzd,params-->" + params);
            if (params != null && params.length != 0) {
                LogUtils.e("hzd,isRunning-->" + "乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐");

                // The first field is the type and the second the message id, both trimmed of the
                // padding spaces; a missing or blank id is sent as "0". For "5|12|x" the type is
                // "5" and the id "12"; for "5" alone the id becomes "0".
                String pushtype = params[0].trim();
                String msgid = params.length > 1 ? params[1].trim() : "";
                String msgIdData;
                if (msgid == null || TextUtils.isEmpty(msgid)) {
                    msgIdData = "0";
                } else {
                    msgIdData = msgid;
                }

                // The open report goes out before the type is checked, so even a payload with an
                // empty type, such as "|12", is reported.
                apnsOpenMsg(context, msgIdData);

                // ACTIVITY_PUSH is the fallback: a non-numeric type such as "abc" makes parseInt
                // throw and keeps it, and an unknown number gets it from getPushType; in both
                // cases the alert is still shown.
                pushType = PushType.ACTIVITY_PUSH;
                // An empty type shows no alert and is handled like an empty payload.
                if (pushtype == null || TextUtils.isEmpty(pushtype)) {
                    if (!isRunning)
                        PushTypeUtils.startMainClearTopActivity(context);
                } else {
                    try {
                        pushType = getPushType(PushType.values(), Integer.parseInt(pushtype));
                    } catch (NumberFormatException e) {
                        pushType = PushType.ACTIVITY_PUSH;
                    }
                    LogUtils.e("hzd,isRunning" + "--> 客户端处理");
                    try {

                        // PushAlertActivity receives the padded string, with spaces around each
                        // '|', rather than the raw payload. Failures starting the activity are
                        // logged and dropped so the callback returns normally.
                        showAlert(context, noticeTitle, noticemsg, customContentString, isRunning);
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }
            } else {
                LogUtils.e("hzd,params==0");
                if (!isRunning)
                    PushTypeUtils.startMainClearTopActivity(context);
                LogUtils.e("hzd,isRunning-->" + "参数异常");
            }
        }
    }

    /**
     * Builds the alert intent from the arguments plus the pushType field. FLAG_ACTIVITY_NEW_TASK
     * is needed because the context here is not an Activity; the two flags are distinct bits, so
     * adding them equals OR-ing them.
     */
    public void showAlert(Context context, String title, String content,
                          String customContentString, boolean isrunning) {
        Intent intent = new Intent(context, PushAlertActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("pushType", pushType);
        intent.putExtra("isRunning", isrunning);
        intent.putExtra("customContentString", customContentString);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens MainActivity at the top of its task without animation, with the start_flag and
     * push_flag extras set to true.
     */
    public void startMainActivity(Context context) {
        // 跳转到app主页
        Intent newintent = new Intent();
        newintent.setClass(context, MainActivity.class);
        newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        newintent.putExtra("start_flag", true);
        newintent.putExtra("push_flag", true);
        context.startActivity(newintent);
    }

    /**
     * Saves regId in Session first, so later open reports from apnsOpenMsg can read it back, then
     * starts PushUploadDataService with each push preference sent as 1 for on or 0 for off.
     */
    public void uploadDeviceInfo(Context context, String regId) {
        LogUtils.i("regId-->" + regId);
        Session session = Session.get(context);
        session.setXiaomiUserId(regId);
        Intent intent = new Intent(context, PushUploadDataService.class);
        intent.putExtra("discount", session.isDiscountPushOn() ? 1 : 0);
        intent.putExtra("expire", session.isExpirePushOn() ? 1 : 0);
        intent.putExtra("recommend", session.isRecommendPushOn() ? 1 : 0);
        intent.putExtra("xiaomi_user_id", regId);
        intent.putExtra(UPLOAD_TYPE, UPLOAD_TYPE_UPLOADDEVICEINFO);
        context.startService(intent);

    }

    /**
     * Reports a message id together with the Xiaomi id last saved by uploadDeviceInfo; the upload
     * itself runs in PushUploadDataService.
     */
    private void apnsOpenMsg(Context context, String msg_id) {
        Session session = Session.get(context);
        String xiaomiUserId = session.getXiaomiUserId();
        Intent intent = new Intent(context, PushUploadDataService.class);
        intent.putExtra("msgid", msg_id);
        intent.putExtra("xiaomi_user_id", xiaomiUserId);
        intent.putExtra(UPLOAD_TYPE, UPLOAD_TYPE_GETMESSAGESTATUS);
        context.startService(intent);
    }

    /**
     * The array argument is only checked for null, and the search always scans PushType.values()
     * for a matching getValue(). A null array, or a code that no constant returns, yields
     * ACTIVITY_PUSH.
     */
    public static PushType getPushType(PushType[] pushType, int response_code) {
        if (pushType != null) {
            PushType[] types = PushType.values();
            for (int i = 0; i < types.length; i++) {
                if (response_code == types[i].getValue())
                    return types[i];
            }
            return PushType.ACTIVITY_PUSH;
        } else {
            return PushType.ACTIVITY_PUSH;
        }

    }

    @Override
    public void onSuccess(AppApi.Action actionId, Object result) {
    }

    @Override
    public void onError(AppApi.Action actionId, Object result) {
    }

    /**
     * Formats the current time in the default time zone. "hh" is the 12-hour clock and the pattern
     * has no AM/PM marker, so 15:30:00 prints its time part as 03:30:00.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        String date = format.format(new Date());
        return date;
    }

}
