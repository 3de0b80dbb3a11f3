package com.melnodex.widget.adrWheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的适配器
 */
public interface WheelViewAdapter{
    /**
     * WheelView 当前view
     * @param index the item index
     * @return item view or null if index out of bounds
     */
    public View getItemView(int index, View convertView, ViewGroup parent);
    
    /**
     * View for a slot that has no item, and it may be null. The text adapter returns convertView
     * unchanged, or null when none is given.
     */
    public View getEmptyItemView(View convertView, ViewGroup parent);
    
    /**
     * 内容的总数量
     */
    public int getItemsCount();
    
    /**
     * 设置内容的监听
     * @param observer the observer object
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 移除内容的监听
     * @param observer the observer object
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
