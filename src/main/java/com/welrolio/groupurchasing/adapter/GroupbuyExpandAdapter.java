/*
 * Feeds an expandable list in which each group is a Foods merchant and each child is one
 * NormalGoods entry from that merchant's goods list. setData replaces the whole list and refreshes
 * the view. Group and child views are inflated once and reused through tagged holders. A child row
 * shows either a separate price block with its label or an extra text, goods_new or a bought
 * count, chosen by l_display. Child types set apart the child at index SHOW_NUM_DEFAULT of groups
 * not listed in positionList.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.updatedata.Foods;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购商家列表适配器
 */
public class GroupbuyExpandAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<Foods> list;
    /**
     * Group positions that getChildType excludes from type 1; the list starts empty.
     */
    private List<Integer> positionList;
    /**
     * The child index that getChildType treats as type 1; 2 means the third child.
     */
    private final int SHOW_NUM_DEFAULT = 2;
    private BitmapDisplayConfig config;

	public GroupbuyExpandAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
		positionList = new ArrayList<Integer>();
	}

	/**
	 * The list is stored by reference; null empties the adapter, since both count methods treat
	 * null as zero.
	 */
	public void setData(List<Foods> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty list returns zero before any indexing, and a group whose goods list is
		// null has no children.
		if (list == null || list.size() < 1) {
			return 0;
		}
		return list.get(groupPosition).getGoods_list() == null ? 0 : list.get(groupPosition).getGoods_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// No bounds or null check; callers must pass positions below getGroupCount.
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getGoods_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All groups and children report id 0, matching hasStableIds returning false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder mHolder = null;
		// Reuse relies on every recycled group view carrying the GroupViewHolder tag set below.
		if (convertView == null) {
			mHolder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_goods_business_info, null);
			mHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_business_title);
			mHolder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
			mHolder.scoreRb = (StarBar) convertView.findViewById(R.id.rb_business);
			mHolder.scoreTv = (TextView) convertView.findViewById(R.id.tv_business_score);
			mHolder.cateTv = (TextView) convertView.findViewById(R.id.tv_business_category);
			mHolder.addressTv = (TextView) convertView.findViewById(R.id.tv_business_address);
			mHolder.distanceTv = (TextView) convertView.findViewById(R.id.tv_business_distance);
			convertView.setTag(mHolder);
		} else {
			mHolder = (GroupViewHolder) convertView.getTag();
		}
		Object obj = getGroup(groupPosition);
		// Binds the title, address and distance from the Foods entry.
		if (obj != null && obj instanceof Foods) {
			Foods g = (Foods) obj;
			mHolder.titleTv.setText(g.getFd_name());
			mHolder.addressTv.setText(g.getAddress());
			mHolder.distanceTv.setText(g.getDistance());
		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_goods_business_child, null);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_business_child_title);
			holder.presentTv = (TextView) convertView.findViewById(R.id.tv_price_present);
			holder.originalTv = (TextView) convertView.findViewById(R.id.tv_price_original);
			// Strike-through is applied once at inflation, and it stays on the paint when the view
			// is recycled.
			holder.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price);
			holder.extraTv = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.welrolioPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_price_welrolio);
			holder.welrolioPriceTv = (TextView) convertView.findViewById(R.id.tv_price_welrolio);
			holder.typeTv = (TextView) convertView.findViewById(R.id.tv_price_type);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		Object obj = getChild(groupPosition, childPosition);
		if (obj != null) {
			// A recycled view may have been hidden for a null child below, so it is made visible
			// again before binding.
			if (convertView.getVisibility() != View.VISIBLE) {
				convertView.setVisibility(View.VISIBLE);
			}
			// The cast assumes goods lists hold NormalGoods; any other type throws
			// ClassCastException.
			NormalGoods child = (NormalGoods) obj;
			holder.titleTv.setText(child.getShort_title());
			holder.presentTv.setText(StringFormatUtil.getPriceStr(child.getPrice()));
			holder.originalTv.setText(StringFormatUtil.getPriceStr(child.getValue()));
			// The comparison is null-safe. With l_display "1" the price block shows with its
			// label, prices align right and the extra text hides; any other value hides the block,
			// aligns left and shows the extra text.
			if ("1".equals(child.getL_display())) {
				holder.welrolioPriceTv.setText(StringFormatUtil.getPriceStr(child.getL_price()));
				if (!TextUtils.isEmpty(child.getL_text())) {
					// The ems width comes from the label length through getWrapEms; an empty label
					// keeps the previous width.
					holder.typeTv.setEms(StringFormatUtil.getWrapEms(child.getL_text().length()));
				}
				holder.typeTv.setText(child.getL_text());
				holder.welrolioPriceLayout.setVisibility(View.VISIBLE);
				holder.priceLayout.setGravity(Gravity.RIGHT);
				holder.extraTv.setVisibility(View.GONE);
			} else {
				holder.welrolioPriceLayout.setVisibility(View.GONE);
				holder.priceLayout.setGravity(Gravity.LEFT);
				holder.extraTv.setVisibility(View.VISIBLE);
				
				// is_new "1" shows the goods_new string; otherwise the bought count is formatted
				// by getPersonStr.
				if ("1".equals(child.getIs_new())) {
					holder.extraTv.setText(R.string.goods_new);
				}else{
					holder.extraTv.setText(StringFormatUtil.getPersonStr(child.getBought()));
				}
			}
			if ("1".equals(child.getIs_appointment())) {
			}
		} else {
			// A null child is hidden rather than removed, so its row slot still exists.
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public int getChildTypeCount() {
		// Two child types, matching the two values getChildType returns.
		return 2;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Example: with positionList empty, child 2 of any group is type 1, and children 0, 1 and
		// 3 are type 0.
		if (!positionList.contains(groupPosition) && childPosition == SHOW_NUM_DEFAULT) {
			return 1;
		}
		return 0;
	}

	static class ChildViewHolder {
		TextView titleTv;
		TextView presentTv;
		TextView originalTv;
		LinearLayout priceLayout;
		TextView extraTv;
		LinearLayout welrolioPriceLayout;
		TextView welrolioPriceTv;
		TextView typeTv;
	}

	static class GroupViewHolder {
		TextView titleTv;
		ImageView iconIv;
		StarBar scoreRb;
		TextView scoreTv;
		TextView cateTv;
		TextView addressTv;
		TextView distanceTv;
	}
}
