/*
 * Renders order payment lines (title, amount and an optional discount) on top of ListBaseAdapter,
 * which supplies the mContext and listData used here. Row views come from the ViewHolder utility
 * for item_order_pay_list instead of a local holder class.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OrderPayNormalEntity;
import com.welrolio.groupurchasing.utils.ViewHolder;

import java.util.List;

public class OrderPayListAdapter extends ListBaseAdapter<OrderPayNormalEntity.OrderPayInfo>{

	public OrderPayListAdapter(Context context, List<OrderPayNormalEntity.OrderPayInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, 
				R.layout.item_order_pay_list, position);
		TextView mTvTitle = (TextView) viewHolder.getView(R.id.tv_title);
		TextView mTvCount = (TextView) viewHolder.getView(R.id.tv_count);
		TextView mDiscountPrice = (TextView) viewHolder.getView(R.id.tv_discount_price);
        OrderPayNormalEntity.OrderPayInfo info = listData.get(position);
        if(info !=null){
        	mTvTitle.setText(info.getTitle());
        	mTvCount.setText(info.getAmount());
        	
        	String youhui   = info.getYouhui();
        	// An empty or exactly "0" discount hides the label. Otherwise, e.g. youhui "5", the
        	// value fills the %1$s slot of the discount text, and the label is made visible again
        	// in case a recycled row had hidden it.
        	if(TextUtils.isEmpty(youhui) || "0".equals(youhui)){
        		mDiscountPrice.setVisibility(View.GONE);
        	}else{
        		mDiscountPrice.setVisibility(View.VISIBLE);
        		mDiscountPrice.setText(String.format("已优惠%1$s元", youhui));
        	}
        }
		return viewHolder.getConverView();
	}

}
