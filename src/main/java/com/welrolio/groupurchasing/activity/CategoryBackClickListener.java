/*
 * Finishes CategoryActivity when the clicked view's id is iBtn_search_goods; clicks from any other
 * view fall through the switch and do nothing.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.R;

final class CategoryBackClickListener implements View.OnClickListener {

    private CategoryActivity activity;

    CategoryBackClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtn_search_goods:
                activity.finish();
                break;
        }
    }
}
