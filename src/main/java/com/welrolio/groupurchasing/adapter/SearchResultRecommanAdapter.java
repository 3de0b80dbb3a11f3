/*
 * Feeds a list of SearchGoods into a ListView, one inflated product row per item with a picture,
 * titles, distance, current and original price, a sales or new label and an appointment icon.
 * setDatas swaps the backing list and asks for a redraw; getCount, getItem and getView then all
 * read that same list by position. Rows are recycled through the ViewHolder kept in each view's
 * tag, so getView sets every styled property again on each call rather than relying on what the
 * recycled view held.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.SearchGoods;
import com.welrolio.groupurchasing.vo.SearchImage;

import java.util.ArrayList;
import java.util.List;

public class SearchResultRecommanAdapter extends BaseAdapter{
	private List<SearchGoods> searchGoods;
	private Context mContext;
	private PictureUtils pictureUtils;
	private BitmapDisplayConfig config;
	
	/**
	 * A null list is replaced by an empty one so getCount and getView never see null; a non-null
	 * list is kept by reference, so later changes to it show up after notifyDataSetChanged.
	 */
	public SearchResultRecommanAdapter(Context context, List<SearchGoods> searchGoods) {
		mContext = context;
		pictureUtils = PictureUtils.getInstance(context);
		if (searchGoods == null) {
			this.searchGoods = new ArrayList<SearchGoods>();
		} else {
			this.searchGoods = searchGoods;			
		}
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_empty));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ic_empty));
	}

	/**
	 * Same null-to-empty rule as the constructor, followed by a redraw request so the ListView
	 * asks for getCount and getView again.
	 */
	public void setDatas(List<SearchGoods> searchGoods) {
		if (searchGoods == null) {
			this.searchGoods = new ArrayList<SearchGoods>();
		} else {
			this.searchGoods = searchGoods;			
		}
		// 通知UI更新。
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchGoods.size();
	}

	@Override
	public Object getItem(int position) {
		return searchGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SearchGoods searchGood = searchGoods.get(position);
		if (convertView == null) {
			// 精妙之处，采用view的复用，从而减轻内存的使用。
			convertView = View.inflate(mContext, R.layout.list_item_goods_common, null);
			holder = new ViewHolder();
			// The holder goes into the tag before its fields are filled, which works because the
			// tag keeps the same object reference.
			convertView.setTag(holder);
			// 首先必须找到所有的属性。
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.iv_appointment = (ImageView) convertView.findViewById(R.id.iv_appointment);
			holder.tv_short_title = (TextView) convertView.findViewById(R.id.tv_short_title);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price_present = (TextView) convertView.findViewById(R.id.tv_price_present);
			holder.tv_price_original = (TextView) convertView.findViewById(R.id.tv_price_original);
			holder.tv_extra = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.welrolioPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price_welrolio);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The picture URL stays empty unless the goods carry more than two images, and then the
		// second one (index 1) is used; e.g. three images give images.get(1), while two images
		// pass an empty URL to display.
		String imageUrl = "";
		List<SearchImage> images = searchGood.getImages();
		
		if (images != null && images.size() > 2) {
			imageUrl = searchGood.getImages().get(1).getImage();
		}
		
		pictureUtils.display(holder.iv_icon, imageUrl,
				BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(mContext));
		holder.tv_short_title.setText(searchGood.getProduct());
		holder.tv_title.setText(searchGood.getShort_title());
		holder.tv_distance.setText(searchGood.getDistance());
		holder.tv_price_present.setText(Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(searchGood.getPrice())));
		holder.tv_price_original.setText("¥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(searchGood.getValue())));
		// Strike-through is ORed into the existing paint flags so the other flags stay set; the
		// l_content branch below then decides the final look.
		holder.tv_price_original.getPaint().setFlags(holder.tv_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The welrolio price block is hidden for every row here and the price row is left-aligned.
		holder.welrolioPriceLayout.setVisibility(View.GONE);
		holder.priceLayout.setGravity(Gravity.LEFT);
		holder.tv_extra.setVisibility(View.VISIBLE);
		// An is_new of 0 shows the bought count through getPersonStr; any other value shows the
		// fixed new-goods string.
		if (searchGood.getIs_new() == 0) {
			holder.tv_extra.setText(StringFormatUtil.getPersonStr(searchGood.getBought()));
		} else {
			holder.tv_extra.setText(R.string.goods_new);
		}
		// With a non-empty l_content the original-price view becomes a white-text tag on a
		// background showing that text, and setFlags(0) clears the strike-through added above;
		// otherwise the crossed-out price, empty background and color_ac are restored, undoing
		// what a recycled row may have held.
		if(!TextUtils.isEmpty(searchGood.getL_content())){
			holder.tv_price_original.setBackgroundResource(R.drawable.btn_caclulate_bg);  
			holder.tv_price_original.setTextColor(Color.parseColor("#FFFFFF"));
			holder.tv_price_original.setText(searchGood.getL_content());
			holder.tv_price_original.getPaint().setFlags(0);
		}else {
			holder.tv_price_original.setText("¥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(searchGood.getValue())));
			holder.tv_price_original.getPaint().setFlags(holder.tv_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_price_original.setBackgroundResource(0);
			holder.tv_price_original.setTextColor(mContext.getResources().getColor(R.color.color_ac));
		}
		
		int is_appointment = searchGood.getIs_appointment();
		// Only an is_appointment of exactly 1 shows the icon; both branches set visibility so
		// recycled rows are reset.
		if (1 == is_appointment) {
			holder.iv_appointment.setVisibility(View.VISIBLE);			
		} else {
			holder.iv_appointment.setVisibility(View.GONE);			
		}
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {
		ImageView iv_icon, iv_appointment;
		TextView tv_short_title, tv_distance, tv_title, tv_price_present, tv_price_original, tv_extra;
		LinearLayout welrolioPriceLayout, priceLayout;
	}

}
