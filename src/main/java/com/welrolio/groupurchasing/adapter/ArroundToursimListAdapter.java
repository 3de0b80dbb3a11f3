/*
 * Renders goods rows with a product title, an optional distance, a price, activity text, a badge
 * showing either new or the bought count, an appointment marker and a thumbnail. setData replaces
 * the held rows and addData appends to them. Both also set up the image loader and the placeholder
 * config used while an image loads or after it fails, so one of them must run before any row with
 * images is drawn. The isDistance flag from the latest call decides, for every row, whether
 * distance text appears.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArroundToursimListAdapter extends BaseAdapter {

	private Context context;
	private PictureUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private boolean isDistance;
	/**
	 * The adapter owns this list: setData and addData copy elements into it rather than keeping
	 * the caller's list.
	 */
	private List<HotGoods> list = new ArrayList<HotGoods>();
	
	public ArroundToursimListAdapter(Context context) {
		this.context = context;
	}

	public void setData(boolean isDistance,List<HotGoods> list) {
		this.isDistance = isDistance;
		bitmapUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		// Clearing before addAll makes setData a full replacement. The caller's list must not be
		// null.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing rows, so rows already shown keep their positions.
	 */
	public void addData(boolean isDistance,List<HotGoods> list) {
		this.isDistance = isDistance;
		bitmapUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final int mPosition = position;
		// A view without a holder tag is inflated anew rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_common, null);
			viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
			viewHolder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
			viewHolder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
			viewHolder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
			viewHolder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
			viewHolder.lsPriceLayout = (View) convertView.findViewById(R.id.layout_price_welrolio);
			viewHolder.lsPriceTv = (TextView) convertView.findViewById(R.id.tv_price_type);
			viewHolder.symbolTv = (TextView) convertView.findViewById(R.id.symbol_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotGoods bean = list.get(mPosition);
		viewHolder.shortTitleTv.setText(bean.getProduct());
		// Distance shows only when it is enabled and present. The else branch clears it, so a
		// recycled row drops the old value.
		if (isDistance && !TextUtils.isEmpty(bean.getDistance())) {
			viewHolder.distanceTv.setText(StringFormatUtil.getDistanceStr(bean.getDistance()));
		} else {
			viewHolder.distanceTv.setText("");
		}
		viewHolder.titleTv.setText(bean.getShort_title());
		viewHolder.presentTv.setText(bean.getPrice() + "");
		// CommonUtils.dealActivities fills the original-price view from the bean's activity
		// content and value.
		CommonUtils.dealActivities(context, viewHolder.originalTv, bean.getL_content(), bean.getValue());
		// An is_new value of "1" shows the new-goods label in place of the bought count.
		if ("1".equals(bean.getIs_new())) {
			viewHolder.extraTv.setText(R.string.goods_new);
		} else {
			viewHolder.extraTv.setText(StringFormatUtil.getPersonStr(bean.getBought()));
		}
		// INVISIBLE keeps the marker's space, so the row layout does not shift between rows.
		if ("1".equals(bean.getIs_appointment())) {
			viewHolder.appointmentIv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.appointmentIv.setVisibility(View.INVISIBLE);
		}
		// Show the placeholder first, so a recycled row does not keep an old picture.
		viewHolder.iconIv.setImageResource(R.drawable.default_list_pic);
		// This local list shadows the field, and only this bean's images are scanned.
		List<Image> list = bean.getImages();
		if (list != null && list.size() > 0) {
			Image image = null;
			for (Iterator<Image> iterator = list.iterator(); iterator.hasNext();) {
				image = iterator.next();
				// Only the first image whose width string equals "220" is loaded. If none matches,
				// the placeholder set above stays.
				if ("220".equals(image.getWidth())) {
					bitmapUtils.display(viewHolder.iconIv, image.getImage(), config);
					break;
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iconIv;
		ImageView appointmentIv;
		TextView shortTitleTv;
		TextView distanceTv;
		TextView titleTv;
		TextView presentTv;
		TextView originalTv;
		TextView extraTv;
		View lsPriceLayout;
		TextView lsPriceTv;
		TextView symbolTv;
	}

}
