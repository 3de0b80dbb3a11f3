/*
 * Maps AppApi.Action ordinals to case numbers: LOTTERY_WIN_JSON to 1, NETWORK_FAILED to 2, and all
 * other actions to the array default 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class LotteryWinActionSwitchMap {
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // A NoSuchFieldError for one constant is caught on its own, so only that slot is left at
        // 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOTTERY_WIN_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.NETWORK_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
