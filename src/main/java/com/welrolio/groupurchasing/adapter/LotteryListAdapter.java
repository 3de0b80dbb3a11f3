/*
 * Binds a list of NormalGoods to rows of lottery_list_item, showing each item's second image, its
 * product title, its bought count and one of two buttons. The constructor prepares a single
 * BitmapDisplayConfig whose loading and failure placeholder is default_list_pic, and getView
 * passes it to PictureUtils for every row. Both buttons in every row share the caller's click
 * listener and carry the item's goods id as their tag, so the listener can tell which item was
 * tapped. addData appends to the current list and setData replaces it, and each then refreshes the
 * view.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class LotteryListAdapter extends BaseAdapter {
	/**
	 * Set to an empty list here but replaced by the constructor argument; getCount and getItem
	 * treat a null list as empty.
	 */
	private List<NormalGoods> ticketlist = new ArrayList<NormalGoods>();
	private Context context;
	private View.OnClickListener clickListener;


	BitmapDisplayConfig config = new BitmapDisplayConfig();
	PictureUtils pictureUtils = null;

	public LotteryListAdapter(Context context, List<NormalGoods> ticketlist, View.OnClickListener clickListener) {
		this.context = context;
		this.ticketlist = ticketlist;
		this.clickListener = clickListener;
		/* 设置图片在下载前和下载失败的时候显示的图片 */
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		pictureUtils = PictureUtils.getInstance(context);
	}

	@Override
	public int getCount() {
		return ticketlist == null ? 0 : ticketlist.size();
	}

	@Override
	public Object getItem(int position) {
		return ticketlist == null ? null : ticketlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NormalGoods obj = ticketlist.get(position);
		ViewHolder viewHolder;
		// A recycled view that has no ViewHolder tag is inflated again, just like a missing one,
		// so the cast in the else branch only ever sees views built here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottery_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.tv_join = (Button) convertView.findViewById(R.id.btn_join);
			viewHolder.has_join = (Button)convertView.findViewById(R.id.bt_cant_join);
			// Listeners are attached once per inflated row, and rebinding only changes the tags,
			// so the listener has to read the goods id from the clicked button's tag.
			viewHolder.has_join.setOnClickListener(clickListener);
			viewHolder.tv_join.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (obj != null) {
			// Shows the image at index 1, or the default picture when getImages() holds fewer than two entries.
			if (obj.getImages() != null && obj.getImages().size() > 1) {
				String url = obj.getImages().get(1).getImage();
				pictureUtils.display(viewHolder.iv_product, url, config); //显示大图
			} else {
				viewHolder.iv_product.setImageResource(R.drawable.default_list_pic);
			}
			viewHolder.tv_title.setText("【抽奖】" + obj.getProduct());
			viewHolder.tv_count.setText(StringFormatUtil.getPersonStrS(obj.getBought()));
			// has_join shows only when getIs_lottery() is "1" and the session token is non-empty;
			// otherwise tv_join shows. Every branch sets the visibility of both buttons, so a
			// recycled row never keeps the previous item's button. For example, is_lottery "1"
			// with an empty token ends up showing tv_join, the same result as is_lottery "0".
			if("1".equals(obj.getIs_lottery())){
				if(!TextUtils.isEmpty(Session.get(context).getToken())) {
					viewHolder.tv_join.setVisibility(View.GONE);
					viewHolder.has_join.setVisibility(View.VISIBLE);
					viewHolder.has_join.setTag(obj.getGoods_id());
				}else{
					viewHolder.has_join.setVisibility(View.GONE);
					viewHolder.tv_join.setVisibility(View.VISIBLE);
					viewHolder.tv_join.setTag(obj.getGoods_id());
				}
			}else {
				viewHolder.has_join.setVisibility(View.GONE);
				viewHolder.tv_join.setVisibility(View.VISIBLE);
				viewHolder.tv_join.setTag(obj.getGoods_id());
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_product;
		TextView tv_title;
		TextView tv_count;
		Button tv_join;
		Button has_join ;
	}

	/**
	 * Appends to whichever list the adapter holds, which is the caller's own list from the
	 * constructor or setData, so the caller's list gains these goods too.
	 */
	public void addData(List<NormalGoods> goods_list) {
		ticketlist.addAll(goods_list);
		this.notifyDataSetChanged();
	}

	public void setData(List<NormalGoods> list) {
		ticketlist = list;
		this.notifyDataSetChanged();
	}

}
