/*
 * Lists other goods with a title, current price, original price or activity text, and a label
 * showing either a new order or the sold count. setData replaces the held list with the caller's
 * object, addData appends into it and clear empties it, each followed by notifyDataSetChanged.
 * getView reuses the ViewHolder stored in a recycled row's tag and binds it from the goods at that
 * position.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OtherGoods;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailOtherGoodsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list so that getView and addData work before any setData. After
	 * setData(null), getCount returns 0 but addData throws.
	 */
	private List<OtherGoods> list = new ArrayList<OtherGoods>();
	static class ViewHolder{		
		TextView titleTv;                    // 商品标题
		TextView priceTv;                    // 商品现价
		TextView valueTv;                    // 商品原价
		TextView lashoupriceTv;
		TextView isnewTv;                    // 新单或已售数量
	}
	public GoodsDetailOtherGoodsListAdapter(Context context) {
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
		return 0;
	}

	public void setData(List<OtherGoods> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the caller's object last given to setData, so that list grows too.
	 */
	public void addData(List<OtherGoods> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * A null list is left alone, and no refresh happens.
	 */
	public void clear() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_goods_detail_other_goods, null);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price);
			holder.valueTv = (TextView) convertView.findViewById(R.id.value);
			holder.lashoupriceTv = (TextView) convertView.findViewById(R.id.welrolio_price_other_goods);
			holder.isnewTv = (TextView) convertView.findViewById(R.id.tv_sell_count);
			convertView.setTag(holder);
		}
		OtherGoods goods = (OtherGoods) getItem(position);
		if(goods != null){
			String title = goods.getProduct();
			String price = goods.getPrice()  ;                 // 商品现价
			String value = goods.getValue() ;                  // 商品原价
			String bought = goods.getBought();                 //已买的数量
			String l_content = goods.getL_content();
			String is_appointment = goods.getIs_appointment();
			String is_new = goods.getIs_new();                 //0-不是新商品，1-是新商品
			price = StringFormatUtil.getPriceStr(price);
			// When is_appointment is "1", the no_appointment string is appended to the product
			// title.
			holder.titleTv.setText(("1".equals(is_appointment) ? title + context.getString(R.string.no_appointment) : title));
			holder.priceTv.setText(price);
			
			// Goods of sp_type 2 show no original price. Other goods pass their activity content
			// and original value to CommonUtils.dealActivities for that view.
			if(goods.getSp_type() == 2){
				holder.valueTv.setVisibility(View.GONE);
			}else{
				CommonUtils.dealActivities(context, holder.valueTv, l_content, value);
			}
			// Only "1" shows "今日新单". Any other value, including null, shows "已售" followed by the
			// bought count, or nothing when the count is missing.
			if("1".equals(is_new)){
				holder.isnewTv.setText("今日新单");
			}else{
				holder.isnewTv.setText(bought != null ? "已售" + bought : "");
			}
		}
		return convertView;

	}

}
