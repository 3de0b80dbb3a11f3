/*
 * Listener for dialog OK and cancel clicks, each with an index.
 */
package com.welrolio.groupurchasing.listener;

/**
 * Dialog controle listener
 */
public interface DialogDismissListener {
	void onOkBtnClick(int index);
	void onCancelBtnClick(int index);
}
