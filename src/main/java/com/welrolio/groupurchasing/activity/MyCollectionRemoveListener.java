package com.welrolio.groupurchasing.activity;

import android.view.View;

final class MyCollectionRemoveListener implements View.OnClickListener {

    private MyCollectionListActivity activity;

    MyCollectionRemoveListener(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The item at deletePosition is dropped from the local list right after deleteCollection
        // is called, and the adapter is then refreshed.
        activity.deleteDialog.dismiss();
        MyCollectionListActivity.resetState();
        activity.deleteCollection();
        activity.collectionItems.remove(activity.deletePosition);
        activity.adapter.setItems(activity.collectionItems);
        activity.adapter.notifyDataSetChanged();
    }
}
