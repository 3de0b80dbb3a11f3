/*
 * Listener called when a selection changes in multi-select mode.
 */
package com.welrolio.groupurchasing.listener;

/**
 * 在列表多选状态下 选择项目时的监听类型
 */
public interface MutiDeleteCheckedChangeListener {
	public void onMutiCheckedChangeListener();
}
