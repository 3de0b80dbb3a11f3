/*
 * Lookup table from AppApi.Action ordinals to case numbers: GET_SEC_KILL_GOODS_JSON gives 1,
 * NETWORK_FAILED gives 2, and every other action stays 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class SecKillActionSwitchMap {
	static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action;
	static {
		$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];
		// A NoSuchFieldError for a missing constant is swallowed, which leaves only that one slot
		// at 0.
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SEC_KILL_GOODS_JSON.ordinal()] = 1;
		} catch (NoSuchFieldError nofieldfounderror) {
		}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.NETWORK_FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError nofieldfounderror1) {
		}
	}
}
