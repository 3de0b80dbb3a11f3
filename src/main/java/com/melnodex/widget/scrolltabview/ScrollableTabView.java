/*
 * Builds one tab per title from the TabAdapter into a horizontal row and marks the tab at
 * mCurrentItem as selected. Both setAdapter and mFillWidth must be set before setTabList, because
 * that is the only place tabs and their layout params are made. A tap runs onClickItem, which
 * selects and centres the tab and then passes its index and title to onRefreshListener. selectTab
 * and setmCurrentItem change the selection without that callback.
 */
package com.melnodex.widget.scrolltabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的一排页签：视图由 TabAdapter 提供，点击页签时选中它、滚到可见并通知 onRefreshListener。
 */
public class ScrollableTabView extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private TabAdapter mAdapter;
    private List<String> mTabList = new ArrayList<String>();
    private onRefreshListener mOnRefreshListener;
    private int mCurrentItem;
    /** 页签平分宽度，不滚动 */
    boolean mFillWidth;

    public ScrollableTabView(Context context) {
        this(context, null);
    }

    public ScrollableTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the container to at least the visible width, which fill-width
        // tabs need so they have that width to share.
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(TabAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnRefreshListener(onRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** 选中第 item 个页签（页签建好前调用也可以），不通知刷新 */
    public void setmCurrentItem(int item) {
        mCurrentItem = item;
        updateSelection();
    }

    /** 按标题建页签，一个标题一个 */
    public void setTabList(List<String> tabList) {
        // A null list is treated as empty. Old tabs are removed before the adapter check, so with
        // no adapter the strip is left empty.
        mTabList = tabList == null ? new ArrayList<String>() : tabList;
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mTabList.size(); i++) {
            View tab = mAdapter.getView(i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position);
                }
            });
            // In fill-width mode each tab gets width 0 and weight 1, so four tabs each take a
            // quarter of the row; otherwise each tab keeps its own width.
            mContainer.addView(tab, mFillWidth
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateSelection();
    }

    /** 选中第 position 个页签并滚到可见，不通知刷新 */
    public void selectTab(int position) {
        mCurrentItem = position;
        updateSelection();
        final View tab = mContainer.getChildAt(position);
        if (tab != null) {
            // Scrolling is posted so it runs after layout, when the tab's left edge and width are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    // This centres the tab: a tab with left 300 and width 100 in a 400-wide strip
                    // gives 300 - 150 = 150.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /** 如同点击第 position 个页签：选中它并通知刷新 */
    public void onClickItem(int position) {
        if (position < 0 || position >= mTabList.size()) {
            return;
        }
        selectTab(position);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.refreshList(position, mTabList.get(position));
        }
    }

    private void updateSelection() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setSelected(i == mCurrentItem);
        }
    }
}
