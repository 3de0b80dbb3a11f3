/*
 * Feeds a list view with hotel offer rows: each row shows an icon looked up from a static
 * id-to-resource map, a badge image whose visibility depends on the offer's is_free flag, and
 * optionally the offer name. Views are recycled through a ViewHolder stored as the view's tag, so
 * getView sets every bound field on each call.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.HotelOffer;
import com.welrolio.groupurchasing.utils.ConstantValues;

import java.util.List;

public class HotelOfferAdapter extends BaseAdapter {
	private List<HotelOffer> mOffers;
	/**
	 * Fixed at construction; when false, every row hides its name TextView instead of filling it.
	 */
	private boolean mShowOfferNameBln;
	private Context mContext;


	public HotelOfferAdapter(Context context, List<HotelOffer> offers,boolean showOfferNameBln) {
		super();
		mOffers = offers;
		mShowOfferNameBln = showOfferNameBln;
		
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view does not ask for items or views in
		// that case.
		return mOffers == null ? 0 : mOffers.size();
	}

	@Override
	public Object getItem(int position) {
		return mOffers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;

		if(convertView != null){
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}else{
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.hotel_offer_item, null);

			holder.holteOfferName = (TextView) view.findViewById(R.id.tv_hotel_offer_name);

			holder.hotelOfferImg = (ImageView) view.findViewById(R.id.iv_hotel_offer_img);
			holder.hotelOfferFreeImg = (ImageView) view.findViewById(R.id.iv_hotel_free);

			view.setTag(holder);
		}

		HotelOffer hotelOffer = mOffers.get(position);
		if(hotelOffer != null){
			
			String id = hotelOffer.getId();
			// An id missing from HOTEL_OFFER_MAP gives null, which is replaced by 0 because
			// passing a null Integer to setImageResource would throw on unboxing.
			Integer offerid = ConstantValues.HOTEL_OFFER_MAP.get(id);
			if(offerid == null){
				offerid = 0;
			}
			
			holder.hotelOfferImg.setImageResource(offerid);
			String is_free = hotelOffer.getIs_free();
			// An is_free of exactly "1" hides the badge; null or any other value shows it.
			if("1".equals(is_free)){
				holder.hotelOfferFreeImg.setVisibility(View.GONE);
			}else{
				holder.hotelOfferFreeImg.setVisibility(View.VISIBLE);
			}
			if(mShowOfferNameBln){
				holder.holteOfferName.setText(hotelOffer.getName());
				holder.holteOfferName.setVisibility(View.VISIBLE);
			}else{
				holder.holteOfferName.setVisibility(View.GONE);
			}
		}

		return view;
	}
	
	class ViewHolder{
		
		ImageView hotelOfferImg;
		ImageView hotelOfferFreeImg;
		TextView holteOfferName;
	}

}
