/*
 * Lookup table from AppApi.Action to a case number, read by ordinal(): the EPURES_MY_JSON action
 * gives 1, the order-list action 2, NETWORK_FAILED 3, and all others 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

// Maps AppApi.Action constants to switch case indices.
final class EpureMyActionSwitchMap {
    static final int[] map = new int[AppApi.Action.values().length];

    static {
        try {
            map[AppApi.Action.EPURES_MY_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppApi.Action.ORDER_ORDERLIST_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Failed network calls get their own case (3), so a caller's switch can tell them
            // apart from the two data responses.
            map[AppApi.Action.NETWORK_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
