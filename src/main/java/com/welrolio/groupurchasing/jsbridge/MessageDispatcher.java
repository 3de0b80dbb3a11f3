/*
 * Parses a batch of messages from the web view's JavaScript side and routes each one. Replies
 * complete a stored callback; other messages go to a registered handler or the default one.
 * Handlers get a ResponseCallback when the message has a callback id, so their answer is queued
 * back to the page.
 */
package com.welrolio.groupurchasing.jsbridge;

import android.text.TextUtils;

import java.util.List;

final class MessageDispatcher implements CallBackFunction {

	final BridgeWebView webView;

	MessageDispatcher(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onCallBack(String data) {
		List<Message> messages = null;
		try {
			messages = Message.parse(data);
		} catch (Exception e) {// 强制捕获异常
			e.printStackTrace();
			return;
		}
		// 解析出的消息为空
		if (messages == null || messages.size() == 0) return;

		for (int i = 0; i < messages.size(); i++) {
			Message message = messages.get(i);
			String responseId = message.getResponseId();
			// 1.是否为回送的结果
			// 是回送的消息,执行回调,并将其从回调函数列表中删除
			if (!TextUtils.isEmpty(responseId)) {
				CallBackFunction function = webView.responseCallbacks.get(responseId);
				if (function != null) function.onCallBack(message.getResponseData());
				// The entry is removed even when no callback was registered, so each response id
				// is used at most once.
				webView.responseCallbacks.remove(responseId);

			} else {//是发送的消息
				CallBackFunction responseFunction = null;
				// 有回调callbackId.包装默认的 handler 以将数据返回给 js
				String callbackId = message.getCallbackId();
				responseFunction = !TextUtils.isEmpty(callbackId)
						? new ResponseCallback(this, callbackId) : new EmptyCallBackFunction();

				// 没有指定  handlerName, 则使用默认处理
				BridgeHandler handler = !TextUtils.isEmpty(message.getHandlerName())
						? webView.messageHandlers.get(message.getHandlerName()) : webView.defaultHandler;

				//处理消息
				if (handler != null) {
					// A message is skipped when its named handler is not registered. The default
					// handler is used only when the name is empty.
					handler.handler(message.getData(), responseFunction);
				}

			}
		}

	}


}
