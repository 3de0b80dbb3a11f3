/*
 * Lookup table from AppApi.Action ordinals to case numbers: LOCATION_CITY_JSON gives 1,
 * USER_ADDRESS_ADD_NEAR_JSON gives 2, and every other action stays 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class LocationCityActionSwitchMap {
	static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action;
	static {
		$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];
		// Each entry has its own try, so a missing constant that raises NoSuchFieldError leaves
		// only its own slot at 0.
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOCATION_CITY_JSON.ordinal()] = 1;
		} catch (NoSuchFieldError nsee) {
		}
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_ADDRESS_ADD_NEAR_JSON.ordinal()] = 2;
		} catch (NoSuchFieldError nsee) {
			
		}
	}
}
