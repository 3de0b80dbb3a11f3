/*
 * Click listener for the seckill "more" entry: it always logs home_kills_more, then launches
 * SecKillGoodsListActivity with the advert id of the first seckill banner.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.SecKillGoodsListActivity;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class HomeSecKillClickListener implements View.OnClickListener {
    private HomeListFragment fragment;

    HomeSecKillClickListener(final HomeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        RecordUtils.onEvent(this.fragment.getActivity(), R.string.home_kills_more);
        // Without a non-null first banner, the click is only logged and nothing opens.
        if (fragment.secKillBanners != null && !fragment.secKillBanners.isEmpty() && fragment.secKillBanners.get(0) != null) {
            SecKillGoodsListActivity.launch(this.fragment.getActivity(), ((Banner) fragment.secKillBanners.get(0)).getAdvert_id());
        }
    }
}
