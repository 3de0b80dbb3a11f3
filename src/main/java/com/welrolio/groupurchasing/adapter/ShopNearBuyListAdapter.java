/*
 * Binds nearby goods to rows with a picture, product and short titles, formatted distance and
 * prices, bought count, an activity label and an appointment icon. setData replaces the list and
 * addData appends a page to it, both requesting a redraw; getCount, getItem and getView read that
 * same list by position. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class ShopNearBuyListAdapter extends BaseAdapter {

	private Context context;
	private PictureUtils bitmapUtils;
	/**
	 * Starts empty; setData can replace it with any list, including null, which getCount reports
	 * as zero rows.
	 */
	private List<NormalGoods> list = new ArrayList<NormalGoods>();

	public ShopNearBuyListAdapter(Context context, PictureUtils bitmapUtils) {
		// A null PictureUtils falls back to the shared instance for this context, so display is
		// never called on null.
		this.bitmapUtils = bitmapUtils==null?PictureUtils.getInstance(context):bitmapUtils;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_looks_goods, null);
			holder.iconIv = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.appointmentIv = (ImageView) convertView
					.findViewById(R.id.iv_appointment);
			holder.shortTitleTv = (TextView) convertView
					.findViewById(R.id.tv_short_title);
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.presentTv = (TextView) convertView
					.findViewById(R.id.tv_price_present);
			holder.originalTv = (TextView) convertView
					.findViewById(R.id.tv_price_original);
			holder.extraTv = (TextView) convertView
					.findViewById(R.id.tv_extra);
			// welrolioPriceLayout and welrolioPriceTv hold the same view, both looked up by
			// tv_price_welrolio.
			holder.welrolioPriceLayout = (TextView) convertView
					.findViewById(R.id.tv_price_welrolio);
			holder.priceLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_price);
			holder.welrolioPriceTv = (TextView) convertView
					.findViewById(R.id.tv_price_welrolio);
			holder.typeTv = (TextView) convertView
					.findViewById(R.id.tv_price_type);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		NormalGoods normalGoods = list.get(position);
			holder.shortTitleTv.setText(normalGoods.getProduct());
			holder.distanceTv.setText(StringFormatUtil.getDistanceStr(normalGoods.getDistance()));
			holder.titleTv.setText(normalGoods.getShort_title());
			// The present price goes through formatMoney and the original through getPriceStr.
			holder.presentTv.setText(StringFormatUtil.formatMoney(normalGoods.getPrice()));
			holder.originalTv.setText(StringFormatUtil.getPriceStr(normalGoods.getValue()));
			String l_content = normalGoods.getL_content();
			// dealActivities runs for every row with the raw value, and when l_content is
			// non-empty it runs again on the same view with the getPriceStr text instead.
			CommonUtils.dealActivities(context, holder.originalTv, l_content, normalGoods.getValue());
			// The welrolio price view is shown only for a non-empty l_content and hidden
			// otherwise, resetting recycled rows.
			if(!TextUtils.isEmpty(l_content)){
				holder.welrolioPriceLayout.setVisibility(View.VISIBLE);
				CommonUtils.dealActivities(context, holder.originalTv, l_content, StringFormatUtil.getPriceStr(normalGoods.getValue()));
			}else {
				holder.welrolioPriceLayout.setVisibility(View.GONE);
			}
			holder.extraTv.setText(StringFormatUtil.getPersonStr(normalGoods
					.getBought()));
			// The first image is loaded only when the image list exists, is non-empty and its
			// first entry is non-null; otherwise the default picture is set directly, replacing
			// whatever a recycled row showed.
			if (normalGoods.getImages() != null
					&& normalGoods.getImages().size() > 0 && normalGoods.getImages().get(0) != null) {
				bitmapUtils.display(holder.iconIv, normalGoods.getImages().get(0)
								.getImage(), BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(context));
			} else {
				holder.iconIv.setImageResource(R.drawable.default_list_pic);
			}
			// Calling equals on the literal means a null is_appointment hides the icon instead of
			// throwing; only the exact string 1 shows it.
			if ("1".equals(normalGoods.getIs_appointment())) {
				holder.appointmentIv.setVisibility(View.VISIBLE);
			} else {
				holder.appointmentIv.setVisibility(View.GONE);
			}
		return convertView;
	}

	/**
	 * Keeps the given list by reference, so later addData calls grow the caller's list too.
	 */
	public void setData(List<NormalGoods> lis) {
		this.list = lis;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list setData last stored, so that list must be non-null and modifiable.
	 */
	public void addData(List<NormalGoods> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		ImageView iconIv;
		ImageView appointmentIv;
		TextView shortTitleTv;
		TextView distanceTv;
		TextView extraTv;
		TextView typeTv;
		TextView welrolioPriceTv;
		TextView titleTv;
		TextView presentTv;
		TextView originalTv;
		TextView welrolioPriceLayout;
		LinearLayout priceLayout;
	}
}
