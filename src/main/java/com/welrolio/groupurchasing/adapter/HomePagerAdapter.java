/*
 * Pages grids of home categories in a ViewPager that can be swiped without end once it has more
 * than one page. setData builds either one grid, or four grids that alternate between two category
 * lists. Every grid shares the click listener and the image loader. notifyDataSetChanged then arms
 * a counter so that getItemPosition forces the existing pages to be rebuilt, and instantiateItem
 * wraps any position onto the four-grid cycle.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.utils.BitmapUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.utils.HomeLocalCateParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 首页gridView适配器
 *
 */

public class HomePagerAdapter extends PagerAdapter {

    private Context context;
    private BitmapUtils pictureUtils;
    private List<GridView> viewList;
    /**
     * Shared by every HomeCategoryAdapter built here.
     */
    private BitmapDisplayConfig config = new BitmapDisplayConfig();
    /**
     * 分类点击事件监听
     */
    private AdapterView.OnItemClickListener listener;

    public HomePagerAdapter(Context context, AdapterView.OnItemClickListener categoryItemListener) {
        this.context = context;
        this.listener = categoryItemListener;
        pictureUtils = new BitmapUtils(context);
        // 获取gridView的分类数据
        try {
            // The constructor shows only the categories parsed from the bundled home_local XML; if
            // parsing throws, viewList stays null and getCount returns 0.
            setData(HomeLocalCateParser.parseInner(context.getResources().getXml(R.xml.home_local)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Zero or one page is reported as is; more pages report Integer.MAX_VALUE so the user can
        // keep swiping while instantiateItem wraps positions.
        return viewList == null ? 0 : (viewList.size() <= 1 ? viewList.size() : Integer.MAX_VALUE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager循环播放
        GridView gv = viewList.get(position % 4);
        // One GridView serves every position with the same remainder (0, 4, 8 and so on), so it
        // may still be attached; it is detached first because addView rejects a child that already
        // has a parent. With a single grid the count of 1 keeps position at 0.
        if (gv.getParent() != null) {
            container.removeView(gv);
        }
        container.addView(gv);
        return gv;
    }

    /**
     * 设置数据源
     *
     * @param categoryList 分类数据
     */
    public void setData(List<CategoryBean> categoryList, List<CategoryBean> pcList) {
        if (viewList == null) {
            viewList = new ArrayList<GridView>();
        } else {
            viewList.clear();
        }
        HomeCategoryAdapter adapter = new HomeCategoryAdapter(context, categoryList, pictureUtils, config);

        viewList.add(createGridView(adapter));
        // Only a non-empty second list yields the four-page cycle categoryList, pcList,
        // categoryList, pcList; pages one and three share one adapter instance, as do pages two
        // and four.
        if (pcList != null && !pcList.isEmpty()) {
            HomeCategoryAdapter adapter2 = new HomeCategoryAdapter(context, pcList, pictureUtils, config);
            viewList.add(createGridView(adapter2));
            viewList.add(createGridView(adapter));
            viewList.add(createGridView(adapter2));
        }

        notifyDataSetChanged();
    }

    public void setData(List<CategoryBean> categoryList) {
        if (viewList == null) {
            viewList = new ArrayList<GridView>();
        } else {
            viewList.clear();
        }
        HomeCategoryAdapter adapter = new HomeCategoryAdapter(context, categoryList, pictureUtils, config);

        viewList.add(createGridView(adapter));

        notifyDataSetChanged();
    }

    // 解决 PagerAdapter notifyDataSetChanged 不起作用
    private int mChildCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // Records the count before the pager queries positions, so the next mChildCount calls to
        // getItemPosition return POSITION_NONE and the pager re-instantiates those pages instead
        // of keeping stale grids.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    private GridView createGridView(ListAdapter adapter) {
        // Each page is a separate inflation of the grid layout, created with no parent.
        GridView gv = (GridView) View.inflate(context, R.layout.grid_home_category, null);

        gv.setAdapter(adapter);
        // 分类点击监听
        gv.setOnItemClickListener(listener);
        // 滚动时暂停加载网络图片
        gv.setOnScrollListener(new PauseOnScrollListener(pictureUtils, true, true));
        return gv;
    }

}
