/*
 * Callback interface for a handler that receives data and replies.
 */
package com.welrolio.groupurchasing.jsbridge;

public interface BridgeHandler {
	
	void handler(String data, CallBackFunction function);
	
}
