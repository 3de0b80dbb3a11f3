/*
 * From the win dialog, opens GroupbuyListActivity for the won item's category with order 5, then
 * closes the dialog; nothing happens when the shake result has no winfo.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ShakeGroupbuyCategoryClickListener implements View.OnClickListener {

    private ShakeActivity activity;

    ShakeGroupbuyCategoryClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.shakeResult.getWinfo() != null) {
            Intent intent = new Intent();
            String category_id = activity.shakeResult.getWinfo().getCategory();
            intent.setClass(activity, GroupbuyListActivity.class);
            Bundle data = new Bundle();
            try {
                data.putInt("cate_id", Integer.valueOf(category_id));
            } catch (Exception e) {
                // 分类无法解析为数字时忽略
            }
            // If the category is not an integer, for example "abc" or null, cate_id is left out
            // and only order is sent.
            data.putInt("order", 5);
            intent.putExtras(data);
            activity.startActivity(intent);
            activity.winDialog.dismiss();
        }
    }
}
