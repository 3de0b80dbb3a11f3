/*
 * Bridge message whose five string fields are a handler name, payload, callback id, response data
 * and response id. parse builds messages from a JSON array text, toJson writes one message as a
 * JSON object, and any key missing on input becomes null.
 */
package com.welrolio.groupurchasing.jsbridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {

	private String handlerName;

	private String data;

	private String callbackId;

	private String responseData;

	private String responseId;

	/**
	 * Reads the array's objects in order. If the text is not a JSON array or an element is not an
	 * object, the stack trace is printed and the messages read so far are returned, so the result
	 * may be empty but is never null.
	 */
	public static List<Message> parse(String jsonData) {
		List<Message> messageList = new ArrayList<Message>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				Message msg = new Message();
				JSONObject object = jsonArray.getJSONObject(i);
				msg.handlerName = object.has("handlerName") ? object.getString("handlerName") : null;
				msg.callbackId = object.has("callbackId") ? object.getString("callbackId") : null;
				msg.responseData = object.has("responseData") ? object.getString("responseData") : null;
				msg.responseId = object.has("responseId") ? object.getString("responseId") : null;
				msg.data = object.has("data") ? object.getString("data") : null;
				messageList.add(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageList;
	}

	public final String getResponseId() {
		return responseId;
	}

	public final void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public final String getResponseData() {
		return responseData;
	}

	public final void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public final String getCallbackId() {
		return callbackId;
	}

	public final void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	public final String getData() {
		return data;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final String getHandlerName() {
		return handlerName;
	}

	public final void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public final String toJson() {
		String json = null;
		JSONObject object = new JSONObject();
		try {
			// A null field is left out of the output, because put with a null value removes the
			// key. json stays null only if a put throws.
			object.put("callbackId", this.callbackId);
			object.put("data", this.data);
			object.put("handlerName", this.handlerName);
			object.put("responseData", this.responseData);
			object.put("responseId", this.responseId);
			json = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
