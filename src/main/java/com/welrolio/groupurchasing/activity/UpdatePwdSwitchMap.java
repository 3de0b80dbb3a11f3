/*
 * Maps AppApi.Action ordinals to switch case numbers; only UPDATE_PWD_JSON gets 1, and all others
 * get 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: UpdatePwdSwitchMap
 */
final class UpdatePwdSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // A missing constant is caught and leaves its slot at 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.UPDATE_PWD_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
