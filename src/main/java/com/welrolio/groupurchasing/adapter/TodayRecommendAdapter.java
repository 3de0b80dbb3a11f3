/*
 * Binds a list of goods into goods rows showing an image, an appointment badge, the name, the
 * short title, the original and current prices, and either a special price with its label or a
 * bought count. Images load through the PictureUtils passed in, and the default list picture is
 * used while loading and on failure. setData keeps the given list by reference, and
 * notifyDataSetChange swaps it in and refreshes in one call.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class TodayRecommendAdapter extends BaseAdapter {
	private List<NormalGoods> data;
	private LayoutInflater inflater;
	PictureUtils pictureUtils = null;
	/**
	 * Shared by every row; the constructor sets the default picture for both the loading and the
	 * failed state.
	 */
	BitmapDisplayConfig config = new BitmapDisplayConfig();

	public TodayRecommendAdapter(Context mContext, List<NormalGoods> data, PictureUtils pictureUtils) {
		setData(data);
		inflater = LayoutInflater.from(mContext);
		this.pictureUtils = pictureUtils;
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0 before any data arrives.
	 */
	public void setData(List<NormalGoods> data) {
		if (data != null) {
			this.data = data;
		} else {
			this.data = new ArrayList<NormalGoods>();
		}
	}

	public void notifyDataSetChange(List<NormalGoods> data) {
		setData(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view without a tag is also inflated afresh, since its holder can't be read back from
		// it.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.list_item_goods_common, null);
			holder = new ViewHolder();
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.goodsAppointmentImg = (ImageView) convertView.findViewById(R.id.iv_appointment);
			holder.goodsNameTv = (TextView) convertView.findViewById(R.id.tv_short_title);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.goodsPriceTv = (TextView) convertView.findViewById(R.id.tv_price_present);
			holder.goodsValueTv = (TextView) convertView.findViewById(R.id.tv_price_original);
			// The strike-through flag is set once at inflation, since the original-price view
			// keeps it across recycling.
			holder.goodsValueTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.goodsBoughtNumTv = (TextView) convertView.findViewById(R.id.tv_extra);

			holder.welrolioPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price_welrolio);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price);
			holder.welrolioPriceTv = (TextView) convertView.findViewById(R.id.tv_price_welrolio);
			holder.typeTv = (TextView) convertView.findViewById(R.id.tv_price_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NormalGoods goods = data.get(position);
		// A null goods entry skips all binding.
		if (goods != null) {
			List<Image> images = goods.getImages();
			// The second image, at index 1, is shown. A good with fewer than two images gets the
			// default picture instead.
			boolean imageShown = false;
			if (images != null && images.size() > 1) {
				Image image = images.get(1);
				if (image != null) {
					pictureUtils.display(holder.goodsImage, image.getImage(), config);
					imageShown = true;
				}
			}
			if (!imageShown) {
				holder.goodsImage.setImageResource(R.drawable.default_list_pic);
			}
			
			// Only an is_appointment of "1" shows the appointment badge; any other value, null
			// included, hides it.
			if ("1".equals(goods.getIs_appointment())) {
				holder.goodsAppointmentImg.setVisibility(View.VISIBLE);
			} else {
				holder.goodsAppointmentImg.setVisibility(View.GONE);
			}
			holder.goodsNameTv.setText(goods.getProduct());
			holder.contentTv.setText(goods.getShort_title());
			holder.goodsValueTv.setText(StringFormatUtil.getPriceStr(goods.getValue()));
			holder.goodsPriceTv.setText(goods.getPrice() + "");

			// When l_display is "1" the special-price block shows, the price row is right-aligned
			// and the bought count is hidden. Otherwise the block is hidden, the prices align left
			// and the bought count is shown.
			if ("1".equals(goods.getL_display())) {
				holder.welrolioPriceTv.setText(StringFormatUtil.getPriceStr(goods.getL_price()));
				// The label's width in ems is derived from its length only when it has text; an
				// empty label keeps the width set by an earlier bind.
				if (!TextUtils.isEmpty(goods.getL_text())) {
					holder.typeTv.setEms(StringFormatUtil.getWrapEms(goods.getL_text().length()));
				}

				holder.typeTv.setText(goods.getL_text());

				holder.welrolioPriceLayout.setVisibility(View.VISIBLE);
				holder.priceLayout.setGravity(Gravity.RIGHT);
				holder.goodsBoughtNumTv.setVisibility(View.GONE);
			} else {
				holder.welrolioPriceLayout.setVisibility(View.GONE);
				holder.priceLayout.setGravity(Gravity.LEFT);
				holder.goodsBoughtNumTv.setVisibility(View.VISIBLE);
				holder.goodsBoughtNumTv.setText(StringFormatUtil.getPersonStr(goods.getBought()));
			}
			
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView goodsImage;
		ImageView goodsAppointmentImg;
		TextView goodsNameTv;
		TextView contentTv;
		TextView goodsPriceTv;
		TextView goodsValueTv;
		TextView goodsBoughtNumTv;

		LinearLayout welrolioPriceLayout;
		LinearLayout priceLayout;
		TextView welrolioPriceTv;
		TextView typeTv;
	}

}
