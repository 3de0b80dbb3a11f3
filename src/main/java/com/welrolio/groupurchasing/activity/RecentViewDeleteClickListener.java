/*
 * Deletes the selected recently-viewed goods after the user confirms in deleteDialog. It removes
 * the item from the database by goods id, then from activity.goodsList, then passes the list to
 * the adapter again. selectedPosition must index into goodsList.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.utils.DBUtils;

final class RecentViewDeleteClickListener implements View.OnClickListener {

    private RecentViewActivity activity;

    RecentViewDeleteClickListener(RecentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
        // Reads the goods id before the remove on the next line, because after it the same
        // position points at a different item.
        DBUtils.deleteByGoodsId(activity, ((GoodsDetail) activity.goodsList.get(activity.selectedPosition)).getGoods_id());
        activity.goodsList.remove(activity.selectedPosition);
        activity.adapter.setItems(activity.goodsList);

        // When the last record is removed, hides the title, bottom bar and list and shows the
        // empty view.
        if (activity.goodsList.size() == 0) {
            activity.titleLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.showEmptyView("没有浏览记录", "随便逛逛");
        }
    }

}
