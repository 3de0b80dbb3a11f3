/*
 * Binds a list of group-buy goods to rows of a list view, each showing title, short title, current
 * and struck-through original price, sold count, distance, a thumbnail and an appointment badge.
 * The list passed in or set later is held by reference, and clean and addFooterItem change it in
 * place before asking the view to redraw. getView reuses rows through a ViewHolder kept in the
 * row's tag. A tap on a row records an event through RecordUtils and then opens
 * GoodsDetailActivity with the tapped goods as an extra.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialListAdapter extends BaseAdapter{
	
	Context context;
	private PictureUtils pictureUtils;
	private List<NormalGoods> goods_list = new ArrayList<NormalGoods>();
	/**
	 * One display config is shared by every row; the constructor sets the same default picture for
	 * both the loading state and the failed state.
	 */
	private BitmapDisplayConfig config = new BitmapDisplayConfig();
		
	public SpecialListAdapter(PictureUtils pictureUtils, Context context, List<NormalGoods> goods_list) {
		super();
		this.context = context;
		// Only the reference is stored, so later clean and addFooterItem calls clear or grow the
		// caller's own list.
		this.goods_list = goods_list;
		this.pictureUtils = pictureUtils;
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
	}
	
	public void addHeadItem() {
		
	}
	
	/**
	 * Only notifies when rows were actually removed; a null or already empty list is left alone
	 * with no redraw.
	 */
	public void clean(){
		if (goods_list != null && goods_list.size() > 0) {
			goods_list.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends the new page after the rows already shown and redraws.
	 */
	public void addFooterItem(List<NormalGoods> result_list){
		goods_list.addAll(result_list);
		notifyDataSetChanged();
	}
	
	
	/**
	 * Replaces the backing list; null is tolerated by getCount, which then reports zero rows.
	 */
	public void setData(List<NormalGoods> goods_list){
		this.goods_list = goods_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0.
		return goods_list!=null && goods_list.size()>0? goods_list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return goods_list!=null && goods_list.size()>0? goods_list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NormalGoods obj = goods_list.get(position);
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			// Inflated without a parent, so the row's root layout parameters come from the list
			// view rather than from the layout file.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.value = (TextView) convertView.findViewById(R.id.value);
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.area = (TextView) convertView.findViewById(R.id.area);
			viewHolder.goodsAppointmentImg = (ImageView)convertView.findViewById(R.id.iv_appointment);
			
			viewHolder.areaLayout = (RelativeLayout) convertView.findViewById(R.id.rl_area_layout);
			viewHolder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_price_layout);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.price_view);
			
			// The holder is stored in the tag so a recycled row skips the findViewById lookups on
			// its next bind.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(obj != null && !"".equals(obj)){
			viewHolder.title.setText(obj.getProduct());
			viewHolder.tv_content.setText(obj.getShort_title());
			viewHolder.price.setText(obj.getPrice());
			// The price is first shown raw, then rewritten with a currency sign when it is not
			// empty.
			String priceTemp = obj.getPrice();
			if(priceTemp!=null && !TextUtils.isEmpty(priceTemp)){
				viewHolder.value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				try {
					if(priceTemp.contains(".00")){
						// replace removes every ".00" in the string, so "100.00" becomes "100" and
						// is shown as "¥100", while "99.50" stays unchanged.
						priceTemp = priceTemp.replace(".00", "");
					}
					viewHolder.price.setText("¥"+priceTemp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String valueTemp = obj.getValue();
			if(valueTemp!=null && !TextUtils.isEmpty(valueTemp)){
				viewHolder.value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				try {
					if(valueTemp.contains(".00")){
						valueTemp = valueTemp.replace(".00", "");
					}
					// The original price gets a leading space before the currency sign, so "58.00"
					// is shown as " ¥58".
					viewHolder.value.setText(" ¥"+valueTemp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			viewHolder.count.setText("已售"+obj.getBought());
			// Takes the entry at index 1, the second image, so each goods item needs at least two
			// images here.
			pictureUtils.display(viewHolder.pic, obj.getImages().get(1).getImage(), config);
			// The raw distance value is shown with "Km" appended.
			viewHolder.area.setText(obj.getDistance()+"Km");
			// Only the value "1" shows the appointment badge; every other value, including null,
			// hides it, so a recycled row never keeps a stale badge.
			if(obj.getIs_appointment()!= null && "1".equals(obj.getIs_appointment())){
				viewHolder.goodsAppointmentImg.setVisibility(View.VISIBLE);
			}else{
				viewHolder.goodsAppointmentImg.setVisibility(View.GONE);
			}
		}
		
		// A new listener is set on every bind, so a recycled row always opens the goods it
		// currently shows.
		convertView.setOnClickListener(new ItemOnClickListener(obj));
		
		// 活动标签
		String l_content = obj.getL_content();
		// A non-empty activity label takes the place of the struck-through original price;
		// otherwise the original price is shown and the area block is aligned to the right.
		if(!TextUtils.isEmpty(l_content)){
			viewHolder.priceView.setVisibility(View.VISIBLE);
			viewHolder.value.setVisibility(View.GONE);
			viewHolder.priceView.setText(obj.getL_content());
		}else{
			viewHolder.areaLayout.setVisibility(View.VISIBLE);
			viewHolder.areaLayout.setGravity(Gravity.RIGHT);
			viewHolder.priceView.setVisibility(View.GONE);
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView tv_content;

		TextView price;
		TextView value;
		TextView count;
		ImageView pic;
		
		TextView area;
		ImageView goodsAppointmentImg;
		RelativeLayout areaLayout;
		RelativeLayout priceLayout;
		TextView priceView;
	}

	/**
	 * Captures the goods item at bind time, so a click opens the item the row showed when it was
	 * bound.
	 */
	class ItemOnClickListener implements OnClickListener{
		NormalGoods obj;
		int position;
		public ItemOnClickListener(NormalGoods obj) {
			this.obj = obj;
		}

		@Override
		public void onClick(View v) {
			
			HashMap<String,String> map = new HashMap<String, String>();
			String item = "check";
			map.put(item, item);
			// Records the click under the event id "SpecialList_check" with a single "check" entry
			// before the detail screen is started.
			RecordUtils.onEvent(context, "SpecialList_check", "SpecialList_check", map);
			
			Intent intent = new Intent();
			// The goods object travels in the intent under the key "myGoods", which the putExtra
			// overload needs to be Serializable or Parcelable.
			intent.putExtra("myGoods", obj);
			intent.setClass(context, GoodsDetailActivity.class);
			context.startActivity(intent);
		}
		
	}
	
}
