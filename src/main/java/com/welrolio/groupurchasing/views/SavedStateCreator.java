/*
 * Parcelable creator that rebuilds AbsSpinner.SavedState from a parcel through its two-argument
 * constructor and allocates typed arrays of it.
 */
package com.welrolio.groupurchasing.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator{
    public AbsSpinner.SavedState createFromParcel(Parcel parcel) {
        return new AbsSpinner.SavedState(parcel, (byte) 0);
    }

    public AbsSpinner.SavedState[] newArray(int i) {
        return new AbsSpinner.SavedState[i];
    }
    
}
