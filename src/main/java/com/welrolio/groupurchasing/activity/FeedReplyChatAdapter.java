/*
 * List adapter for a reply chat that turns a list of FeedInfo entries into rows and picks one of
 * three row layouts from each entry's type and failure flag. addItem and setItems change the
 * backing list and call notifyDataSetChanged so the list redraws. getItemViewType and getView
 * apply the same type rules, so a recycled row always has the layout its new position needs. The
 * picture shown in a row comes from the owning activity's feedResult and pictureUtils.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.entity.FeedInfo;

import java.util.List;

final class FeedReplyChatAdapter extends BaseAdapter {

	/**
	 * Owning activity, read in getView for the shared picture URL and the image loader.
	 */
	private FeedReplyChatActivity activity;
	private Context context = null;
	/**
	 * Backing list; addItem adds to whatever list was last passed in, so the caller's list is
	 * changed directly.
	 */
	private List<FeedInfo> feedList = null;
	private LayoutInflater inflater = null;

	/**
	 * View type ids; together with the 0 returned for type "1", these give the three types that
	 * getViewTypeCount reports.
	 */
	private int viewTypeNormal = 1;
	private int viewTypeFailed = 2;

	public FeedReplyChatAdapter(FeedReplyChatActivity activity, Context context, List feedList) {
		this.activity = activity;
		this.context = context;
		this.feedList = feedList;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final void addItem(FeedInfo feedInfo) {
		feedList.add(feedInfo);
		notifyDataSetChanged();
	}

	public final void setItems(List<FeedInfo> feedList) {
		this.feedList = feedList;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return feedList.size();
	}

	@Override
	public final Object getItem(int position) {
		return feedList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type "1" maps to view type 0, type "0" maps to 1 or 2 by isFailer, and any other type
		// maps to 2 (viewTypeFailed).
		FeedInfo info = feedList.get(position);
		if ("1".equals(info.getType())) {
			return 0;
		} else if ("0".equals(info.getType())) {
			return info.isFailer() ? viewTypeFailed : viewTypeNormal;
		}
		return viewTypeFailed;
	}

	@Override
	public final int getViewTypeCount() {
		return 3;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedReplyViewHolder holder;
		// A new row is inflated only when no recycled view is passed in; the layout is chosen by
		// the same rules as getItemViewType.
		if (convertView == null) {
			holder = new FeedReplyViewHolder();
			if ("1".equals(feedList.get(position).getType())) {
				convertView = inflater.inflate(R.layout.feed_reply_chat_item_l, null);
			} else if ("0".equals(feedList.get(position).getType())) {
				if (feedList.get(position).isFailer())
					convertView = inflater.inflate(R.layout.feed_reply_chat_item_r_failer, null);
				else
					convertView = inflater.inflate(R.layout.feed_reply_chat_item_r, null);
			} else {
				convertView = inflater.inflate(R.layout.feed_reply_chat_item_r_failer, null);
			}
			holder.contentView = (TextView) convertView.findViewById(R.id.feed_reply_chat_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.feed_reply_chat_time);
			holder.picView = (ImageView) convertView.findViewById(R.id.feed_reply_chat_pic);
			convertView.setTag(holder);
		} else {
			holder = (FeedReplyViewHolder) convertView.getTag();
		}
		FeedInfo info = feedList.get(position);
		holder.timeView.setText(feedList.get(position).getTime());
		String content = "";
		if ("1".equals(info.getType()))
			content = "" + feedList.get(position).getContent();
		else
			content = "" + feedList.get(position).getContent();
		holder.contentView.setText(content);
		String pic = activity.feedResult.getPic();
		// picView may be null when the inflated layout has no feed_reply_chat_pic, so every row
		// shows the same activity picture only when both checks pass.
		if (!TextUtils.isEmpty(pic) && null != holder.picView) {
			activity.pictureUtils.display(holder.picView, pic);
		}
		return convertView;
	}

}
