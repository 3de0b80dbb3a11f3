/*
 * Feeds a list of themes into rows, each showing a banner scaled to the screen width, a title, a
 * check-all link and a horizontal strip of the theme's goods. setData appends the given themes to
 * those already held and refreshes, so repeated calls grow the list rather than replace it.
 * getView reuses each row's ViewHolder and hands the theme's goods to the row's own nested goods
 * adapter. It also rebinds three click handlers, each of which records an analytics event and then
 * opens either the theme detail screen or a goods detail screen.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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
import com.welrolio.groupurchasing.activity.ThemeDetailActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Theme;
import com.welrolio.groupurchasing.entity.ThemeGoodDetail;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {

    Context mContext;
    List<Theme> mThemeList  = new ArrayList<Theme>();

    public ThemeListAdapter(Context context) {
	this.mContext = context;
    }

    public void setData(List<Theme> list) {
	this.mThemeList.addAll(list);
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	return mThemeList.size();
    }

    @Override
    public Object getItem(int position) {
	return mThemeList.get(position);
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	ViewHolder holder = null;
	if (convertView == null) {
	    convertView = View.inflate(mContext, R.layout.theme_list_item, null);
	    holder = new ViewHolder();

	    holder.themeIv = (ImageView) convertView.findViewById(R.id.iv_theme);
	    holder.themeAdTitleTv = (TextView) convertView.findViewById(R.id.tv_theme_ad_title);
	    holder.themeCheckAllTv = (TextView) convertView.findViewById(R.id.tv_theme_check_all);
	    holder.themeProductListView = (HorizontalListView) convertView.findViewById(R.id.hlv_theme_products);
	    // Each inflated row gets its own nested goods adapter, created once and kept in the
	    // holder, so a recycled row reuses that adapter and only its setData is called on later
	    // binds.
	    holder.themeGoodListAdapter = new ThemeGoodListAdapter(mContext);
	    holder.themeProductListView.setAdapter(holder.themeGoodListAdapter);

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	// A null theme entry skips every binding step, and the row is returned as inflated or
	// recycled.
	if (mThemeList.get(position) != null) {
	    final Theme theme = mThemeList.get(position);

	    if (theme.getTitle() != null) {
		holder.themeAdTitleTv.setText(theme.getTitle());
	    }
	    if (theme.getImg_big() != null) {
		Point size = new Point();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(size);
		int screenWidth = size.x;
		final int imageWidth = screenWidth;
		// banner keeps a 375:153 aspect ratio across the screen width
		final int imageHeight = 153 * imageWidth / 375;
		// Multiplying before dividing matters in integer math: a 1080-pixel screen gives 153 *
		// 1080 / 375 = 440, while dividing first would give 1080 / 375 = 2 and a height of 306.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		holder.themeIv.setLayoutParams(lp);
		Picasso.with(mContext).load(theme.getImg_big()).into(holder.themeIv);
	    }

	    // Listeners are set on every bind, not only at inflation, so a recycled row opens the
	    // theme it now shows rather than the one it was first built for; theme_id falls back to an
	    // empty string when null.
	    holder.themeIv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    RecordUtils.onEvent(mContext, "主题专场列表页－专场图片点击");
		    Intent intent = new Intent();
		    intent.setClass(mContext, ThemeDetailActivity.class);
		    intent.putExtra("city_id", Session.get(mContext).getCity_id());
		    intent.putExtra("theme_id", theme.getTheme_id() == null ? "" : theme.getTheme_id());
		    mContext.startActivity(intent);
		}
	    });

	    holder.themeCheckAllTv.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    RecordUtils.onEvent(mContext, "主题专场列表页－全部按钮点击");
		    Intent intent = new Intent();
		    intent.setClass(mContext, ThemeDetailActivity.class);
		    intent.putExtra("city_id", Session.get(mContext).getCity_id());
		    intent.putExtra("theme_id", theme.getTheme_id() == null ? "" : theme.getTheme_id());
		    mContext.startActivity(intent);
		}
	    });

	    // A theme without a goods list gets an empty list, so neither the nested adapter nor the
	    // item click handler below sees null.
	    final List<ThemeGoodDetail> themeGoodDetailList = theme.getGoods_list() != null
		    ? theme.getGoods_list() : new ArrayList<ThemeGoodDetail>();

	    holder.themeGoodListAdapter.setData(themeGoodDetailList);

	    holder.themeProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    RecordUtils.onEvent(mContext, "主题专场列表页－商品点击");
		    Intent intent = new Intent();
		    // A position inside the goods list opens that good's detail page with its id, type,
		    // product and coordinates. A position equal to the list size opens the whole theme
		    // instead, but only when the list holds more than four goods, e.g. five goods and
		    // position 5.
		    if(position < themeGoodDetailList.size()) {
			ThemeGoodDetail themeGoodDetail = themeGoodDetailList.get(position);
			intent.setClass(mContext, GoodsDetailActivity.class);
			intent.putExtra("goods_id", themeGoodDetail.getGoods_id());
			intent.putExtra("goods_type", themeGoodDetail.getGoods_type());
			intent.putExtra("product", themeGoodDetail.getProduct());
			intent.putExtra("lat", themeGoodDetail.getLat());
			intent.putExtra("lng", themeGoodDetail.getLng());
		    } else if(themeGoodDetailList.size() > 4 && position == themeGoodDetailList.size()) {
			intent.setClass(mContext, ThemeDetailActivity.class);
			intent.putExtra("theme_id", theme.getTheme_id());
			intent.putExtra("city_id", Session.get(mContext).getCity_id());
		    }
		    mContext.startActivity(intent);
		}
	    });

	}

	return convertView;
    }

    /**
     * Cached view lookups plus the row's nested goods adapter, stored as the row view's tag.
     */
    private class ViewHolder {
	ImageView themeIv;
	TextView themeAdTitleTv;
	TextView themeCheckAllTv;
	HorizontalListView themeProductListView;
	ThemeGoodListAdapter themeGoodListAdapter;
    }

}
