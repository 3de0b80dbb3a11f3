/*
 * Fills a per-class table at load time that maps six AppApi.Action ordinals to case numbers 1 to
 * 6; every other action stays 0. The numbers are local to this table.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.core.AppApi;

// Maps AppApi.Action values to the case indices used by the buy result screen.
final class MovieTicketActionSwitchMap {

    /**
     * Indexed by Action.ordinal(). The length follows the enum's value count at run time, so any
     * action indexes in range.
     */
    static final int[] actionSwitchValues = new int[AppApi.Action.values().length];

    static {
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_TICKET_STATUE_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_CINEMAS_SEATS_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_CINEMAS_SALED_SEATS_JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The same action maps to 2 in MovieFilmActionSwitchMap but to 4 here, so a switch
            // must read the table that belongs to its own screen.
            actionSwitchValues[AppApi.Action.MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_CREAE_ORDER_JSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionSwitchValues[AppApi.Action.MOVIE_GET_FILM_ORDER_DETAIL_JSON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
