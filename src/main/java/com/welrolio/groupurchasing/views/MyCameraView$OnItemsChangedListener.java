package com.welrolio.groupurchasing.views;

import java.util.ArrayList;

/**
 * Receives the item list before and after a change.
 */
public interface MyCameraView$OnItemsChangedListener {
    void onItemsChanged(ArrayList<MyCameraView$CameraItem> oldItems, ArrayList<MyCameraView$CameraItem> newItems);
}
