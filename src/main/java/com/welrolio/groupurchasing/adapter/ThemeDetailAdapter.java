/*
 * Shows a theme page as one list row: a header with the theme image, title, goods count, date and
 * description, above a grid of goods. setData supplies the theme, and each page of goods it
 * carries is appended to a list that the grid adapter shares, so paging builds up the goods and
 * getOffset returns how many have been collected. A reused row is rebound only while
 * setRefresh(true) is in effect. Tapping a grid cell opens GoodsDetailActivity for the collected
 * good at that position.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.entity.ThemeDetail;
import com.welrolio.groupurchasing.entity.ThemeGoodDetail;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailAdapter extends BaseAdapter {
    Context mContext;
    ThemeDetail mThemeDetail;
    /**
     * Created once and attached to each grid view this adapter inflates.
     */
    ThemeGoodGridAdapter mThemeGoodGridAdapter;
    /**
     * Grows with each new goods page and is never cleared here.
     */
    List<ThemeGoodDetail> mThemeGoodDetails = new ArrayList<>();
    private boolean isRefresh = false;
    /**
     * The goods list of the page that was last added to mThemeGoodDetails.
     */
    private List<ThemeGoodDetail> mLastGoodsList;

    public ThemeDetailAdapter(Context context) {
        mContext = context;

        mThemeGoodGridAdapter = new ThemeGoodGridAdapter(mContext);

    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * Must be called before the row is bound, since setView reads mThemeDetail without a null
     * check.
     */
    public void setData(ThemeDetail themeDetail) {
        mThemeDetail = themeDetail;
        notifyDataSetChanged();
    }

    public int getOffset(){
        return mThemeGoodDetails.size();
    }

    @Override
    public int getCount() {
        // The whole page is a single row; the grid inside lays out the goods one by one.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the collected goods list.
        return mThemeGoodDetails;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_theme_detail, null);

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.themeIv = (ImageView) convertView.findViewById(R.id.iv_theme);

            viewHolder.blurFilter = convertView.findViewById(R.id.iv_blur_filter);
            viewHolder.themeAdTitleTv = (TextView) convertView.findViewById(R.id.tv_theme_ad_title);
            viewHolder.themeAdSubtitleTv = (TextView) convertView.findViewById(R.id.tv_theme_ad_subtitle);
            viewHolder.themeDateTv = (TextView) convertView.findViewById(R.id.tv_theme_date);
            viewHolder.themeDescTv = (TextView) convertView.findViewById(R.id.tv_theme_desc);

            viewHolder.themeGoodGridView = (MyGridView) convertView.findViewById(R.id.gv_theme_goods);
            viewHolder.themeGoodGridView.setAdapter(mThemeGoodGridAdapter);

            convertView.setTag(viewHolder);

            // A newly inflated row is always bound, whatever isRefresh holds.
            setView(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            //如果是下啦刷新，更新视图，否则不更新
            if (isRefresh) {
                setView(viewHolder);
            }
        }

        return convertView;
    }

    private void setView(final ViewHolder viewHolder) {

        if (mThemeDetail.getImg_big() != null) {
            Point point = new Point();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(point);

            int width = point.x;

            // The header is as wide as the screen at a 375:153 ratio; for a width of 1080 pixels
            // the height is 1080*153/375 = 440 after integer division.
            viewHolder.themeIv.setLayoutParams(new FrameLayout.LayoutParams(width, width * 153 / 375));

            Picasso.with(mContext).load(mThemeDetail.getImg_big()).into(viewHolder.themeIv);

            // The filter view gets the same size so it covers the image exactly.
            viewHolder.blurFilter.setLayoutParams(new FrameLayout.LayoutParams(width, width * 153 / 375));
        }

        if (mThemeDetail.getTitle() != null) {
            viewHolder.themeAdTitleTv.setText(mThemeDetail.getTitle());
        }

        if (mThemeDetail.getGoods_total() != null) {
            viewHolder.themeAdSubtitleTv.setText("为您推荐 " + mThemeDetail.getGoods_total() + " 件商品");
        }

        if (mThemeDetail.getDate() != null) {
            viewHolder.themeDateTv.setText("——- " + mThemeDetail.getDate() + " ——-");
        }

        if (mThemeDetail.getDescript() != null) {
            viewHolder.themeDescTv.setText(mThemeDetail.getDescript());
        }

        // The incoming goods are appended to the collected list, which the grid adapter also holds.
        // A page already appended is skipped when the row is bound again.
        List<ThemeGoodDetail> goods = mThemeDetail.getGoods_list();
        // The check compares references, so a new list object with equal contents is appended
        // again, while rebinding with the same object adds nothing.
        if (goods != null && goods != mLastGoodsList) {
            mThemeGoodDetails.addAll(goods);
            mLastGoodsList = goods;
            mThemeGoodGridAdapter.setData(mThemeGoodDetails);
        }

        // The listener is replaced on each bind, so it reads the current theme.
        viewHolder.themeGoodGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This only checks that the current page has goods; the good is looked up in the
                // collected list, whose positions match the grid's.
                if (mThemeDetail.getGoods_list() != null) {

                    RecordUtils.onEvent(mContext,"主题专场列表页－商品点击");

                    Intent intent = new Intent();

                    ThemeGoodDetail themeGoodDetail = mThemeGoodDetails.get(position);

                    intent.setClass(mContext, GoodsDetailActivity.class);

                    // The good's id, type, product, latitude and longitude are passed to the
                    // detail screen as extras.
                    intent.putExtra("goods_id", themeGoodDetail.getGoods_id());
                    intent.putExtra("goods_type", themeGoodDetail.getGoods_type());
                    intent.putExtra("product", themeGoodDetail.getProduct());
                    intent.putExtra("lat", themeGoodDetail.getLat());
                    intent.putExtra("lng", themeGoodDetail.getLng());

                    mContext.startActivity(intent);
                }
            }
        });
    }

    class ViewHolder {
        ImageView themeIv;
        View blurFilter;
        TextView themeAdTitleTv;
        TextView themeAdSubtitleTv;
        TextView themeDateTv;
        TextView themeDescTv;
        MyGridView themeGoodGridView;
    }
}
