package com.welrolio.groupurchasing.views;

/**
 * A callback with a single hook, refreshLocation, which takes no arguments and returns nothing.
 */
public interface LocationView$LocationAddressListener {
    public void refreshLocation();
}
