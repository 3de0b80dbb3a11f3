/*
 * Shows up to four banner images in a grid, each as a plain ImageView built in code and filled by
 * PictureUtils from the banner's mid-size image field. The list stays null until setData supplies
 * one, and getCount treats that as empty, so no cell is requested before then.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.List;

public class ShoppingAllGridAdapter extends BaseAdapter {

	private List<Banner> list;

	private Context context;

	private PictureUtils pUtils;

	private BitmapDisplayConfig config;

	public ShoppingAllGridAdapter(Context context) {
		this.context = context;
		pUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		// The same placeholder drawable serves while loading and after a failed load.
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_special_img));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_special_img));
	}

	@Override
	public int getCount() {
		// 最多显示4个，且保持偶数个
		int count = list == null ? 0 : list.size();
		// Examples: 7 banners give 4 cells, 3 give 2, 1 gives 0, and an even count of 4 or fewer
		// is kept as is.
		if (count > 4) {
			count = 4;
		} else if(count % 2 !=0 ){
			count = count - 1;
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView == null) {
			iv = new ImageView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.setAdjustViewBounds(true);
			// Width fills the grid column and height wraps the image; FIT_XY scales the picture to
			// fill the view in both directions.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			iv = (ImageView) convertView;
		}
		pUtils.display(iv, list.get(position).getImg_mid(),config);
		return iv;
	}

	public void setData(List<Banner> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
