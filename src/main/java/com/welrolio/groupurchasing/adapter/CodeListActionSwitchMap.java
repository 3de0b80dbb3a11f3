/*
 * Maps each AppApi.Action ordinal to a case number: 1 for GOODS_DETAIL_CHECK_BUY_JSON and 2 for
 * GOODS_GET_ORDER_INFO_JSON, while every other action keeps 0.
 */
package com.welrolio.groupurchasing.adapter;

import com.welrolio.groupurchasing.core.AppApi;

// Switch table for the API actions handled by the code list.
final class CodeListActionSwitchMap {
    static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

    static {
        // Each entry sits in its own try, so an action constant absent at run time leaves only its
        // own slot at 0.
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_DETAIL_CHECK_BUY_JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.GOODS_GET_ORDER_INFO_JSON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
