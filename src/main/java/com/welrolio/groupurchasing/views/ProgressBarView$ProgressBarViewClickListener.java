package com.welrolio.groupurchasing.views;

public interface ProgressBarView$ProgressBarViewClickListener {
    /**
     * 点击重新过载
     */
    void loadFailure();

    /**
     * 点击重新加载
     */
    void loadFailureNoNet();

    /**
     * Called when the action area is tapped in the empty state.
     */
    void loadDataEmpty();

}
