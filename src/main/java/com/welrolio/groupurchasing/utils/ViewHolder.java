/*
 * Reusable holder for adapter rows: getViewHolder inflates a row and tags it with a new holder, or
 * takes the holder from a recycled row and updates its position; getView finds child views by id
 * and caches them in a SparseArray for later calls.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的通用 ViewHolder：首次按布局生成列表项，之后复用并缓存查找过的控件
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // Passing the parent with attachToRoot false keeps the layout's own layout params without
        // adding the row to the parent.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how getViewHolder finds this holder again when the row is recycled.
        this.convertView.setTag(this);
    }

    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view tagged with something else is not reused; a fresh row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id stores null, so that id is searched again on each later call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConverView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
