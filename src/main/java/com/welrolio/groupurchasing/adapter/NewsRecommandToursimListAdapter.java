/*
 * Shows HotGoods entries in the common goods row layout: product name, optional distance, short
 * title, price, a new-or-bought label, an appointment marker and the first image whose width is
 * 220. setData must run before images can load, since it creates the PictureUtils instance and
 * display config that getView uses; until then the internal list is empty and getCount returns 0.
 * Each setData copies the given items into the adapter's own list and refreshes. getView reuses
 * holders from view tags.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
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
import java.util.List;

public class NewsRecommandToursimListAdapter extends BaseAdapter {

	private List<HotGoods> list = new ArrayList<HotGoods>();
	private Context context;
	private PictureUtils bitmapUtils;
	/**
	 * Set on each setData call; when false, every bind clears the distance text.
	 */
	private boolean isDistance;
	/**
	 * Both the loading and load-failure placeholders use default_list_pic; rebuilt on each setData
	 * call.
	 */
	private BitmapDisplayConfig config;

	/**
	 * @param context
	 */
	public NewsRecommandToursimListAdapter(Context context) {

		this.context = context;
	}

	/**
	 * @param isDistance
	 *            是否显示距离
	 * @param list
	 *            数据
	 */
	public void setData(boolean isDistance, List<HotGoods> list) {
		this.isDistance = isDistance;
		bitmapUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		// Clearing and refilling keeps one list instance, so later edits to the caller's list do
		// not reach the adapter until the next setData.
		this.list.clear();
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
		final int mPosition = position;
		ViewHolder holder;
		// A recycled view without a tag is inflated afresh, so the cast in the else branch always
		// finds a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_common, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
			holder.shortTitleTv = (TextView) convertView.findViewById(R.id.tv_short_title);
			holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
			holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
			holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.lsPriceLayout = convertView.findViewById(R.id.layout_price_welrolio);
			holder.lsPriceTv = (TextView) convertView.findViewById(R.id.tv_price_type);
			holder.symbolTv = (TextView) convertView.findViewById(R.id.symbol_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HotGoods goods = list.get(mPosition);
		holder.shortTitleTv.setText(goods.getProduct());
		if (isDistance) {
			holder.distanceTv.setText(StringFormatUtil.getDistanceStr(goods.getDistance()));
		} else {
			// Setting null clears any distance a recycled row showed before.
			holder.distanceTv.setText(null);
		}
		holder.titleTv.setText(goods.getShort_title());
		holder.presentTv.setText(goods.getPrice() + "");
		CommonUtils.dealActivities(context, holder.originalTv, goods.getL_content(),goods.getValue());
		// is_new equal to "1" shows the new label; any other value, including null, shows the
		// bought count formatted by getPersonStr.
		if ("1".equals(goods.getIs_new())) {
			holder.extraTv.setText(R.string.goods_new);
		} else {
			holder.extraTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));
		}

		if ("1".equals(goods.getIs_appointment())) {
			holder.appointmentIv.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row layout the same whether or not the marker
			// shows.
			holder.appointmentIv.setVisibility(View.INVISIBLE);
		}

		// Width is compared as the string "220". Only the first matching image is loaded. If none
		// matches, the icon view shows the default picture.
		holder.iconIv.setImageResource(R.drawable.default_list_pic);
		// Resetting the icon before this check matters for recycled rows: a goods with no 220-wide
		// image would otherwise keep the previous row's picture.
		if (goods.getImages() != null && goods.getImages().size() > 0) {
			// 显示第一张宽度为 220 的图片
			for (Image image : goods.getImages()) {
				if ("220".equals(image.getWidth())) {
					bitmapUtils.display(holder.iconIv, image.getImage(), config);
					break;
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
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
