/*
 * Maps AppApi.Action ordinals to switch case numbers: COUPON_LIST_JSON gets 1,
 * COUPON_RECHARGE_JSON gets 2 and NETWORK_FAILED gets 3. The array is sized to all actions, and
 * any action not listed keeps 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: CouponActionSwitchMap
 */
final class CouponActionSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // Each assignment has its own try, so a missing constant leaves only its own slot at 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COUPON_LIST_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.COUPON_RECHARGE_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.NETWORK_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
