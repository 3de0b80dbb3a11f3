/*
 * Lookup table from AppApi.Action ordinals to case numbers: GET_GOODSATTRIBUTE_GOODSFD_JSON gives
 * 1, and every other action stays 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class GoodsAttributeActionSwitchMap  {
	static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];
	static {
		try {
			$SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_GOODSATTRIBUTE_GOODSFD_JSON.ordinal()] = 1;
		} catch (NoSuchFieldError nofieldfounderror) {
		}
	}
}
