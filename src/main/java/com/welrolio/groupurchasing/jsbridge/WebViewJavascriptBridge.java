/*
 * Interface for sending string data, optionally expecting a callback reply.
 */
package com.welrolio.groupurchasing.jsbridge;

public interface WebViewJavascriptBridge {
	
	void send(String data);
	
	void send(String data, CallBackFunction responseCallback);
	
}
