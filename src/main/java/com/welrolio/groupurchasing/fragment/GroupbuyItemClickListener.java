/*
 * Opens a detail screen for a tapped list item, picking the target by the fragment's current
 * goodsContainer category. Goods categories open goods detail with the item and the fragment's
 * location. Other categories open cinema detail only when the item is a Cinema. Each branch logs
 * an analytics event that depends on contentScrollView.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class GroupbuyItemClickListener implements AdapterView.OnItemClickListener {
    private GroupbuyFragment2 fragment;

    GroupbuyItemClickListener(GroupbuyFragment2 groupbuyFragment2) {
        fragment = groupbuyFragment2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // For COMMON and LOTTERY the item is cast to NormalGoods with no type check, so these
        // adapters must supply NormalGoods items.
        if (fragment.goodsContainer == GroupbuyCategory.COMMON || fragment.goodsContainer == GroupbuyCategory.LOTTERY) {
            if (fragment.contentScrollView) {
                RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_2_loc);
            } else {
                RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_1_loc);
            }
            NormalGoods normalGoods = (NormalGoods)item;
            Intent intent = new Intent();
            intent.setClass(fragment.goodsListContainer, GoodsDetailActivity.class);
            intent.putExtra("fd_id", normalGoods.getFd_id());
            // Latitude and longitude come from the fragment's shared location object at tap time.
            intent.putExtra("lat", fragment.location.getLat());
            intent.putExtra("lng", fragment.location.getLng());
            intent.putExtra(
                    "extra_from",
                    "extra_from_nearby");
            // Passing the whole goods object as an extra requires NormalGoods to be Serializable
            // or Parcelable.
            intent.putExtra("myGoods", normalGoods);
            fragment.goodsListContainer.startActivity(intent);
        } else if (item != null
                && item instanceof Cinema) {
            // No event is logged here when contentScrollView is false.
            if (fragment.contentScrollView) {
                RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_3_loc);
            }
            Intent intent = new Intent(fragment.goodsListContainer, CinemaDetailActivity.class);
            Cinema cinema = (Cinema)item;
            intent.putExtra("cinemaId", cinema.getCinemaId());
            fragment.goodsListContainer.startActivity(intent);
        }
    }

}
