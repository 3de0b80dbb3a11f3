/*
 * Backs a six-week calendar grid: setDateRange fills 42 consecutive Dates around the month held in
 * the caller's Calendar, and getView builds a fresh cell for each one. Each cell gets a day
 * number, a second caption and a background and text colour chosen by rules applied one after
 * another, so later rules override earlier ones. The "yyyy-m-d" start and end strings passed to
 * setDateRange, and the type string, grey out days outside the range or by weekday. Only cells
 * left selectable get their Date as the view tag. setDateRange must run before the grid asks for a
 * count or a view.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarGridViewAdapter extends BaseAdapter {
	/**
	 * Null until setDateRange runs, so getCount would throw before that.
	 */
	private ArrayList<Date> days;

	private String startDate;
	private String endDate;
	private String type;

	private Calendar calendar = Calendar.getInstance();
	private Calendar startCalendar = Calendar.getInstance();
	/**
	 * Both this and startCalendar hold the moment the adapter was created, and they are never
	 * changed afterwards.
	 */
	private Calendar todayCalendar = Calendar.getInstance();

	private int currentMonth = 0;
	private Activity context;
	private Resources resources;

	public CalendarGridViewAdapter(Activity context, Calendar c) {
		calendar = c;
		this.context = context;
		resources = this.context.getResources();
	}

	/**
	 * Compares only year, month and day of month through the old Date getters, so the time of day
	 * is ignored.
	 */
	private static Boolean isSameDay(Date d1, Date d2) {
		if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth()
				&& d1.getDate() == d2.getDate()) {
			return true;
		} else
			return false;
	}

	/**
	 * True only when both dates fall in the same month and year and d1's day of month is larger.
	 */
	private static Boolean isAfterDay(Date d1, Date d2) {
		if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth()
				&& d1.getDate() > d2.getDate()) {
			return true;
		} else
			return false;
	}

	/**
	 * True when a's day is later than b's, across months and years.
	 */
	private static boolean isLaterDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) > b.get(Calendar.YEAR)
				|| (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR));
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * The loop mutates the caller's Calendar and leaves it 42 days past the first cell, so calling
	 * this again lays out a later month.
	 */
	public final void setDateRange(String start, String end) {

		startDate = start;
		endDate = end;
		days = new ArrayList<Date>();
		Calendar c = calendar;
		c.set(Calendar.DATE, 1);
		currentMonth = c.get(Calendar.MONTH);
		// Counts days back to the Monday on or before the 1st (Sunday=1 gives 6, Monday=2 gives
		// 0); the extra -1 below then starts the row on a Sunday. For example, a Wednesday 1st (4)
		// gives 2, then 3 days back in total.
		int defaultInt = c.get(Calendar.DAY_OF_WEEK) - 2 < 0 ? 6 : c
				.get(Calendar.DAY_OF_WEEK) - 2;
		c.add(Calendar.DAY_OF_WEEK, -defaultInt);
		c.add(Calendar.DATE, -1);
		// 42 cells make six full weeks, enough for any month.
		for (int i = 1; i <= 42; i++) {
			days.add(c.getTime());
			c.add(Calendar.DATE, 1);
		}
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view = new LinearLayout(context);
		view.setId(position + 5000);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 3, 0, 3);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));
		Date date = (Date) getItem(position);
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date);
		int i = c1.get(Calendar.MONTH);
		int j = c1.get(Calendar.DAY_OF_WEEK);

		view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));

		TextView dateText1 = new TextView(context);
		dateText1.setGravity(Gravity.CENTER);
		dateText1.setPadding(0, 8, 0, 4);
		dateText1.setTextSize(17);
		CalendarUtil cu = new CalendarUtil(c1);

		int k = 0;
		if (!(position - 1 < 0)) {
			k = position - 1;
		} else
			k = 0;

		// The background set here can be replaced by every later branch, so each rule below must
		// stay in this order.
		if (isSameDay(startCalendar.getTime(), date)
				&& i == currentMonth)
		{
			view.setBackgroundColor(resources.getColor(R.color.orange));

		} else if (isSameDay(todayCalendar.getTime(), date)) {
			view.setBackgroundColor(resources
					.getColor(R.color.calendar_dateShopping));
		}
		TextView dateText = new TextView(context);
		dateText.setTextSize(17);
		dateText.setGravity(Gravity.CENTER);
		dateText1.setPadding(0, 4, 0, 8);

		if (isSameDay(todayCalendar.getTime(), date)
				&& i == currentMonth) {
			dateText1.setText("今天");
			view.setBackgroundColor(resources
					.getColor(R.color.calendar_selectedDay));
		} else {
			if (isSameDay(todayCalendar.getTime(),
					(Date) getItem(k))) {
				dateText1.setText("明天");
			} else {
				dateText1.setText(cu.toString());
				view.setBackgroundColor(resources
						.getColor(R.color.calendar_textColor));
			}
		}

		// Cells from the neighbouring months stay in the grid but are hidden, which keeps the
		// layout in place.
		if (i == currentMonth) {
			dateText1.setTextColor(Color.DKGRAY);
			dateText.setTextColor(Color.DKGRAY);
		} else {
			dateText.setVisibility(View.INVISIBLE);
			dateText1.setVisibility(View.INVISIBLE);
			dateText.setTextColor(resources.getColor(R.color.calendar_lightGrayTextColor));
			dateText1.setTextColor(resources.getColor(R.color.calendar_lightGrayTextColor));
		}
		// DAY_OF_WEEK 7 is Saturday and 1 is Sunday; weekends in the shown month get red text.
		if(j == 7 && i == currentMonth){
			dateText1.setTextColor(Color.RED);
			dateText.setTextColor(Color.RED);
		}else if(j == 1 && i == currentMonth){
			dateText1.setTextColor(Color.RED);
			dateText.setTextColor(Color.RED);
		}
		if (isAfterDay(todayCalendar.getTime(), date)
				&& i == currentMonth) {
			view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));
			dateText.setTextColor(resources
					.getColor(R.color.calendar_dateFinished));
			dateText1.setTextColor(resources
					.getColor(R.color.calendar_dateFinished));
		}

		Calendar  sD = Calendar.getInstance();
		// startDate must be split into year, month and day by "-"; the month is reduced by 1
		// because Calendar months count from 0.
		sD.set(Integer.parseInt(startDate.split("-")[0]), Integer
				.parseInt(startDate.split("-")[1]) - 1,
				Integer.parseInt(startDate.split("-")[2]));
		// isLaterDay compares year and day of year only, so the time fields sD copies from now do
		// not matter.
		if (isLaterDay(sD, c1)) {
			view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));
			dateText.setTextColor(resources
					.getColor(R.color.calendar_dateFinished));
			dateText1.setTextColor(resources
					.getColor(R.color.calendar_dateFinished));
		}

		Calendar eD = Calendar.getInstance();
		eD.set(Integer.parseInt(endDate.split("-")[0]), Integer
				.parseInt(endDate.split("-")[1]) - 1, Integer
				.parseInt(endDate.split("-")[2]));
		if (isLaterDay(c1, eD)) {
			view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));
			dateText.setTextColor(resources
					.getColor(R.color.calendar_dateFinished));
			dateText1.setTextColor(resources
					.getColor(R.color.calendar_dateFinished));
		}

		// Type "1" greys every day of the shown month except weekends, and type "2" greys only
		// weekends.
		if ("1".equals(type)) {
			 if (!((j == 7 && i == currentMonth) || (j == 1 && i == currentMonth))) {
			 dateText.setTextColor(resources
			 .getColor(R.color.calendar_dateFinished));
			 dateText1.setTextColor(resources
			 .getColor(R.color.calendar_dateFinished));
			 view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));
			 }
		} else if ("2".equals(type)) {
			if ((j == 7 && i == currentMonth)
					|| (j == 1 && i == currentMonth)) {
				dateText.setTextColor(resources
						.getColor(R.color.calendar_dateFinished));
				dateText1.setTextColor(resources
						.getColor(R.color.calendar_dateFinished));
				 view.setBackgroundColor(resources.getColor(R.color.calendar_textColor));
			}
		}

		dateText.setText(String.valueOf(date.getDate()));

		dateText.setId(position + 500);
		// The greyed text colour is used as the marker, so only in-month cells not greyed by any
		// rule above carry a tag; all other cells have a null tag.
		if (c1.get(Calendar.MONTH) == currentMonth
				&& dateText.getCurrentTextColor() != resources.getColor(R.color.calendar_dateFinished)) {
			view.setTag(date);
		}

		view.addView(dateText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		view.addView(dateText1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
