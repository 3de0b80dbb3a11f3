/*
 * Item click listener for the home banner list: a click on a Banner item logs the home_banners
 * event and is passed to HomeListFragment.handleBannerClick.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class HomeBannerItemClickListener implements AdapterView.OnItemClickListener {
    private HomeListFragment fragment;

    HomeBannerItemClickListener(HomeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Object obj = adapterview.getItemAtPosition(i);
        // Items that are not a Banner, null included, are ignored and not logged.
        if (obj instanceof Banner) {
            RecordUtils.onEvent(this.fragment.getActivity(), R.string.home_banners);
            fragment.handleBannerClick((Banner) obj);
        }
    }
}
