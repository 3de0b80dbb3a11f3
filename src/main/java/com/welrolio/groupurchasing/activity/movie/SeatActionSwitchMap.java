/*
 * Fills a table at load time that maps three seat-related AppApi.Action ordinals to case numbers 1
 * to 3. All other actions stay 0.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.core.AppApi;

// Maps AppApi.Action values to the case indices used by the seat selection screen.
final class SeatActionSwitchMap {

    /**
     * Indexed by Action.ordinal() and sized to the enum's run-time value count. Slots left at 0
     * match no case.
     */
    static final int[] actionSwitchValues = new int[AppApi.Action.values().length];

    static {
        // Each entry has its own try block, so a NoSuchFieldError for one missing constant does
        // not stop the remaining entries from being set.
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_CINEMAS_SEATS_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_CINEMAS_SALED_SEATS_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_CREAE_ORDER_JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
