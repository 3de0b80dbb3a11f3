/*
 * Callback interface that receives a single string reply.
 */
package com.welrolio.groupurchasing.jsbridge;

public interface CallBackFunction {
	public void onCallBack(String data);
}
