/*
 * Binds a list of goods to grid cells, each showing the item's first image when it has one, loaded
 * through PictureUtils with the shared display config, plus its product name, short title, price
 * and bought count. getView reuses recycled cells through a ViewHolder kept in the view tag, and
 * resets the icon before starting a load. setData swaps in a new list and addData appends to the
 * held one, and each then asks the grid to redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;

public class ShopingSortGridAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Held by reference, not copied, and must be non-null before the grid asks for a count, since
	 * getCount calls size on it directly.
	 */
	private ArrayList<NormalGoods> goodsList;

	private BitmapDisplayConfig config;

	private PictureUtils pictureUtils;

	public ShopingSortGridAdapter(Context mContext,
			PictureUtils pictureUtils, BitmapDisplayConfig config,
			ArrayList<NormalGoods> goodsList) {
		this.mContext = mContext;
		this.pictureUtils = pictureUtils;
		this.config = config;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView != null) {
			// A recycled cell already carries the ViewHolder stored in its tag below, so the
			// findViewById lookups run only once per inflated cell.
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.shopping_sort_grid_item, null);
			holder.goods_icon = (ImageView) convertView
					.findViewById(R.id.goods_icon);
			holder.goods_title_tv = (TextView) convertView
					.findViewById(R.id.goods_title_tv);
			holder.subhead_tv = (TextView) convertView
					.findViewById(R.id.subhead_tv);
			holder.goods_pic_new_tv = (TextView) convertView
					.findViewById(R.id.goods_pic_new_tv);
			holder.sales_volume_tv = (TextView) convertView
					.findViewById(R.id.sales_volume_tv);
			convertView.setTag(holder);
		}
		
		// Reset first because a recycled cell still shows the previous item's picture, which would
		// otherwise linger until the new load finishes, or stay when no image is loaded.
		holder.goods_icon.setImageResource(R.drawable.default_icon);
		// Only index 0 is read; an item with a null or empty image list keeps the default icon.
		if (goodsList.get(position).getImages() != null && !goodsList.get(position).getImages().isEmpty()) {
		pictureUtils.display(holder.goods_icon,goodsList.get(position).getImages().get(0).getImage(), config, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				// The background is made transparent only once a bitmap has arrived.
				container.setBackgroundResource(R.color.transparent);
				container.setImageBitmap(bitmap);
			}
			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {				
			}
		});
		}
		holder.goods_title_tv.setText(goodsList.get(position).getProduct());
		
		holder.subhead_tv.setText(goodsList.get(position).getShort_title());
		// The price gets a yuan sign and a space, so a price of 39.9 shows as "¥ 39.9"; the bought
		// count is prefixed the same way with "已售 ".
		holder.goods_pic_new_tv.setText("¥ "+goodsList.get(position).getPrice());
		holder.sales_volume_tv.setText("已售 "+goodsList.get(position).getBought());
		
		return convertView;
	}

	class ViewHolder {
		ImageView goods_icon; // 商品图标
		TextView goods_title_tv; // 商品标题
		TextView subhead_tv; // 副标题
		TextView goods_pic_new_tv; // 商品新价格
		TextView sales_volume_tv; // 销量
	}

	/**
	 * 设置数据
	 */
	public void setData(ArrayList<NormalGoods> goodsList){
		this.goodsList = goodsList;
		notifyDataSetChanged();
	}
	
	/**
	 * 添加数据
	 */
	public void addData(ArrayList<NormalGoods> goodsList){
		// Appends into the list object the adapter holds, which is the one passed to the
		// constructor or setData, so the caller's list grows as well.
		this.goodsList.addAll(goodsList);
		notifyDataSetChanged();
	}
}
