/*
 * Maps AppApi.Action ordinals to switch case numbers; only SHOP_SHOPADDRESS_JSON is set, to 1, and
 * every other action stays 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: ShopAddressActionSwitchMap
 */
final class ShopAddressActionSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // If the constant is missing, the error is caught and the table stays all 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SHOP_SHOPADDRESS_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
