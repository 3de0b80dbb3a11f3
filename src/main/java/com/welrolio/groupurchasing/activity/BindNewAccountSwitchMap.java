/*
 * Maps each AppApi.Action ordinal to a small case number for a switch: SEND_NEW_VER_CODE_JSON gets
 * 1, BIND_PHONE_NUMBER_JSON gets 2, and every other action keeps the default 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: BindNewAccountSwitchMap
 */
final class BindNewAccountSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // If the constant is missing at run time, the NoSuchFieldError is caught and that slot
        // stays 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.SEND_NEW_VER_CODE_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.BIND_PHONE_NUMBER_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
