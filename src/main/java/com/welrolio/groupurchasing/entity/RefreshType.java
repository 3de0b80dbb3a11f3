/*
 * Seven constants with no data or behaviour; ordinal values follow declaration order.
 */
package com.welrolio.groupurchasing.entity;

public enum RefreshType {
    PULL_TO_REFRESH, LOAD_MORE, FILTER_REFRESH, INIT_REFRESH, HAND_LOCATION, SORT_LOCATION, LATLON_LOCATION
}
