/*
 * Handles taps in the category filter list: one row clears the selection, and any other row
 * applies its child category and reloads with a filter refresh. Analytics events are chosen by the
 * fragment's contentScrollView flag.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private GroupbuyFragment2 fragment;

    CategoryItemClickListener(GroupbuyFragment2 groupbuyFragment2) {
        fragment = groupbuyFragment2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Rows reporting id -1 are treated as the clear row; no category is set and no refresh
        // runs.
        if (id == -1L) {
            fragment.categoryFilter.clearSelection();
            if (fragment.contentScrollView) {
                RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_5_loc);
            }
        } else {
            if (fragment.contentScrollView) {
                RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_4_loc);
            } else {
                // Only the non-contentScrollView case logs this global variant; the clear row logs
                // nothing in that case.
                RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_4_glo);
            }
            // The order matters: the category must be stored on location before refreshByType, so
            // the reload uses it; the highlight is moved only afterwards.
            FinalCategory category = (FinalCategory)parent.getItemAtPosition(position);
            fragment.location.setCategory(category.getChildcategory_id());
            GroupbuyFragment2.refreshByType(fragment, GroupbuyRefreshType.FILTER_REFRESH);
            fragment.categoryFilter.setSelectedPosition(position);
        }
    }

}
