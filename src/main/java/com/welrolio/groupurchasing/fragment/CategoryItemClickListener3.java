/*
 * Handles clicks in a category list for GroupbuyFragment2 by reading the clicked entry from the
 * adapter and turning it into an id and a display name. SubCategory and FinalCategory entries each
 * get a name, log an analytics event when the fragment's trackingEnabled flag is set, then pass
 * the id and name to GroupbuyFragment2.selectCategory.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

final class CategoryItemClickListener3 implements AdapterView.OnItemClickListener {
    private GroupbuyFragment2 fragment;

    CategoryItemClickListener3(GroupbuyFragment2 groupbuyFragment) {
        fragment = groupbuyFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        String name = null;
        // Entries of any other type, and null, match neither instanceof check and are ignored.
        if (item instanceof SubCategory) {
            SubCategory subCategory = (SubCategory) item;
            // A subcategory with more than one child also passes its child list and 0 to
            // subCategoryView.a. With one child or none, the position decides the label.
            if (subCategory.getChildcategory() != null
                    && subCategory.getChildcategory().size() > 1) {
                name = subCategory.getSubcategory_name();
                fragment.subCategoryView.a(subCategory.getChildcategory(), 0);
            } else if (position == 0) {
                // Position 0 takes its label from allCategoryLabel.a() instead of the entry's own
                // name.
                name = fragment.allCategoryLabel.a();
            } else {
                name = subCategory.getSubcategory_name();
            }
            if (fragment.trackingEnabled) {
                RecordUtils.onEvent(fragment.context, "列表页-分类选择（" + name + "）");
            }
            GroupbuyFragment2.selectCategory(fragment, subCategory.getSubcategory_id(), name);
        } else if (item instanceof FinalCategory) {
            FinalCategory finalCategory = (FinalCategory) item;
            if (position == 0) {
                name = fragment.allCategoryLabel.a();
            } else {
                name = finalCategory.getChildcategory_name();
            }
            if (fragment.trackingEnabled) {
                RecordUtils.onEvent(fragment.context, "列表页-分类选择（" + name + "）");
            }
            GroupbuyFragment2.selectCategory(fragment, finalCategory.getChildcategory_id(), name);
        }
    }
}
