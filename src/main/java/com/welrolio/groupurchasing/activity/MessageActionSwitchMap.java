/*
 * Lookup table from AppApi.Action to case numbers 1 to 5 for the message-centre actions: unread
 * count, letter list, system list, delete letter and delete system letter.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

// Maps AppApi.Action constants to switch case indices.
final class MessageActionSwitchMap {
    /**
     * Sized to the enum's length, so any ordinal is a valid index, and slots that are never
     * assigned stay 0.
     */
    static final int[] map = new int[AppApi.Action.values().length];

    static {
        // A NoSuchFieldError is swallowed, so an action missing from the enum at run time leaves
        // its slot at 0 and class setup still completes.
        try {
            map[AppApi.Action.GET_UNREAD_LETTER_COUNT_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppApi.Action.GET_LETTER_LIST_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppApi.Action.GET_SYSTEM_LIST_JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppApi.Action.DEL_LETTER_JSON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppApi.Action.DEL_SYSTEM_LETTER_JSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
