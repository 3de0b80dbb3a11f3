/*
 * Lookup from AppApi.Action ordinal to case number: GET_UPDATE_DATA_JSON gives 1, GET_SELECTORS
 * gives 2, all others 0; each assignment catches its own NoSuchFieldError, so a missing constant
 * keeps 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class UpdateActionSwitchMap {
	static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

	static {
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_UPDATE_DATA_JSON.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SELECTORS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
