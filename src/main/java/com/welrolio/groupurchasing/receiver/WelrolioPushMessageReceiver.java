/*
 * Handles callbacks from the Baidu push SDK: binding results, notification clicks and tag
 * listings. A successful bind saves the Baidu channel and user ids in Session and uploads them
 * through AppApi together with the user's push preferences. A notification click parses a
 * pipe-separated "c" value from the custom JSON, reports the opened message id along with the
 * saved ids, resolves a PushType, and opens PushAlertActivity or the main screen. Listing tags
 * deletes the tags that no longer match the device. The context and pushType fields are set by the
 * callbacks and read by the helpers, and the two AppApi requests report back through onSuccess and
 * onError.
 */
package com.welrolio.groupurchasing.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.PushAlertActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PushTypeUtils;
import com.welrolio.groupurchasing.utils.PushTypeUtils.PushType;
import com.welrolio.groupurchasing.utils.PushUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class WelrolioPushMessageReceiver extends PushMessageReceiver implements ApiRequestListener {
	/** TAG to Log */
	public static final String logTag = WelrolioPushMessageReceiver.class.getSimpleName();

	/**
	 * Overwritten by every SDK callback. reportBindInfo and reportOpenMessage hand this field, not
	 * their own parameter, to AppApi, so it must be set before they run.
	 */
	private Context context;
	/**
	 * Assigned in onNotificationClicked and read by startPushAlertActivity as the "pushType"
	 * extra, so it has to be assigned before that call.
	 */
	private PushType pushType;

	/**
	 * Compares pushType with getValue() of each PushType constant, not with the given array, which
	 * is only checked for null. A null array or a value with no match yields ACTIVITY_PUSH.
	 */
	public static PushType findPushType(PushType[] types, int pushType) {
		if (types != null) {
			PushType[] pushTypes = PushType.values();
			for(int i = 0; i < pushTypes.length; i++){
				if (pushType == pushTypes[i].getValue()) {
					return pushTypes[i];
				}
			}
		} else {
			return PushType.ACTIVITY_PUSH;
		}
		return PushType.ACTIVITY_PUSH;
	}

	/**
	 * 绑定请求的结果回调。
	 * 
	 * @param context   BroadcastReceiver的执行Context
	 * @param errorCode 绑定接口返回值，0 - 成功
	 * @param appId     应用id
	 * @param userId    应用user id
	 * @param channelId 应用channel id
	 * @param requestId 向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appId,
			String userId, String channelId, String requestId) {
		// The context is stored first because reportBindInfo hands this.context to AppApi.uploadApnsDevice.
		this.context = context;
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appId + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		// Only errorCode 0 marks the device as bound and reports it to the server; any other code
		// is only logged.
		if (errorCode == 0) {
			LogUtils.i("绑定成功！->" + responseString);
			// 绑定成功，设置已绑定flag
			PushUtils.setBind(context, true);
			reportBindInfo(context, channelId, userId);
		}else{
			LogUtils.i("绑定失败！->" + responseString);
		}
	}

	private void reportBindInfo(Context context, String channelId, String userId) {
		// Keeping the ids in Session lets reportOpenMessage send them later, when a notification
		// is clicked.
		Session session = Session.get(context);
		session.setBaiduChannelId(channelId);
		session.setBaiduUserId(userId);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("baidu_channel_id", channelId);
		params.put("baidu_user_id", userId);
		// Each preference is sent as 1 when it is on and 0 when it is off.
		params.put("discount", session.isDiscountPushOn() ? 1 : 0);
		params.put("expire", session.isExpirePushOn() ? 1 : 0);
		params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
		AppApi.uploadApnsDevice(this.context, this, params);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context             上下文
	 * @param message             推送的消息
	 * @param customContentString 自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Pass-through messages are not processed; only the context is kept.
		this.context = context;
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context             上下文
	 * @param title               推送的通知的标题
	 * @param description         推送的通知的描述
	 * @param customContentString 自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		this.context = context;

		LogUtils.e("hzd,pushinfo-->" + customContentString);

		// Any failure to parse the custom content, including a missing "c" key, leaves c empty and
		// leads to the early exit below.
		String c = "";
		try {
			c = new JSONObject(customContentString).getString("c");
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean isRunning = Session.get(context).isRunning();//判断应用是否在运行中
		// Without a "c" value nothing is reported. A running app is left alone; otherwise the main
		// screen is opened.
		if (Tools.isNull(c)) {
			if (isRunning) {
				return;
			} else {
				PushTypeUtils.startMainClearTopActivity(context);
				return;
			}
		}
		// Padding each pipe with spaces keeps trailing empty fields. For example, "3|" becomes "3
		// | ", which splits into "3 " and " " instead of just "3"; the fields are trimmed below.
		c = c.replaceAll("\\|", " \\| ");

		String[] params = c.split("\\|");
		LogUtils.e("hzd,params-->" + params);
		if (params == null || params.length == 0) {
			LogUtils.e("hzd,params==0");
			if (!isRunning) {
				PushTypeUtils.startMainClearTopActivity(context);
			}
			LogUtils.e("hzd,isRunning-->参数异常");
			return;
		}
		LogUtils.e("hzd,isRunning-->乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐乐");

		String t = params[0].trim();// 参数1 pushType
		// The second field is the message id. When it is absent or blank, "0" is reported instead.
		String i = params.length > 1 ? params[1].trim() : "";// 参数2 msgid
		if (i == null || TextUtils.isEmpty(i)) {
			i = "0";
		}

		// The open report goes out before the type field is examined, so it is sent even when that
		// field is blank.
		reportOpenMessage(i,context);
		
		/* 客户端打开通知时将设备信息传回服务端 */
		LogUtils.e("hzd,isRunning--> 客户端打开通知时将设备信息传回服务端");

		// Reset before any early return so the field never keeps a type left over from an earlier
		// click.
		pushType = PushType.ACTIVITY_PUSH;

		if (t == null || TextUtils.isEmpty(t)) {
			if (isRunning) {
				return;
			} else {
				PushTypeUtils.startMainClearTopActivity(this.context);
				return;
			}
		}

		try {
			// A non-numeric type such as "x" falls back to ACTIVITY_PUSH through the catch, and a
			// number that matches no constant falls back to it through findPushType.
			pushType = findPushType(PushType.values(), Integer.parseInt(t));
		} catch (NumberFormatException e) {
			pushType = PushType.ACTIVITY_PUSH;
		}
		/**
		 * App客户端处理部分
		 */
		LogUtils.e("hzd,isRunning--> 客户端处理");

		try {
			// The whole padded c string, not just its fields, goes to the activity as
			// customContentString.
			startPushAlertActivity(this.context, title, description, c,
					isRunning);
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
	}

	/**
	 * Sends the channel and user ids that reportBindInfo stored in Session, so the server can
	 * match the opened message to the device.
	 */
	private void reportOpenMessage(String msgid, Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		Session session = Session.get(context);
		String channelId = session.getBaiduChannelId();
		String userId = session.getBaiduUserId();
		params.put("msgid", msgid);
		params.put("baidu_channel_id", channelId);
		params.put("baidu_user_id", userId);
		AppApi.openApnsMessage(this.context, this, params);
	}

	/**
	 * 启动推送提示页面
	 * 
	 * @param context             上下文
	 * @param title               推送的通知的标题
	 * @param description         推送的通知的描述
	 * @param customContentString 自定义内容
	 * @param isRunning           app是否运行中
	 * */
	public void startPushAlertActivity(Context context, String title,
			String description, String customContentString, boolean isRunning) {
		// The pushType extra comes from the field set by onNotificationClicked, not from a
		// parameter.
		Intent alertIntent = new Intent(context, PushAlertActivity.class);
		alertIntent.putExtra("title", title);
		alertIntent.putExtra("content", description);
		alertIntent.putExtra("pushType", pushType);
		alertIntent.putExtra("isRunning", isRunning);
		alertIntent.putExtra("customContentString", customContentString);
		// NEW_TASK is needed because a receiver's context is not an Activity, and starting an
		// activity from it without that flag fails.
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(alertIntent);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context    上下文
	 * @param errorCode  错误码
	 * @param sucessTags 设置成功的tag
	 * @param failTags   设置失败的tag
	 * @param requestId  请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		this.context = context;
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context    上下文
	 * @param errorCode  错误码
	 * @param sucessTags 成功删除的tag
	 * @param failTags   删除失败的tag
	 * @param requestId  请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		this.context = context;
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context   上下文
	 * @param errorCode 错误码
	 * @param tags      当前应用设置的所有tag。
	 * @param requestId 请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		this.context = context;
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(logTag, responseString);

		// The listing is used only to find and delete outdated tags.
		deleteStaleTags(context, tags);
	}

	/**
	 * 删除与当前用户、城市、版本、渠道或系统版本不再相符的tag
	 * 
	 * @param context
	 * @param tags
	 */
	private void deleteStaleTags(Context context, List<String> tags) {
		Session session = Session.get(context);
		List<String> staleTags = new ArrayList<String>();
		String cityId = session.getCity_id();
		String softVersion = STIDUtil.getSoftVersion(context);
		String channelId = STIDUtil.getChannelId(context);
		String systemVersion = STIDUtil.getSystemVersion();
		// Tags starting with "userId_" are always removed, and the other prefixes only when their
		// suffix differs from the current value. For example, with city id "12", "cityId_n7" is
		// deleted and "cityId_n12" is kept. Tags with any other prefix are kept.
		for (String tag : tags) {
			if (tag == null || TextUtils.isEmpty(tag)) {
				continue;
			} else if (tag.startsWith("userId_")) {
				staleTags.add(tag);
			} else if (tag.startsWith("cityId_n") && !tag.endsWith(cityId)) {
				staleTags.add(tag);
			} else if (tag.startsWith("softVersion_")
					&& !tag.endsWith(softVersion)) {
				staleTags.add(tag);
			} else if (tag.startsWith("channelId_")
					&& !tag.endsWith(channelId)) {
				staleTags.add(tag);
			} else if (tag.startsWith("systemVersion_")
					&& !tag.endsWith(systemVersion)) {
				staleTags.add(tag);
			}
		}
		// delTags runs only when at least one tag is stale; its result returns through onDelTags,
		// which just logs it.
		if(staleTags != null && staleTags.size() > 0){
			PushManager.delTags(context, staleTags);
		}
	}

	/**
	 * unbind() 的回调函数。
	 * 
	 * @param context    上下文
	 * @param errorCode  错误码。0表示解绑定成功；非0表示失败。
	 * @param requestId  请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		this.context = context;

		// Only a successful unbind clears the bound flag; a failure leaves it as it was.
		if (errorCode == 0) {
			// 解绑定成功，设置未绑定flag，
			PushUtils.setBind(context, false);
		}
	}

	@Override
	public void onSuccess(Action action, Object result) {
		// Routes each AppApi result by the action that produced it: the device upload from onBind
		// or the open report from a click.
		switch (action) {
		case APNS_UPLOADDEVICE_JSON:
			handleUploadDeviceResult(result);
			break;
		case APNS_OPENMSG_JSON:
			handleOpenMsgResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(Action action, Object result) {
		// Failures of both requests are only logged; nothing is retried.
		switch (action) {
		case APNS_UPLOADDEVICE_JSON:
			LogUtils.i("uploaddevice上传失败！");
			break;
		case APNS_OPENMSG_JSON:
			LogUtils.i("openMsg上传失败！");
			break;
		default:
			break;
		}
	}

	private void handleUploadDeviceResult(Object result) {
	}

	private void handleOpenMsgResult(Object result) {
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
	}
}
