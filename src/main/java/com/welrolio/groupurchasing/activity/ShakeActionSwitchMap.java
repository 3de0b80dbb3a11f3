/*
 * Lookup table from AppApi.Action ordinals to case numbers for the shake screen:
 * SHAKE_REQUEST_JSON gives 1, SHAKE_ADVERT_REQUEST_JSON gives 2, SHAKE_ADVERT_ADDCHANCE_JSON gives
 * 3, and every other action stays 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class ShakeActionSwitchMap {
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action
            .values().length];

    static {
        // Each assignment has its own try, so a missing constant that raises NoSuchFieldError
        // leaves only its own slot at 0 while the other slots are still filled.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHAKE_REQUEST_JSON
                    .ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHAKE_ADVERT_REQUEST_JSON
                    .ordinal()] = 2;
        } catch (NoSuchFieldError nofieldfounderror) {
        }
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHAKE_ADVERT_ADDCHANCE_JSON
                    .ordinal()] = 3;
        } catch (NoSuchFieldError nofieldfounderror1) {
        }
    }
}
