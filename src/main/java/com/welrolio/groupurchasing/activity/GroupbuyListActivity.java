/*
 * Hosts GroupbuyFragment2 as the whole content view. It passes on the intent's extras with isList
 * set to true, and reports resume and pause to RecordUtils.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;

import com.welrolio.groupurchasing.fragment.GroupbuyFragment2;
import com.welrolio.groupurchasing.utils.RecordUtils;

public class GroupbuyListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupbuyFragment2 GroupbuyFragment = GroupbuyFragment2.newInstance();
        Bundle extras = getIntent().getExtras();
        // The extras Bundle is changed in place and handed to the fragment as its arguments.
        extras.putBoolean("isList", true);
        GroupbuyFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, GroupbuyFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPause(this);
    }
}
