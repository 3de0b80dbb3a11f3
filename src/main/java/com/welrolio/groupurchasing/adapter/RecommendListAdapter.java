/*
 * Shows recommended goods as list rows. Each row is a container into which a freshly inflated
 * goods card is placed on every bind. The first row can also show a date header taken from an
 * optional RecommendGoodsList set through the two-argument setData. Each card shows the title,
 * short title, price, struck-through original value, sold count, image, appointment icon and
 * distance. Tapping a card logs an event and opens the goods detail screen with the goods object
 * attached.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.entity.RecommendGoodsList;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's list itself, so clean() empties the caller's list as well.
	 */
	private List<NormalGoods> listGoods = new ArrayList<NormalGoods>();
	private BitmapDisplayConfig config = new BitmapDisplayConfig();
	private PictureUtils pictureUtils;

	public RecommendListAdapter(Context activity,
			List<NormalGoods> listGoods_today) {
		mContext = activity;
		listGoods = listGoods_today;
		pictureUtils = PictureUtils.getInstance(activity);
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(
				R.drawable.default_list_pic));
		config.setLoadingDrawable(mContext.getResources().getDrawable(
				R.drawable.default_list_pic));

	}

	/**
	 * Leaves any header set earlier by the two-argument overload in place.
	 */
	public void setData(List<NormalGoods> listGoods_today) {
		this.listGoods = listGoods_today;
		notifyDataSetChanged();
	}
	/**
	 * When non-null, its date is shown as a header above position 0 only.
	 */
	RecommendGoodsList recommendList;
	public void setData(List<NormalGoods> listGoods_today,RecommendGoodsList recommendList) {
		this.recommendList = recommendList;
		this.listGoods = listGoods_today;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so an adapter whose data is not set yet shows nothing.
		return listGoods != null && listGoods.size() > 0 ? listGoods.size() : 0;
	}

	public void clean() {
		if (listGoods != null && listGoods.size() > 0) {
			listGoods.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is null or empty.
		return listGoods != null && listGoods.size() > 0 ? listGoods.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		NormalGoods obj = listGoods.get(position);

		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.recommend_list_item, null);
			holder.goods_la = (LinearLayout) view.findViewById(R.id.goods_la);
			holder.shortTitleTv = (TextView) view.findViewById(R.id.shortTitleTv);
			holder.line1 = (ImageView) view.findViewById(R.id.line1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Recycled rows may have shown the header before, so every other position hides it
		// explicitly.
		if(recommendList != null && position == 0){
			holder.shortTitleTv.setText(recommendList.getDate()+"");
			holder.shortTitleTv.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
		} else {
			holder.shortTitleTv.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
		}

		// The card is rebuilt on every bind rather than cached in the holder.
		addreView(obj, holder.goods_la);

		view.setClickable(true);
		return view;
	}

	static class ViewHolder {
		LinearLayout goods_la;
		TextView shortTitleTv;
		ImageView line1;
	}

	private void addreView(NormalGoods good, LinearLayout comment_la) {
		// Removing old children first keeps a recycled container from collecting one card per
		// bind.
		comment_la.removeAllViews();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_goods_list_recommend, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView value = (TextView) view.findViewById(R.id.value);
		TextView count = (TextView) view.findViewById(R.id.count); // 已售数量
		ImageView pic = (ImageView) view.findViewById(R.id.iv_icon);
		TextView km = (TextView) view.findViewById(R.id.km);
		ImageView goodsAppointmentImg = (ImageView) view.findViewById(R.id.iv_appointment);
		

		// For a null good the card stays blank but is still added with a click listener.
		if (good != null && !"".equals(good)) {
			title.setText(good.getProduct());
			tv_content.setText(good.getShort_title());
			String pricestr = good.getPrice();
			if (pricestr != null && !TextUtils.isEmpty(pricestr)) {
				try {
					// Drops every ".00" from the price, so "25.00" is shown as "¥25" while "25.50"
					// stays "¥25.50".
					if (pricestr.contains(".00")) {
						pricestr = pricestr.replace(".00", "");
					}
					price.setText("¥" + pricestr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String valuesString = good.getValue();
			if (valuesString != null && !TextUtils.isEmpty(valuesString)) {
				// setFlags replaces the paint's flags, leaving strike-through plus anti-aliasing
				// to mark the original value.
				value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				try {
					if (valuesString.contains(".00")) {
						valuesString = valuesString.replace(".00", "");
					}
					value.setText("¥" + valuesString);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			count.setText("已售" + good.getBought());
			// Shows the second entry of the image list, so each goods item needs at least two
			// images or this throws.
			pictureUtils.display(pic, good.getImages().get(1).getImage(),
					config);

			String appointment = good.getIs_appointment();
			// The appointment icon is shown only for the exact string "1".
			if(appointment != null && "1".equals(appointment)){
				goodsAppointmentImg.setVisibility(View.VISIBLE);
			} else {
				goodsAppointmentImg.setVisibility(View.GONE);
			}
			
			String distance = good.getDistance();
			if(distance != null && !TextUtils.isEmpty(distance)){
				// An empty or null distance clears the text so a recycled card never shows a stale
				// value.
				km.setText(StringFormatUtil.getDistanceStr(distance));
			} else {
				km.setText("");
			}
			
		}
		
		view.setOnClickListener(new ItemOnClickListener(good));
		comment_la.addView(view);
	}

	// 列表的点击事件
	class ItemOnClickListener implements View.OnClickListener {

		NormalGoods obj;
		int position;

		public ItemOnClickListener(NormalGoods obj) {
			this.obj = obj;
		}

		@Override
		public void onClick(View v) {
			// Logs the tap before the detail screen opens; the goods object goes in the "myGoods"
			// extra.
			RecordUtils.onEvent(mContext, R.string.recommend_info);
			Intent intent = new Intent();
			intent.putExtra("myGoods", obj);
			intent.setClass(mContext, GoodsDetailActivity.class);
			mContext.startActivity(intent);
		}

	}

}
