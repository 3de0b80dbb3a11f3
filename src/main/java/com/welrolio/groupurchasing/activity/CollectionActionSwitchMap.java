/*
 * Lookup table from AppApi.Action to a case number, read by ordinal(): the collection-list action
 * gives 1, cancel-collection gives 2, and every other action reads 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

// Maps AppApi.Action constants to switch case indices.
final class CollectionActionSwitchMap {
    static final int[] map = new int[AppApi.Action.values().length];

    static {
        try {
            map[AppApi.Action.GET_COLLECTION_LIST_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppApi.Action.GOODS_CANCEL_COLLECTION_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
