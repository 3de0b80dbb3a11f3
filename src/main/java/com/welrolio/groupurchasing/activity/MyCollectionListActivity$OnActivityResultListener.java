package com.welrolio.groupurchasing.activity;

import android.content.Intent;

/**
 * Matches Activity.onActivityResult, so activity results can be passed on to implementers.
 */
public interface MyCollectionListActivity$OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
