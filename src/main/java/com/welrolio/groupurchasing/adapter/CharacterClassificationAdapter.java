/*
 * Shows search-result goods as list rows, each with an image, titles, distance, the current price,
 * a struck-through original price and a bought count. The list passed to the constructor or to
 * setDatas is kept as given, and a null list is replaced by an empty one so that getCount and
 * getView need no null checks. setDatas also calls notifyDataSetChanged to redraw the list.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, and hands image
 * loading to the PictureUtils it was given.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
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
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.SearchGoods;
import com.welrolio.groupurchasing.vo.SearchImage;

import java.util.ArrayList;
import java.util.List;

public class CharacterClassificationAdapter extends BaseAdapter {

	private PictureUtils pictureUtils;

	private Context mContext;
	private List<SearchGoods> searchGoods;

	public CharacterClassificationAdapter(Context mContext,
			List<SearchGoods> mcategorySubs, PictureUtils pictureUtils) {
		this.mContext = mContext;
		this.pictureUtils = pictureUtils;
		// With a null list, getCount returns 0 instead of failing.
		if (mcategorySubs == null) {
			searchGoods = new ArrayList<SearchGoods>();
		} else {
			searchGoods = mcategorySubs;
		}
	}

	public void setDatas(List<SearchGoods> categorySubs) {
		if (categorySubs == null) {
			searchGoods = new ArrayList<SearchGoods>();
		} else {
			searchGoods = categorySubs;
		}
		this.notifyDataSetChanged();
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
		SearchGoods mSearchGoods = searchGoods.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.list_item_goods_common, null);
			holder = new ViewHolder();
			// Setting the tag before the fields are filled works because the holder object is
			// filled in place.
			convertView.setTag(holder);

			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.iv_appointment = (ImageView) convertView.findViewById(R.id.iv_appointment);
			holder.tv_short_title = (TextView) convertView.findViewById(R.id.tv_short_title);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price_present = (TextView) convertView.findViewById(R.id.tv_price_present);
			holder.tv_price_original = (TextView) convertView.findViewById(R.id.tv_price_original);
			holder.tv_extra = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.welrolioPriceLayout = (LinearLayout)convertView.findViewById(R.id.layout_price_welrolio);
			holder.priceLayout = (LinearLayout)convertView.findViewById(R.id.layout_price);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl = "";
		List<SearchImage> list = mSearchGoods.getImages();
		// Only goods with more than two images get a URL, taken from index 1; with zero to two
		// images, display receives the empty string.
		if (null != list && list.size() > 2) {
			imageUrl = mSearchGoods.getImages().get(1).getImage();
		}
		// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
		// is_appointment is 1.
		holder.iv_appointment.setVisibility(mSearchGoods.getIs_appointment() == 1 ? View.VISIBLE : View.INVISIBLE);
		pictureUtils.display(holder.iv_icon, imageUrl, BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(mContext));
		holder.tv_short_title.setText(mSearchGoods.getProduct());
		// The distance is passed first through Tools.notShowEmptyCharacter and then through
		// StringFormatUtil.getDistanceStr.
		holder.tv_distance.setText(StringFormatUtil.getDistanceStr(Tools.notShowEmptyCharacter(mSearchGoods.getDistance())));
		holder.tv_title.setText(mSearchGoods.getShort_title());
		// Appending "" turns the price into text, so setText always receives a string.
		holder.tv_price_present.setText(mSearchGoods.getPrice()+"");
		holder.tv_price_original.setText("¥" + mSearchGoods.getValue());
		// ORs in the strike-through flag and leaves the other paint flags as they are; repeating
		// this on a recycled row changes nothing.
		holder.tv_price_original.getPaint().setFlags(holder.tv_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// This adapter always hides the layout_price_welrolio block, left-aligns the price row and
		// shows the bought count, so 35 is shown as "35人".
		holder.welrolioPriceLayout.setVisibility(View.GONE);
		holder.priceLayout.setGravity(Gravity.LEFT);
		holder.tv_extra.setVisibility(View.VISIBLE);
		holder.tv_extra.setText(mSearchGoods.getBought()+"人");		
		// Receives the original-price view after the strike-through is set, along with the row's
		// l_content and value.
		CommonUtils.dealActivities(mContext, holder.tv_price_original, mSearchGoods.getL_content(), mSearchGoods.getValue());//显示活动
		return convertView;
	}

	/**
	 * Holds the views found once for each inflated row.
	 */
	private class ViewHolder {
		ImageView iv_icon, iv_appointment;
		TextView tv_short_title, tv_distance, tv_title, tv_price_present,
				tv_price_original, tv_extra;
		LinearLayout priceLayout,welrolioPriceLayout;
	}

}
