/*
 * Callback given to a bridge handler. Its answer is wrapped in a message whose response id is the
 * original callback id, then queued on the dispatcher's web view.
 */
package com.welrolio.groupurchasing.jsbridge;

final class ResponseCallback implements CallBackFunction {

	private final String callbackId;
	private MessageDispatcher dispatcher;

	ResponseCallback(MessageDispatcher dispatcher, String callbackId) {
		this.dispatcher = dispatcher;
		this.callbackId = callbackId;
	}

	@Override
	public final void onCallBack(String data) {
		Message msg = new Message();
		msg.setResponseId(callbackId);
		msg.setResponseData(data);
		dispatcher.webView.queueMessage(msg);
	}

}
