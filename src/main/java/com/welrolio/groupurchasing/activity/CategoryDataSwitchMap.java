/*
 * Maps AppApi.Action ordinals to switch case numbers: UPDATE_DATA_JSON gets 1 and
 * CATEGORY_NUM_JSON gets 2, while every other action stays 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

/**
 * @ClassName: CategoryDataSwitchMap
 */
final class CategoryDataSwitchMap {
    // AppApi.Action 序号到 switch 分支的映射
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // A NoSuchFieldError for a missing constant is swallowed, and its slot stays 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.UPDATE_DATA_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.CATEGORY_NUM_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
