/*
 * Callback that receives the index and title of the tab the user picked.
 */
package com.melnodex.widget.scrolltabview;

/**
 * 点选页签后按该页签刷新列表。
 */
public interface onRefreshListener {
    void refreshList(int position, String tabName);
}
