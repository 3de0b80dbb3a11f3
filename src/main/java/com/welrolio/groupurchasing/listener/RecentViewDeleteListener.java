/*
 * Listener receiving the selection index of a deleted recent-view record.
 */
package com.welrolio.groupurchasing.listener;

/**
 * 最近浏览删除记录监听
 */
public interface RecentViewDeleteListener {
	public void onDeleteListener(int deleteSelection);
}
