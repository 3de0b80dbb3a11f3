/*
 * Same flow as CategoryGoodsItemClickListener, except the id comes from selectCategory. A non-null
 * id opens GroupbuyListActivity with it as the int extra cate_id.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    private CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cate_id = activity.selectCategory(position);
        if (null == cate_id) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, GroupbuyListActivity.class);
        // Integer.parseInt throws on a non-numeric id.
        intent.putExtra("cate_id", Integer.parseInt(cate_id));
        activity.startActivity(intent);
    }
}
