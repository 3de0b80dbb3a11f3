/*
 * Builds a table once, when the class loads, that maps AppApi.Action ordinals to small case
 * numbers 1 to 8, so a switch can branch on them. Actions not listed keep the value 0.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.core.AppApi;

// Maps AppApi.Action values to the case indices used by the cinema detail screen.
final class MovieFilmActionSwitchMap {

    /**
     * The array is sized by the enum's value count at run time, so every ordinal indexes in range.
     * Unlisted slots default to 0, which matches none of the cases 1 to 8.
     */
    static final int[] actionSwitchValues = new int[AppApi.Action.values().length];

    static {
        // Each assignment has its own try block, so a constant missing from the enum at run time
        // throws NoSuchFieldError only for that entry. For example, if MOVIE_GET_CINEMA_JSON were
        // absent, slot 7 would be skipped while the other seven mappings are still filled in.
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_FILMS_BY_CINEMA_ID_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.GOODS_DETAIL_CHECK_BUY_JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.GOODS_GET_ORDER_INFO_JSON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_GROUP_GOODS_JSON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_CINEMA_JSON.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.GOODS_AROUND_JSON.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
