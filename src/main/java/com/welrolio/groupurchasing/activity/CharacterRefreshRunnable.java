/*
 * When run, ends the refresh state of the activity's goodsListView.
 */
package com.welrolio.groupurchasing.activity;

final class CharacterRefreshRunnable implements Runnable {

    private CharacterClassificationActivity activity;

    CharacterRefreshRunnable(CharacterClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goodsListView.finishRefresh();
    }
}
