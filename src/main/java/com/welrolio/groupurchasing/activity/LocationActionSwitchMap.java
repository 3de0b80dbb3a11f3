/*
 * Holds a table indexed by AppApi.Action ordinal where LOCATION maps to 1 and every other action
 * keeps the default 0.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.core.AppApi;

final class LocationActionSwitchMap {
  static final int[] $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action = new int[AppApi.Action.values().length];

  static {
    // If LOCATION is missing at run time, the NoSuchFieldError is swallowed and its slot stays 0.
    try {
      $SwitchMap$com$welrolio$groupurchasing$core$AppApi$Action[AppApi.Action.LOCATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
  }
}
