/*
 * Binds flash-sale goods to rows showing the title, subtitle, price, an icon, and the sold
 * percentage as both a progress bar and text. The adapter holds the caller's list directly:
 * setData swaps in a new list and addData appends to the current one, each followed by
 * notifyDataSetChanged. Each row first shows a default icon. If one of the item's pictures has
 * width "440", that picture is then loaded through PictureUtils, whose callback clears the icon
 * background and puts the bitmap in place.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.ShopPingGoods;

import java.util.ArrayList;

public class FlashSaleGoodsListAdpter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShopPingGoods> goods_list;
	private PictureUtils pictureUtils;
	private BitmapDisplayConfig config;

	public FlashSaleGoodsListAdpter(Context mContext,ArrayList<ShopPingGoods> goods_list,PictureUtils pictureUtils,BitmapDisplayConfig config) {
		this.mContext = mContext;
		this.goods_list = goods_list;
		this.pictureUtils = pictureUtils;
		this.config = config;
	}

	@Override
	public int getCount() {
		// The list must not be null here, since getCount dereferences it directly.
		return goods_list.size();
	}

	@Override
	public Object getItem(int position) {
		return goods_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ViewHolder holder = null;
		
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.flash_sale_goods_item, null);
			holder.flash_sale_goods_icon = (ImageView) convertView.findViewById(R.id.flash_sale_goods_icon);
			holder.falsh_sale_goods_title_tv = (TextView) convertView.findViewById(R.id.falsh_sale_goods_title_tv);
			holder.subhead_tv = (TextView) convertView.findViewById(R.id.subhead_tv);
			holder.pb_progress_sales = (ProgressBar) convertView.findViewById(R.id.pb_progress_sales);
			holder.sales_percent_tv = (TextView) convertView.findViewById(R.id.sales_percent_tv);
			holder.goods_pic_tv = (TextView) convertView.findViewById(R.id.goods_pic_tv);
			convertView.setTag(holder);
		}
		
		holder.falsh_sale_goods_title_tv.setText(goods_list.get(position).getTitle());
		holder.subhead_tv.setText(goods_list.get(position).getSub_title());
		// The sell value must be a whole-number string such as "35", or Integer.parseInt throws
		// NumberFormatException. The same value then shows as "已售 35%".
		holder.pb_progress_sales.setProgress(Integer.parseInt(goods_list.get(position).getSell()));
		holder.sales_percent_tv.setText("已售 " + goods_list.get(position).getSell() + "%");
		holder.goods_pic_tv.setText("¥ " + goods_list.get(position).getPrice());
		// The default icon is set before any loading starts. This way a recycled row does not keep
		// the previous item's picture while the new one loads, or when no 440-wide picture exists.
		holder.flash_sale_goods_icon.setImageResource(R.drawable.default_icon);

		// The loop does not stop at a match, so when several pictures have width "440" the last
		// one is used. If none match, imageUrl stays empty and no load starts.
		String imageUrl = "";
		for(int i=0;i<goods_list.get(position).getGoods_pic().size();i++){
			if ("440".equals(goods_list.get(position).getGoods_pic().get(i).getWidth())) {
				imageUrl = goods_list.get(position).getGoods_pic().get(i).getImage();
			}
		}

		if(!TextUtils.isEmpty(imageUrl)){
			pictureUtils.display(holder.flash_sale_goods_icon , imageUrl, new BitmapLoadCallBack<ImageView>() {
				
				@Override
				public void onLoadFailed(ImageView container, String url, Drawable drawable) {
				}

				@Override
				public void onLoadCompleted(ImageView container, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					container.setBackgroundResource(R.color.transparent);
					container.setImageBitmap(bitmap);
				}
			});
		}
		return convertView;
	}

	/**
	 * Keeps the caller's list object itself, so later addData calls append into that same object
	 * and the caller sees the change.
	 */
	public void setData(ArrayList<ShopPingGoods> goods_list){
		this.goods_list = goods_list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into whichever list the constructor or the last setData supplied.
	 */
	public void addData(ArrayList<ShopPingGoods> goods_list){
		this.goods_list.addAll(goods_list);
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView flash_sale_goods_icon;
		TextView falsh_sale_goods_title_tv;
		TextView subhead_tv;
		ProgressBar pb_progress_sales;
		TextView sales_percent_tv;
		TextView goods_pic_tv;
	}
}
