/*
 * Maps AppApi.Action ordinals to switch case numbers: CUSTOM_GOODS_JSON gets 1, LOCATION_ADDGRESS
 * gets 2 and LOCATION gets 3, while all other actions stay 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: CustomGoodsSwitchMap
 */
final class CustomGoodsSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // A NoSuchFieldError for a missing constant is caught, so the other slots are still set.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CUSTOM_GOODS_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOCATION_ADDGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
