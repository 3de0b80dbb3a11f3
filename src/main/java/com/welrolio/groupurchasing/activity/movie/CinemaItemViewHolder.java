package com.welrolio.groupurchasing.activity.movie;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view references kept in a row's tag; CinemaDistrictListAdapter fills container, nameView,
 * subtitleView and brandIcon, while CinemaSubFilterAdapter fills only textView.
 */
final class CinemaItemViewHolder {
		public TextView textView;
		public RelativeLayout container;
		public TextView nameView;
		public TextView subtitleView;
		public ImageView brandIcon;
	}
