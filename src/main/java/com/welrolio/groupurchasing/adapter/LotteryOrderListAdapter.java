/*
 * Shows lottery entries (LotteryticketListBean) in rows of lottery_order_list_item with an image,
 * the product name, the draw date and a state label, and opens LotteryDetailActivity with the
 * item's goods id when a row is tapped. getView picks the state label from getLottery_type(): 0, 1
 * and 2 each set text, colour and a left icon, and 3 hides the label. getItemViewType sorts rows
 * into six types by draw time and lottery type, and the list recycles views only among rows of the
 * same type. addFooterItem appends, clean empties and setData replaces the list, and each then
 * refreshes the view.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.LotteryDetailActivity;
import com.welrolio.groupurchasing.entity.LotteryticketListBean;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryOrderListAdapter extends BaseAdapter {
	private List<LotteryticketListBean> ticketlist = new ArrayList<LotteryticketListBean>();
	private Context context;
	BitmapDisplayConfig config = new BitmapDisplayConfig();
	private PictureUtils pictureUtils;

	public LotteryOrderListAdapter(Context context, List<LotteryticketListBean> ticketlist) {
		this.context = context;
		this.ticketlist = ticketlist;
		/* 设置图片在下载前和下载失败的时候显示的图片 */
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		pictureUtils = PictureUtils.getInstance(context);

	}

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public void addHeadItem() {
	}

	/**
	 * Appends to the held list, which is the list the caller passed in, so the caller's list grows
	 * as well.
	 */
	public void addFooterItem(List<LotteryticketListBean> resultList) {
		ticketlist.addAll(resultList);
		this.notifyDataSetChanged();
	}

	public void clean() {
		ticketlist.clear();
		this.notifyDataSetChanged();
	}

	public void setData(List<LotteryticketListBean> ticketlist) {
		this.ticketlist = ticketlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (ticketlist == null || ticketlist.size() <= 0) ? 0 : ticketlist.size();
	}

	@Override
	public Object getItem(int position) {
		return (ticketlist == null || ticketlist.size() <= 0) ? null : ticketlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must be one more than the largest value getItemViewType returns, which is 5.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * A draw time of "0" maps lottery type 0 to 0, type 1 to 1 and any other type to 2; any other
	 * draw time adds 3, giving 3, 4 and 5. For example, type 7 with a draw time other than "0"
	 * takes the default branch and gives 5.
	 */
	@Override
	public int getItemViewType(int position) {
		LotteryticketListBean obj = ticketlist.get(position);
		int type = obj.getLottery_type();
		int viewtype = 0;
		if ("0".equals(obj.getLottery_time())) {
			switch (type) {
				case 0:
					viewtype = 0;
					break;
				case 1:
					viewtype = 1;
					break;
				default:
					viewtype = 2;
					break;
			}
		} else {
			switch (type) {
				case 0:
					viewtype = 3;
					break;
				case 1:
					viewtype = 4;
					break;
				default:
					viewtype = 5;
					break;
			}
		}
		return viewtype;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LotteryticketListBean obj = ticketlist.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottery_order_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (obj != null) {
			String url = obj.getImage();
			pictureUtils.display(viewHolder.iv_product, url, config); //显示大图
			viewHolder.tv_title.setText(obj.getProduct());
			// A draw time of "0" hides the date line; any other value is shown after the date
			// label.
			if("0".equals(obj.getLottery_time())){
				viewHolder.tv_time.setVisibility(View.GONE);
			}else {
				viewHolder.tv_time.setText("开奖日期: "+obj.getLottery_time());
			}
			
			Drawable drawable;

			// Recycling stays within one view type. Type 3 shares its view type with type 2 and
			// with other values above 1, but never with 0 or 1, so case 2 is the branch that makes
			// the label visible again after a recycled type 3 row.
			int type = obj.getLottery_type();
			switch (type) {
				case 0:
					viewHolder.tv_state.setText("待开奖");
					viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.green_2));
					drawable = context.getResources().getDrawable(R.drawable.wait);
					viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					break;
				case 1:
					viewHolder.tv_state.setText("恭喜中奖");
					viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.red_text));
					drawable = context.getResources().getDrawable(R.drawable.succee);
					viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					break;
				case 2:
					viewHolder.tv_state.setVisibility(View.VISIBLE);
					viewHolder.tv_state.setText("未中奖");
					viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.gray01));
					drawable = context.getResources().getDrawable(R.drawable.ku);
					viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					break;
				case 3:
					viewHolder.tv_state.setVisibility(View.GONE);
					break;
				default:
					break;
			}

			
		}
		// A new listener is attached on every bind so that a recycled row opens the goods id of
		// the item it now shows; the id is passed on as a string.
		convertView.setOnClickListener(new ItemOnClickListener(String.valueOf(obj.getGoods_id())));

		return convertView;
	}

	static class ViewHolder {
		ImageView iv_product;
		TextView tv_title;
		TextView tv_time;
		TextView tv_state;
	}

	
	/**
	 * Holds one row's goods id. On a tap it records an event through RecordUtils, then starts
	 * LotteryDetailActivity with the id under the "goods_id" extra.
	 */
	class ItemOnClickListener implements View.OnClickListener {

		String goods_id;
		
		public ItemOnClickListener(String goods_id) {
			this.goods_id = goods_id; 
		}

		@Override
		public void onClick(View v) {
			RecordUtils.onEvent(context, R.string.td_lottery_list_info);
			Intent intent = new Intent();
			intent.putExtra("goods_id", goods_id);
			intent.setClass(context, LotteryDetailActivity.class);
			context.startActivity(intent);
		}
	}
}
