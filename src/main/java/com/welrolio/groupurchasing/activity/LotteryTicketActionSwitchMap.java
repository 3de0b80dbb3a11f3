/*
 * Builds a lookup from AppApi.Action ordinal to case number: LOTTERY_TOCKET_JSON gives 1,
 * THEME_CONTENT_JSON 2, NETWORK_FAILED 3, and any other action 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class LotteryTicketActionSwitchMap {
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // Each entry sits in its own try, so a constant missing at run time leaves only its own
        // slot at 0 while the rest still load.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOTTERY_TOCKET_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.THEME_CONTENT_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.NETWORK_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
