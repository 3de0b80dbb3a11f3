/*
 * Handles Baidu push callbacks. A successful bind marks the device bound, stores the channel and
 * user ids in Session, and uploads them with the push preferences through AppApi, with this object
 * as the listener; onError logs failed requests. A tag listing triggers deletion of stale tags.
 * For a clicked notification, the JSON "c" field is parsed as a "type|msgid|..." payload, reported
 * as opened together with the stored Baidu ids, and shown in PushAlertActivity. Each SDK callback
 * that receives a context first stores it in the context field, which the later Session and AppApi
 * calls use.
 */
package com.welrolio.groupurchasing.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.PushAlertActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.PushTypeUtils.PushType;
import com.welrolio.groupurchasing.utils.PushUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver implements ApiRequestListener {

    private static String logTag = PushMessageReceiver.class.getSimpleName();
    /**
     * Overwritten at the start of each callback; onBind and onNotificationClicked pass it to
     * Session and AppApi after setting it.
     */
    private Context context;
    private PushType pushType;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        this.context = context;
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId + " requestId="
                + requestId;
        LogUtils.i("绑定成功！->" + responseString);
        // Only errorCode 0 counts as a successful bind; any other code is just logged.
        if (errorCode == 0) {
            PushUtils.setBind(context, true);
            //上报用户信息
            Session session = Session.get(this.context);
            // The ids are saved before the upload so that a later notification click can read them
            // back for its open report.
            session.setBaiduChannelId(channelId);
            session.setBaiduUserId(userId);
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("baidu_channel_id", channelId);     //百度推送服务channelid
            paramsMap.put("baidu_user_id", userId);         //百度推送服务userid
            paramsMap.put("discount", session.isDiscountPushOn() ? 1 : 0);   //特价
            paramsMap.put("expire", session.isExpirePushOn() ? 1 : 0);    //过期提醒
            paramsMap.put("recommend", session.isRecommendPushOn() ? 1 : 0); //推荐
            // This object is passed as the listener, and its onError logs a failure under
            // APNS_UPLOADDEVICE_JSON.
            AppApi.uploadApnsDevice(this.context, this, paramsMap);
            //把 channel_id, user_id上报给自己的server
        } else {
            LogUtils.i("绑定失败！->" + responseString);
        }


    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        this.context = context;
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // The bind flag is cleared only when the unbind succeeded; a failed unbind leaves the flag
        // as it was.
        if (errorCode == 0) {
            PushUtils.setBind(context, false);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        this.context = context;
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        this.context = context;
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(logTag, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        this.context = context;
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(logTag, responseString);
        // Every tag list received is pruned against the device's current city, version and channel
        // values.
        removeOutdatedTags(context, tags);
    }

    /**
     * Pass-through messages are not acted on; only the context is kept.
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        this.context = context;
    }

    @Override
    public void onSuccess(AppApi.Action actionId, Object result) {
        // Neither successful request needs follow-up work, so both cases are empty.
        switch (actionId) {
            case APNS_UPLOADDEVICE_JSON:

                break;
            case APNS_OPENMSG_JSON:

                break;
        }
    }

    @Override
    public void onError(AppApi.Action actionId, Object result) {
        // Actions other than these two fall through the switch without logging.
        switch (actionId) {
            case APNS_UPLOADDEVICE_JSON:

                LogUtils.i("uploaddevice上传失败！");
                break;
            case APNS_OPENMSG_JSON:

                LogUtils.i("openMsg上传失败！");
                break;
        }
    }

    @Override
    public void onNotificationClicked(Context context, String noticeTitle,
                                      String noticemsg, String pushinfo) {
        this.context = context;
        LogUtils.e("hzd,pushinfo-->" + pushinfo);
        JSONObject pushInfo;

        String msg = "";
        try {
            // The payload sits under key "c" of the JSON extra, so {"c":"3|17"} gives "3|17". Bad
            // JSON or a missing key leaves msg empty, which takes the no-payload branch below.
            pushInfo = new JSONObject(pushinfo);
            msg = pushInfo.getString("c");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Session session = Session.get(context);
        boolean isRunning = session.isRunning();
        // Without a payload nothing is reported, and the main screen opens only if the app is not
        // running.
        if (Tools.isNull(msg)) {
            if (!isRunning)
                PushTypeUtils.startMainClearTopActivity(context);
        } else {

            // The spaces keep empty fields through split: "3|" gives ["3"], while "3 | " gives ["3
            // ", " "]. params[1] is read when present; without a '|' the message id is empty.
            String customContentString = msg.replaceAll("\\|", " \\| ");
            String[] params = customContentString.split("\\|");
            LogUtils.e("hzd,params-->" + params);
            if (params != null && params.length != 0) {
                LogUtils.e("hzd,isRunning-->" + "乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐");

                // Uses the same field rules as the Xiaomi receiver: the trimmed type comes first,
                // the message id second, and the id is "0" when it is missing or blank.
                String pushtype = params[0].trim();
                String msgid = params.length > 1 ? params[1].trim() : "";
                String msgIdData;
                if (msgid == null || TextUtils.isEmpty(msgid)) {
                    msgIdData = "0";
                } else {
                    msgIdData = msgid;
                }

                // The open report sends the message id with the Baidu ids saved by onBind. It goes
                // out before the type is checked, so "|17" is still reported even though no alert
                // follows.
                HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                Session mSession = Session.get(context);
                String baiduChannelId = mSession.getBaiduChannelId();
                String baiduUserId = mSession.getBaiduUserId();
                paramsMap.put("msgid", msgIdData);
                paramsMap.put("baidu_channel_id", baiduChannelId);
                paramsMap.put("baidu_user_id", baiduUserId);
                AppApi.openApnsMessage(this.context, this, paramsMap);

                LogUtils.e("hzd,isRunning" + "--> 客户端打开通知时将设备信息传回服务端");

                // Falls back to ACTIVITY_PUSH when parseInt rejects the type or getPushType finds
                // no match.
                pushType = PushType.ACTIVITY_PUSH;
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
                        // Builds the same alert intent as the Xiaomi receiver's showAlert,
                        // carrying the padded payload. NEW_TASK is needed to start an activity
                        // from a receiver's context, and any failure is only logged.
                        Intent intent = new Intent(context, PushAlertActivity.class);
                        intent.putExtra("title", noticeTitle);
                        intent.putExtra("content", noticemsg);
                        intent.putExtra("pushType", pushType);
                        intent.putExtra("isRunning", isRunning);
                        intent.putExtra("customContentString", customContentString);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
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
     * Collects tags to delete by prefix. userId_ tags are always deleted; cityId_n, softVersion_,
     * channelId_ and systemVersion_ tags are deleted unless they end with the current value. This
     * is a suffix match: with soft version "2.1", "softVersion_2.0" is deleted, while
     * "softVersion_2.1" and "softVersion_12.1" are kept. No prefix starts another, so each tag is
     * added at most once.
     */
    private static void removeOutdatedTags(Context context,
                                           List<String> tags) {
        Session session = Session.get(context);
        List<String> delTagList = new ArrayList<String>();

        // userId holds the city id from Session, and it is compared only against cityId_n tags.
        String userId = session.getCity_id();
        String softVersion = STIDUtil.getSoftVersion(context);
        String channelId = STIDUtil.getChannelId(context);
        String systemVersion = STIDUtil.getSystemVersion();

        for (String tag : tags) {

            // Null or empty tags are skipped before any of the prefix checks.
            if (tag == null || TextUtils.isEmpty(tag)) continue;

            if (tag.startsWith("userId_"))
                delTagList.add(tag);

            if (tag.startsWith("cityId_n") && !tag.endsWith(userId))
                delTagList.add(tag);

            if (tag.startsWith("softVersion_") && !tag.endsWith(softVersion))
                delTagList.add(tag);

            if (tag.startsWith("channelId_") && !tag.endsWith(channelId))
                delTagList.add(tag);

            if (tag.startsWith("systemVersion_") && !tag.endsWith(systemVersion))
                delTagList.add(tag);

        }
        // delTags runs only when at least one tag qualified, so no empty delete request is sent.
        if (delTagList.size() > 0) {
            PushManager.delTags(context, delTagList);
        }
    }

    /**
     * The same lookup as the Xiaomi receiver: the argument only guards against null,
     * PushType.values() is scanned for a matching getValue(), and anything unmatched becomes
     * ACTIVITY_PUSH.
     */
    private static PushType getPushType(PushType[] pushType, int response_code) {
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
}
