/*
 * A thread that hands the activity's branchDetailList to loadBranchDetails, so that loading runs
 * off the thread that starts it.
 */
package com.welrolio.groupurchasing.activity;

/**
 * @ClassName: BranchListLoadThread
 */
final class BranchListLoadThread extends Thread {

    private BranchListActivity activity;

    BranchListLoadThread(BranchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBranchDetails(activity.branchDetailList);
    }
}
