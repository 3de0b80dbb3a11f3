/*
 * Maps each AppApi.Action ordinal to a small case number so a switch can branch on it; any action
 * not listed keeps the default 0.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * Ordinal lookup table for switches over {@code AppApi.Action}.
 */
final class AppApiActionSwitchMap {
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // A NoSuchFieldError means the loaded enum lacks that constant, so its slot stays 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.MOVIE_GET_CINEMAS_BY_FILM_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOCATION_ADDGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
