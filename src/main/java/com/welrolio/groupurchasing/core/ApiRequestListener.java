/*
 * Callback pair taking an action and its result, one for success, one for error.
 */
package com.welrolio.groupurchasing.core;

public interface ApiRequestListener {

	public void onSuccess(AppApi.Action action, Object result);

	public void onError(AppApi.Action action, Object result);

}
