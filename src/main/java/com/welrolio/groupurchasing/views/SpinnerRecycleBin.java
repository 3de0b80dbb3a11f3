/*
 * Holds detached item views of an AbsSpinner keyed by adapter position so they can be reused.
 * Clearing passes each remaining non-null view to the spinner through AbsSpinner.access$1900
 * before emptying the bin.
 */
package com.welrolio.groupurchasing.views;

import android.util.SparseArray;
import android.view.View;

final class SpinnerRecycleBin {
    private AbsSpinner spinner;
    private final SparseArray<View> scrapViews;

    SpinnerRecycleBin(AbsSpinner spinner) {
        this.spinner = spinner;
        scrapViews = new SparseArray<View>();
    }

    final View getScrapView(int position) {
        View result = scrapViews.get(position);
        if (result != null) {
            // Removing the entry keeps the same view from being returned twice.
            scrapViews.delete(position);
        }
        return result;
    }

    final void clearScrapViews() {
        final SparseArray<View> scrapViews = this.scrapViews;
        final int count = scrapViews.size();

        for (int i = 0; i < count; i++) {
            final View victim = scrapViews.valueAt(i);
            if (victim != null) {
                AbsSpinner.access$1900(spinner, victim);
            }
        }
        scrapViews.clear();
    }

	public final void addScrapView(int position, View scrap) {
		scrapViews.put(position, scrap);
	}
}
