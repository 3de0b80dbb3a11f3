/*
 * Opens the goods detail screen for a tapped home list item, passing the NormalGoods as the
 * myGoods extra and logging an event chosen by the active tab.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class HomeListItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private HomeListFragment fragment;

	HomeListItemClickListener(final HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final Object obj = parent.getAdapter().getItem(position);
		// A position whose adapter item is null opens the group-buy list instead of a detail page.
		if (obj == null) {
			fragment.openGroupbuyList();
		} else {
			final Intent i = new Intent();
			// Tab index 0 logs the nearby recommendation event; any other index logs the today
			// recommendation event.
			if (fragment.getActiveTabIndex() == 0) {
				RecordUtils.onEvent(fragment.getActivity(),
						R.string.home_category_nearby_rcmd_item);
			} else {
				RecordUtils.onEvent(fragment.getActivity(),
						R.string.home_category_today_rcmd_item);
			}
			final NormalGoods myGoods = (NormalGoods) obj;
			i.setClass(fragment.getActivity(), GoodsDetailActivity.class);
			i.putExtra("myGoods", myGoods);
			fragment.startActivity(i);
		}
	}

}
