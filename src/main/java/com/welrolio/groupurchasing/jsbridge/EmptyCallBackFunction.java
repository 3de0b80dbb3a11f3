package com.welrolio.groupurchasing.jsbridge;

/**
 * 空回调实现, 消息未带 callbackId 时使用
 */
final class EmptyCallBackFunction implements CallBackFunction {

	/**
	 * Discards data, because the sender gave no callbackId to answer.
	 */
	@Override
	public final void onCallBack(String data) {
	}

}
