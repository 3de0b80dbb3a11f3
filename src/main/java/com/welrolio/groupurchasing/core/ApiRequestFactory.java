/*
 * Turns an action and its parameter map into an HTTP request body, choosing JSON or URL-encoded
 * form by the text in the action's enum name. Both signed paths compute a sign with
 * Validator.getSignStr from the parameters, their JSON string and a seconds timestamp, and add a
 * time field and a token. The JSON path wraps everything in one object and encrypts it, while the
 * form path appends flat name-value pairs. The session supplies either the token itself or the
 * credentials it is derived from.
 */
package com.welrolio.groupurchasing.core;

import android.text.TextUtils;

import com.melnodex.http.RequestParams;
import com.melnodex.utils.DesUtils;
import com.melnodex.utils.DigestUtils;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.utils.ParamsUtils;
import com.welrolio.groupurchasing.utils.Validator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiRequestFactory {

	public static Object getRequestEntity(AppApi.Action action, Object params, Session appSession, RequestParams header)
			throws UnsupportedEncodingException {

		StringEntity result = null;

		// The ThinkID header is added before any body is built, whenever the session holds a
		// non-empty value, so it is sent even when no entity results.
		if (!TextUtils.isEmpty(appSession.getThinkId())) {
			header.addHeader("ThinkID", appSession.getThinkId());
		}

		String nameSpace = action.name();

		// JSON is tested before FORM, so a name containing both words, such as a made-up
		// JSON_FORM_LIST, takes the JSON path.
		if (nameSpace.contains("XML")) {

		} else if (nameSpace.contains("JSON")) {
			result = getJsonRequest(params, appSession);

		} else if (nameSpace.contains("FORM")) {
			result = getFormRequest(action, params, appSession);
		}

		return result;
	}

	/**
	 * Copies each map entry into a name-value pair, keeping null values as null, then appends
	 * sign, time and token unless the map already holds that key, in which case only the caller's
	 * value from the loop is sent. Parameters that are not a HashMap give a null result.
	 */
	private static StringEntity getFormRequest(AppApi.Action action, Object params, Session appSession)
			throws UnsupportedEncodingException {
		StringEntity result = null;
		if (params == null) {

		} else if (params instanceof HashMap) {
			HashMap<String, Object> requestParams = (HashMap<String, Object>) params;
			Iterator<String> keySet = requestParams.keySet().iterator();
			List<NameValuePair> pm = new ArrayList<NameValuePair>();
			try {
				while (keySet.hasNext()) {
					String key = keySet.next();
					Object val = requestParams.get(key);
					pm.add(new BasicNameValuePair(key, val == null ? null : String.valueOf(val)));
				}
				String sign = "";
				String token = "";
				String username = appSession.getLogin_name();
				String pwd = appSession.getUser_password();
				// Seconds since the epoch, e.g. 12345678 ms becomes 12345; the same value feeds
				// both the signature and the time field.
				long timestamp = System.currentTimeMillis() / 1000;
				try {
					// The token is an MD5 hex of an MD5 hex of the login name and password joined
					// by a fixed salt. If hashing or signing throws, the failure is only logged,
					// and whichever of token or sign was not yet set stays an empty string.
					token = DigestUtils
							.md5Hex(DigestUtils.md5Hex(username + "|TOKEN_SALT_PLACEHOLDER|" + pwd));

					String json = ParamsUtils.getJsonParamsString(requestParams);
					sign = Validator.getSignStr(requestParams, json, timestamp + "");
				} catch (Exception e) {
					LogUtils.d("AppService->post():", e);
				}
				if (!requestParams.containsKey("sign"))
					pm.add(new BasicNameValuePair("sign", sign));
				if (!requestParams.containsKey("time"))
					pm.add(new BasicNameValuePair("time", timestamp + ""));

				if (!requestParams.containsKey("token"))
					pm.add(new BasicNameValuePair("token", token));

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			// Reached only after the loop and the appends finish, since any exception there
			// returns null first.
			result = new UrlEncodedFormEntity(pm, "UTF-8");
		}
		return result;
	}

	/**
	 * Builds a form entity from the parameters without adding sign, time or token.
	 * 
	 * @param action
	 * @param params
	 * @param appSession
	 * @throws UnsupportedEncodingException
	 */
	public static StringEntity getFormRequestWithoutSign(int action, Object params, Session appSession)
			throws UnsupportedEncodingException {
		StringEntity result = null;
		if (params == null) {

		} else if (params instanceof HashMap) {
			HashMap<String, Object> requestParams = (HashMap<String, Object>) params;
			Iterator<String> keySet = requestParams.keySet().iterator();
			List<NameValuePair> pm = new ArrayList<NameValuePair>();
			try {
				while (keySet.hasNext()) {
					String key = keySet.next();
					Object val = requestParams.get(key);
					pm.add(new BasicNameValuePair(key, val == null ? null : String.valueOf(val)));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			result = new UrlEncodedFormEntity(pm, "UTF-8");
		}
		return result;
	}

	/**
	 * Null or non-map parameters give an empty body. For a map, each entry goes into the params
	 * object with nulls replaced by empty strings; params and sign are added only when that object
	 * is non-empty, time always, and token only when the session token is non-empty. The
	 * serialized object is passed through DesUtils.encrypt and that output becomes the UTF-8 body,
	 * with any failure falling back to an empty body.
	 */
	private static StringEntity getJsonRequest(Object params, Session appSession) throws UnsupportedEncodingException {
		StringEntity result = null;
		if (params == null) {

			result = new StringEntity("");
		} else if (params instanceof HashMap) {

			HashMap<String, Object> requestParams = (HashMap<String, Object>) params;
			Iterator<String> keySet = requestParams.keySet().iterator();
			JSONObject jsonParams = new JSONObject();
			JSONObject requestJsonParams = new JSONObject();
			try {
				while (keySet.hasNext()) {
					String key = keySet.next();
					Object val = requestParams.get(key);
					jsonParams.put(key, val == null ? "" : val);
				}

				String sign = "";
				String token = "";
				long timestamp = System.currentTimeMillis() / 1000;
				try {
					token = appSession.getToken();
					String json = ParamsUtils.getJsonParamsString(requestParams);
					// An empty map skips signing; the empty sign is then not sent either, because
					// the params object is also empty.
					if (requestParams.size() > 0) {
						sign = Validator.getSignStr(requestParams, json, timestamp + "");
					}
				} catch (Exception e) {
					LogUtils.d("AppService->post():", e);
				}
				if (jsonParams.length() > 0) {
					requestJsonParams.accumulate("params", jsonParams);
					requestJsonParams.accumulate("sign", sign);
				}
				requestJsonParams.accumulate("time", timestamp+"");

				// logged before the token is added so it never reaches the log
				LogUtils.d("请求数据包参数:" + requestJsonParams.toString());

				if (!TextUtils.isEmpty(token))
					requestJsonParams.accumulate("token", token);

				result = new StringEntity(DesUtils.encrypt(requestJsonParams.toString()), "UTF-8");

			} catch (Exception e) {
				e.printStackTrace();
				try {
					result = new StringEntity("");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					result = null;
				}
			}
		} else {
			result = new StringEntity("");
		}

		return result;
	}

}
