/*
 * Maps AppApi.Action ordinals to switch case numbers for four actions: GET_SHOP_INFO_JSON 1,
 * GET_SHOP_GOODSVOUCHER_JSON 2, GET_SHOP_COMMENT_JSON 3 and GOODS_AROUND_JSON 4. All other actions
 * stay 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: ShopInfoSwitchMap
 */
final class ShopInfoSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for one constant does not stop the
        // rest. For example, if GET_SHOP_COMMENT_JSON were absent, the slots for 1, 2 and 4 would
        // still be filled.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_INFO_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_GOODSVOUCHER_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GET_SHOP_COMMENT_JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_AROUND_JSON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
