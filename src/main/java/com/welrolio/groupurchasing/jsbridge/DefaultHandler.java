/*
 * Bridge handler that ignores the incoming data and, when a callback is given, answers it with a
 * fixed response string.
 */
package com.welrolio.groupurchasing.jsbridge;

public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}

}
