/*
 * Maps AppApi.Action ordinals to switch case numbers; USER_SETTING_JSON gets 1 and every other
 * action gets 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: UserSettingSwitchMap
 */
final class UserSettingSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // A NoSuchFieldError from a missing constant is caught, leaving the table all 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.USER_SETTING_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
