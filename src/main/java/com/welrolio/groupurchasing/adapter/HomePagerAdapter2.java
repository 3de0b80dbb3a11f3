/*
 * Holds the home category grids for a ViewPager, turning them into an endless cycle when there is
 * more than one page. The constructor loads categories from the bundled XML into a single grid,
 * and the two-list setData builds four grids that alternate between the lists. Each grid routes
 * clicks to one shared listener and pauses image loading while it scrolls. After each data change,
 * a counter in notifyDataSetChanged and getItemPosition makes the pager discard and rebuild its
 * pages.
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

public class HomePagerAdapter2 extends PagerAdapter {

    private Context context;
    private BitmapUtils pictureUtils;
    private List<GridView> viewList;
    private BitmapDisplayConfig config = new BitmapDisplayConfig();
    /**
     * 分类点击事件监听
     */
    private AdapterView.OnItemClickListener listener;

    public HomePagerAdapter2(Context context, AdapterView.OnItemClickListener categoryItemListener) {
        this.context = context;
        this.listener = categoryItemListener;
        // The image loader is created inside the same try as the XML parse; on a caught exception
        // setData is not reached, viewList stays null and getCount reports no pages.
        try {
            pictureUtils = new BitmapUtils(context);
            // 获取gridView的分类数据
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
        // More than one page reports Integer.MAX_VALUE so swiping never reaches an end; positions
        // are folded back by instantiateItem.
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
        // Positions four apart return the same GridView, which may still sit in the container;
        // removing it first avoids the exception addView throws for a child that already has a
        // parent.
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
        // An empty or null second list leaves a single page; otherwise the pages run first list,
        // second list, first, second, reusing each adapter for two grids.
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
        // Saves the current count so that many following getItemPosition calls answer
        // POSITION_NONE, making the pager rebuild pages after setData.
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
        // Inflated without a parent; each grid gets its own adapter binding but the shared
        // listener and loader.
        GridView gv = (GridView) View.inflate(context, R.layout.grid_home_category, null);

        gv.setAdapter(adapter);
        // 分类点击监听
        gv.setOnItemClickListener(listener);
        // 滚动时暂停加载网络图片
        gv.setOnScrollListener(new PauseOnScrollListener(pictureUtils, true, true));
        return gv;
    }

}
