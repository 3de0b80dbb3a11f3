/*
 * Keeps an AdapterView's counts, selection and sync state in step with its adapter by reacting to
 * the adapter's change and invalidation callbacks. On invalidation it saves the view's instance
 * state when the adapter has stable ids, then clears the selection and the item count. On the next
 * change that brings items back after a zero count, it restores that saved state instead of
 * remembering the sync state.
 */
package com.welrolio.groupurchasing.views;

import android.database.DataSetObserver;
import android.os.Parcelable;

final class AdapterDataObserver extends DataSetObserver{
    private AdapterView adapterView;
    private Parcelable savedState = null;
    
    AdapterDataObserver(AdapterView adapterview) {
        adapterView = adapterview;
    }
    
    public final void onChanged() {
        adapterView.dataChanged = true;
        // oldItemCount must be taken before itemCount is overwritten, so the empty-to-filled test
        // below can compare the two.
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = adapterView.getAdapter().getCount();
        // Restore the state saved on invalidation once the adapter has data again
        if (adapterView.getAdapter().hasStableIds() && savedState != null && adapterView.oldItemCount == 0 && adapterView.itemCount > 0) {
            adapterView.onRestoreInstanceState(savedState);
            savedState = null;
       } else{
            adapterView.rememberSyncState();
       }
        adapterView.checkFocus();
        adapterView.requestLayout();
   }

   public final void onInvalidated() {
        adapterView.dataChanged = true;
        if (adapterView.getAdapter().hasStableIds())
            savedState = adapterView.onSaveInstanceState();
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = 0;
        adapterView.nextSelectedPosition = -1;
        adapterView.nextSelectedRowId = Long.MIN_VALUE;
        adapterView.selectedPosition = -1;
        adapterView.selectedRowId = Long.MIN_VALUE;
        adapterView.needSync = false;
        adapterView.checkSelectionChanged();
        adapterView.checkFocus();
        adapterView.requestLayout();
   }
    
}
