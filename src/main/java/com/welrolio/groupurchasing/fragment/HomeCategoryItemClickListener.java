/*
 * Routes a tap on a home category item by its cate_type. Every tap first logs
 * home_special_category with the category name. Type 1 opens a category screen, and type 2 opens
 * CharacterClassificationActivity with the whole category list. Any other type only records the
 * event.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.activity.CategoryActivity;
import com.welrolio.groupurchasing.activity.CharacterClassificationActivity;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.adapter.HomeCategoryAdapter;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class HomeCategoryItemClickListener implements AdapterView.OnItemClickListener {
    private HomeListFragment fragment;

    HomeCategoryItemClickListener(final HomeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        CategoryBean categorybean = (CategoryBean) adapterview.getItemAtPosition(i);
        HashMap hashmap = new HashMap();
        hashmap.put("name", categorybean.getCate_name());
        RecordUtils.onEvent(this.fragment.getActivity(), "home_special_category", "home_special_category", hashmap);
        // Type 1 also logs an event named after the category itself. For example, cate_id 0 leads
        // to CategoryActivity and cate_id 12 to GroupbuyListActivity, both with cate_id and
        // cate_name extras.
        if (1 == categorybean.getCate_type()) {
            RecordUtils.onEvent(this.fragment.getActivity(), categorybean.getCate_name());
            Intent intent = new Intent();
            intent.putExtra("cate_id", categorybean.getCate_id());
            intent.putExtra("cate_name", categorybean.getCate_name());
            if (categorybean == null || categorybean.getCate_id() == 0) {
                intent.setClass(this.fragment.getActivity(), CategoryActivity.class);
            } else {
                intent.setClass(this.fragment.getActivity(), GroupbuyListActivity.class);
            }
            this.fragment.startActivity(intent);
        } else if (2 == categorybean.getCate_type()) {
            // The list comes from the adapter, so this branch needs the AdapterView to be backed
            // by a HomeCategoryAdapter, or the cast throws ClassCastException.
            ArrayList arraylist = ((HomeCategoryAdapter) adapterview.getAdapter()).getCategories();
            Intent intent = new Intent(this.fragment.getActivity(), CharacterClassificationActivity.class);
            intent.putExtra("categoryBean", categorybean);
            intent.putExtra("categoryBeanList", arraylist);
            this.fragment.startActivity(intent);
        }
    }
}
