/*
 * Binds goods to list rows showing the first image, product name, short title, current price, a
 * struck-through original value and the bought count. Rows are recycled through a ViewHolder kept
 * in the view tag, and the icon, texts and badge visibility are set again on each bind so nothing
 * from a previous item carries over. The category string given at construction decides, for all
 * rows alike, whether a badge image is shown. setData replaces the held list and addData appends
 * to it, each followed by a redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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

public class ShopingSortListAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<NormalGoods> goodsList;

	private BitmapDisplayConfig config;
	
	/**
	 * Fixed at construction, and must be non-null because getView calls equals on it for every
	 * row.
	 */
	private String category;

	private PictureUtils pictureUtils;

	public ShopingSortListAdapter(Context mContext,
			PictureUtils pictureUtils, BitmapDisplayConfig config,
			ArrayList<NormalGoods> goodsList,String category) {
		this.mContext = mContext;
		this.pictureUtils = pictureUtils;
		this.config = config;
		this.goodsList = goodsList;
		this.category = category;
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
		// All rows report id 0, so ids cannot be used to tell them apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView != null) {
			// Reuse path: the holder stored at inflation time gives direct access to the seven
			// child views without new lookups.
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.shopping_sort_list_item, null);
			holder.flash_sale_goods_icon = (ImageView) convertView.findViewById(R.id.flash_sale_goods_icon);
			holder.goods_title_tv = (TextView) convertView.findViewById(R.id.goods_title_tv);
			holder.subhead_tv = (TextView) convertView.findViewById(R.id.subhead_tv);
			holder.goods_pic_new_tv = (TextView) convertView.findViewById(R.id.goods_pic_new_tv);
			holder.goods_pic_tv = (TextView) convertView.findViewById(R.id.goods_pic_tv);
			holder.sales_volume_tv = (TextView) convertView.findViewById(R.id.sales_volume_tv);
			holder.to_day_new_goods_im = (ImageView) convertView.findViewById(R.id.to_day_new_goods_im);
			convertView.setTag(holder);
		}
		
		// Reset before any load so a recycled row does not keep the previous item's picture,
		// including when the new item has no images.
		holder.flash_sale_goods_icon.setImageResource(R.drawable.default_icon);
		// Only the first image is read; an item with a null or empty image list keeps the default icon.
		if (goodsList.get(position).getImages() != null && !goodsList.get(position).getImages().isEmpty()) {
		pictureUtils.display(holder.flash_sale_goods_icon,goodsList.get(position).getImages().get(0).getImage(), config, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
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
		holder.goods_pic_new_tv.setText("¥ "+goodsList.get(position).getPrice());
		// The value is shown with the same prefix as the current price, so a value of 59 appears
		// as "¥ 59" before the strike-through below is applied.
		holder.goods_pic_tv.setText("¥ "+goodsList.get(position).getValue());
		holder.sales_volume_tv.setText("已售 "+goodsList.get(position).getBought());
		// The strike-through is added to the paint's existing flags, keeping the others. It runs on every
		// bind, so recycled rows keep the strike-through.
		holder.goods_pic_tv.getPaint().setFlags(holder.goods_pic_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Only the exact string "999" shows the badge and any other category hides it; both
		// branches set visibility so a recycled row never keeps the previous state.
		if(category.equals("999")){
			holder.to_day_new_goods_im.setVisibility(View.VISIBLE);
		}else{
			holder.to_day_new_goods_im.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView flash_sale_goods_icon; // 商品图标
		ImageView to_day_new_goods_im; // 今日新品签
		TextView goods_title_tv; // 商品标题
		TextView subhead_tv; // 副标题
		TextView goods_pic_new_tv; // 商品价格
		TextView goods_pic_tv; // 商品原价格（中划线）
		TextView sales_volume_tv; // 销量
	}

	/**
	 * 设置数据，替换原有数据
	 */
	public void setData(ArrayList<NormalGoods> gList){
		// Swaps the reference without copying, so later addData calls append into gList itself.
		goodsList = gList;
		notifyDataSetChanged();
	}

	/**
	 * 添加数据，数据累计
	 */
	public void addData(ArrayList<NormalGoods> gList){
		goodsList.addAll(gList);
		notifyDataSetChanged();
	}
}
