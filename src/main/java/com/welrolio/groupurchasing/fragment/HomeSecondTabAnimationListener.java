/*
 * Animation listener for switching to the right home tab. It sets isAnimating true on start and
 * false on end, and highlights the right tab and indicator when done. It fills the list from
 * superRecommendGoods when that cache has items. A null or empty cache calls goodsAdapter.b() and
 * loadNearbyGoods instead.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.GoodsListAdapter;

import java.util.List;

final class HomeSecondTabAnimationListener implements Animation.AnimationListener {

    private HomeListFragment fragment;

    HomeSecondTabAnimationListener(final HomeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAnimationEnd(Animation animation) {
        fragment.tabLeft.setTextColor(this.fragment.getResources().getColor(R.color.normal_txt_color));
        fragment.tabRight.setTextColor(this.fragment.getResources().getColor(R.color.high_light_txt_color));
        fragment.leftIndicator.setVisibility(View.INVISIBLE);
        fragment.rightIndicator.setVisibility(View.VISIBLE);
        if (fragment.superRecommendGoods != null && fragment.superRecommendGoods.size() != 0) {
            fragment.alphaOut2Effect();
            fragment.hideStatusPanels();
            GoodsListAdapter adapter = fragment.goodsAdapter;
            // The cached list is captured before prepareGoodsList and then given to adapter.a, so
            // this branch makes no load call.
            List list = fragment.superRecommendGoods;
            fragment.prepareGoodsList();
            adapter.a(list);
        } else {
            fragment.hideStatusPanels();
            fragment.goodsAdapter.b();
            fragment.loadNearbyGoods();
        }
        fragment.isAnimating = false;
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {
        fragment.isAnimating = true;
    }
}
