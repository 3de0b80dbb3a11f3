/*
 * List adapter contract that also supplies a header view for each row and an id that decides which
 * rows share a header.
 */
package com.melnodex.widget.pinned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组头的列表适配器：相邻且 getHeaderId 相同的行属于同一组，共用一个组头。
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
