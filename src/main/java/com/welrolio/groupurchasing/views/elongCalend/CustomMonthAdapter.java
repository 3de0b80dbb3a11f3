/*
 * Renders each day of a month as a square cell one seventh of the screen wide, so seven cells fill
 * a row. A day of the current month shows its number and price and is enabled per textIsEnable; a
 * selected day gets a background by range state, and the check-in and check-out ends swap the
 * price for a label. Null days and days outside the month show no text on a transparent cell.
 */
package com.welrolio.groupurchasing.views.elongCalend;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ListBaseAdapter;
import com.welrolio.groupurchasing.utils.ViewHolder;

import java.util.List;

public class CustomMonthAdapter extends ListBaseAdapter<DayDescriptor> {
	private int widthPixels;

	public CustomMonthAdapter(Context context, List<DayDescriptor> listData) {
		super(context, listData);
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		// Cell side in pixels, e.g. a 1080 px wide screen gives 1080 / 7 = 154.28, cut to 154.
		widthPixels = (int) (outMetrics.widthPixels / 7f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent,
				R.layout.item_calender_day, position);
		View rl = holder.getView(R.id.rl);
		ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(widthPixels, widthPixels);
		rl.setLayoutParams(layoutParams);
		TextView tv_day = (TextView) holder.getView(R.id.tv_day);
		TextView tv_price = (TextView) holder.getView(R.id.tv_price);
		DayDescriptor day = listData.get(position);
		String text = null;
		boolean isPriceTVShow = false;
		// Only current-month days get text and a price; text stays null otherwise, which blanks
		// tv_day.
		if (day != null && day.isCurrentMonth()) {
			tv_price.setText(day.getPriceStr()); // 设置价格显示
			isPriceTVShow = true;
			boolean isSelectable = day.textIsEnable(); // 是否可以选择
			tv_price.setEnabled(isSelectable); // 设置TextView是否可用
			tv_day.setEnabled(isSelectable);
			if (!day.isSelected()) { // 没有选中的日期
				text = day.getValue() + "";
				rl.setBackgroundResource(android.R.color.transparent);
			} else {
				text = day.getValue() + "";
				DayDescriptor.RangeState rangeState = day.getRangeState();
				// FIRST and LAST hide the price and add a second line for check-in or check-out;
				// MIDDLE keeps the price over the range color.
				if (rangeState == DayDescriptor.RangeState.FIRST) { // 入住日期
					isPriceTVShow = false; // 隐藏日期下的价格
					text += "\n入住";
					rl.setBackgroundResource(R.color.custom_calender_range_first);
				} else if (rangeState == DayDescriptor.RangeState.MIDDLE) { // 选择的非起始日期
					rl.setBackgroundResource(R.color.home_bottom_tab_text_selected_20);
				} else if (rangeState == DayDescriptor.RangeState.LAST) { // 选取起止日期中，最后一个日期
					isPriceTVShow = false; // 隐藏日期下的价格
					text += "\n离店";
					rl.setBackgroundResource(R.color.custom_calender_range_last);
				} else {
					rl.setBackgroundResource(R.color.custom_calender_single);
				}
			}
		} else {
			// Re-enabling here keeps a reused cell from carrying over the disabled look of an
			// earlier day.
			tv_price.setEnabled(true);
			tv_day.setEnabled(true);
			rl.setBackgroundResource(android.R.color.transparent);
		}
		tv_day.setText(text);
		if (isPriceTVShow) {
			tv_price.setVisibility(View.VISIBLE);
		} else {
			tv_price.setVisibility(View.GONE);
		}
		// Ends up true only for FIRST and LAST, the two cases that hide the price while the day is
		// selected.
		tv_day.setSelected(day != null && day.isSelected() && !isPriceTVShow);
		return holder != null ? holder.getConverView() : null;
	}

}
