/*
 * Handles broadcasts from the JPush SDK, routing each intent by its action. Only an opened
 * notification leads to anything visible. Its extra JSON is parsed for a title, a description and
 * a pipe-separated parameter string. The string's message ID is reported to the server through
 * AppApi, and a push type is chosen from its first field. That type is kept in a field that
 * showAlert reads when it starts PushAlertActivity. When the data is unusable, the main screen is
 * opened instead, and only if the app is not already running.
 */
package com.welrolio.groupurchasing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.PushAlertActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.PushTypeUtils.PushType;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver implements ApiRequestListener {
    private static final String TAG = "JPush";
    private static int NOTIFICATION_ID = 1;

    private PushType pushType;

    /**
     * Maps a numeric push type to the PushType constant whose getValue() equals it; a null array,
     * or a value that no constant carries, yields ACTIVITY_PUSH. The search always runs over
     * PushType.values(), so the array passed in only decides the null case.
     */
    public static PushType getPushType(PushType[] all, int value) {
        if (all != null) {
            PushType[] pushList = PushType.values();
            for (int i = 0; i < pushList.length; i++) {
                if (value == pushList[i].getValue()) {
                    return pushList[i];
                }
            }
            return PushType.ACTIVITY_PUSH;
        } else {
            return PushType.ACTIVITY_PUSH;
        }

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any exception from reading the extras or handling a notification is caught here, so a
        // malformed payload ends handling of that broadcast without crashing the receiver.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { // 接收消息
                handleMessageUnbindFromMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) { // 接收通知
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) { // 点击通知
                handleMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) { // 接收富传
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) { // 接收连接状态
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

            }
        } catch (Exception e) {

        }
    }

    /**
     * 与服务器断开连接通知
     *
     * @param context
     * @param bundle
     * @throws JSONException
     */
    private void handleMessageUnbind(Context context, Bundle bundle) throws JSONException {
    }

    /**
     * 推送消息
     *
     * @param context
     * @param bundle
     * @throws JSONException
     */
    private void handleMessageUnbindFromMessage(Context context, Bundle bundle) throws JSONException {
    }

    /**
     * 打开推送消息
     *
     * @param context
     * @param bundle
     * @throws JSONException
     */
    private void handleMessage(Context context, Bundle bundle) throws JSONException {
        // If EXTRA is missing or is not JSON, the parse below fails and title, description and
        // custom content stay null; keys absent from valid JSON give empty strings because
        // optString is used.
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String title = null;
        String description = null;
        String customContentString = null;
        //进行数据的解析
        try {
            JSONObject pushData = new JSONObject(extra);
            //通知标题
            title = pushData.optString("title");
            //通知内容
            description = pushData.optString("description");
            //自定义参数
            customContentString = pushData.optString("custom_content");

        } catch (Exception e) {
            e.printStackTrace();
        }
        //自定义参数 判断类型决定跳转方式（是推送商户或者是其他）
        LogUtils.e("dev,pushinfo-->" + customContentString);
        // custom_content is itself JSON whose "c" member holds the pipe-separated parameters. Any
        // failure, including a null string from the step above, resets it to empty so that the
        // no-data branch runs.
        try {
            JSONObject jsonObject = new JSONObject(customContentString);
            customContentString = jsonObject.getString("c");
        } catch (Exception e) {
            customContentString = "";
            e.printStackTrace();
        }
        // isRunning decides the fallback: when the data is unusable, the main screen is started
        // only if the app is not running; otherwise nothing is opened.
        boolean isRunning = Session.get(context).isRunning();
        //获取数据为空
        if (Tools.isNull(customContentString)) {
            if (!isRunning) {
                PushTypeUtils.startMainClearTopActivity(context);
            }
        } else {
            // Padding each pipe with spaces keeps empty fields from vanishing in split, which
            // drops trailing empty strings. For example, "|42" becomes " | 42" and splits into " "
            // and " 42", which trim to a blank type and a message ID of "42".
            customContentString = customContentString.replaceAll("\\|", " \\| ");
            String[] array = customContentString.split("\\|");
            LogUtils.e("dev,params-->" + array);
            if (array == null || array.length == 0) {
                LogUtils.e("dev,params==0");
                if (!isRunning) {
                    PushTypeUtils.startMainClearTopActivity(context);
                }
                LogUtils.e("dev,isRunning-->参数异常");
                return;
            }

            LogUtils.e("dev,isRunning-->乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐");
            String pushTypeString = array[0].trim();
            // 没有消息ID时按 "0" 上报
            String msgId = array.length > 1 ? array[1].trim() : "";
            if (msgId == null || TextUtils.isEmpty(msgId)) {
                msgId = "0";
            }

            // The open is reported before the type is checked, so a payload with a blank type is
            // still counted on the server.
            apnsOpenMSg(msgId, context);

            //跳转方式
            LogUtils.e("dev,isRunning--> 客户端打开通知时将设备信息传回服务端");
            // pushType is reset on every call so a type from an earlier notification cannot carry
            // over; it must be set before showAlert, which reads this field.
            pushType = PushTypeUtils.PushType.ACTIVITY_PUSH;
            if (pushTypeString == null || TextUtils.isEmpty(pushTypeString)) {
                if (!isRunning) {
                    PushTypeUtils.startMainClearTopActivity(context);
                }
                return;
            }

            // A non-numeric type such as "abc" falls back to ACTIVITY_PUSH, and so does a number
            // that no PushType carries.
            try {
                int cType = Integer.parseInt(pushTypeString);
                pushType = getPushType(PushType.values(), cType);
            } catch (NumberFormatException e1) {
                pushType = PushType.ACTIVITY_PUSH;
            }

            LogUtils.e("dev,isRunning--> 客户端处理");
            try {
                showAlert(context, title, description, customContentString, isRunning);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    /**
     * Builds the click report from the message ID plus the channel and user IDs held in Session,
     * passing this receiver as the listener for the reply.
     */
    private void apnsOpenMSg(String msgId, Context context) {

        //进行客户端统计 并进行服务端的点击率命中统计
        HashMap<String, Object> parameter = new HashMap<String, Object>();
        Session session = Session.get(context);
        String baidu_channel_id = session.getBaidu_channel_id();
        String baidu_user_id = session.getBaidu_user_id();
        parameter.put("msgid", msgId);
        parameter.put("baidu_channel_id", baidu_channel_id);
        parameter.put("baidu_user_id", baidu_user_id);
        AppApi.openApnsMessage(context, this, parameter);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\n1:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\n2:" + key + ", value:" + bundle.getBoolean(key));
            }
            // 推送消息的附加数据，key 为 cn.jpush.android.EXTRA
            else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\n3:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\n4:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleOpenMsg(Object result) {
    }

    private void handleUploadDevice(Object result) {
    }

    /**
     * HTTP 接口请求成功返回接口
     *
     * @param method 指定请求的接口
     * @param result 返回结果，Object 类型
     */
    @Override
    public void onSuccess(AppApi.Action method, Object result) {
        // Dispatches each reply by the action that produced it; any other action is ignored.
        switch (method) {
            case APNS_UPLOADDEVICE_JSON:
                handleUploadDevice(result);
                break;
            case APNS_OPENMSG_JSON:
                handleOpenMsg(result);
                break;
            default:
                break;
        }
    }

    /**
     * HTTP 接口请求出错时返回接口
     *
     * @param method    指定请求的接口
     * @param exception 错误返回，Object 类型
     */
    @Override
    public void onError(AppApi.Action method, Object exception) {

    }

    /**
     * Starts the alert screen with the notification text, the chosen pushType, the running flag
     * and the whole parameter string as extras.
     */
    public void showAlert(Context context, String title, String message, String customContentString, boolean isRunning) {
        final Intent intent = new Intent(context, PushAlertActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", message);
        intent.putExtra("pushType", pushType);
        intent.putExtra("isRunning", isRunning);
        intent.putExtra("customContentString", customContentString);
        // NEW_TASK is required when an activity is started from a non-Activity context such as a
        // receiver's; CLEAR_TOP removes any activities above an existing PushAlertActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
