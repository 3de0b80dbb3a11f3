/*
 * Called by SearchView.setData with the unsorted items and the configured header layout id.
 */
package com.melnodex.widget.searchView;

import java.util.List;

/**
 * SearchView 设置数据时由它建内容列表的头部（layoutId 为头部布局）。
 */
public interface ContentHeaderViewHandler {
    void initContentHeaderView(List<IContentItem> contentList, int layoutId);
}
