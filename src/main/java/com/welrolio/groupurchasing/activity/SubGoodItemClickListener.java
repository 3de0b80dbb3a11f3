/*
 * Handles taps on the sub-goods list. It sets the quantity counter's limits from the tapped
 * SubGood's per-user minimum and maximum, resets the quantity to the minimum, and records the good
 * as the selection. Taps are ignored while orderInfos holds any entries.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.entity.SubGood;

/**
 * 延伸商品列表项选择监听器.
 */
final class SubGoodItemClickListener implements AdapterView.OnItemClickListener {
    private SubmitOrderActivity activity;

    SubGoodItemClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SubGood good = (SubGood) parent.getAdapter().getItem(position);
        // Applies only when orderInfos is null or empty; otherwise the counter and the selection
        // stay as they are.
        if (good != null && (activity.orderInfos == null || activity.orderInfos.size() == 0)) {
            activity.subGoodsCounter.setMinValue(good.getSubMinPerUser());
            // A maximum of "0" means no limit and becomes Integer.MAX_VALUE as text, "2147483647";
            // any other value is used as given.
            activity.subGoodsCounter.setMaxValue("0".equals(good.getSubMaxPerUser()) ? Integer.MAX_VALUE + "" : good.getSubMaxPerUser());
            activity.subGoodsCounter.setChangeHandler(activity.amountChangeHandler);
            // Each accepted tap resets the quantity to the good's minimum.
            activity.subGoodsCounter.setValue(good.getSubMinPerUser());
            if (activity.subGoodsSelector != null) {
                activity.subGoodsSelector.setSelectedId(good.getSubGoodsId());
            }
            // 保存选择的商品
            activity.selectedSubGood = good;
        }
    }

}
