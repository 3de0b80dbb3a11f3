/*
 * Animation listener for switching to the left home tab. isAnimating is true from start to end, so
 * the fragment can tell a switch is running. At the end it highlights the left tab and its
 * indicator. It then shows the cached todayRecommendGoods, or, if that list is null or empty,
 * calls goodsAdapter.b() and loadGoodsList.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.GoodsListAdapter;

import java.util.List;

final class HomeFirstTabAnimationListener implements Animation.AnimationListener {

    private HomeListFragment fragment;

    HomeFirstTabAnimationListener(final HomeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAnimationEnd(Animation animation) {
        fragment.tabLeft.setTextColor(this.fragment.getResources().getColor(R.color.high_light_txt_color));
        fragment.tabRight.setTextColor(this.fragment.getResources().getColor(R.color.normal_txt_color));
        fragment.leftIndicator.setVisibility(View.VISIBLE);
        fragment.rightIndicator.setVisibility(View.INVISIBLE);
        if (fragment.todayRecommendGoods != null && fragment.todayRecommendGoods.size() != 0) {
            fragment.alphaOut2Effect();
            fragment.hideStatusPanels();
            GoodsListAdapter adapter = fragment.goodsAdapter;
            // The adapter and list are read before prepareGoodsList runs, then the list is handed
            // to adapter.a, so a non-empty cache sends no new load.
            List list = fragment.todayRecommendGoods;
            fragment.prepareGoodsList();
            adapter.a(list);
        } else {
            fragment.hideStatusPanels();
            fragment.goodsAdapter.b();
            fragment.loadGoodsList();
        }
        fragment.isAnimating = false;
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {
        fragment.isAnimating = true;
    }
}
