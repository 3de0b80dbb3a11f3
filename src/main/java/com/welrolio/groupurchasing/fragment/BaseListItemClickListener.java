/*
 * Calls the owning BaseListFragment's initView on every item tap, whatever the position, view or
 * id.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

final class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    private BaseListFragment fragment;

    BaseListItemClickListener(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        fragment.initView();
    }

}
