package com.welrolio.groupurchasing.adapter;

/**
 * Selects which first-level list DistrictPopupAdapter shows: districts or subway lines.
 */
public enum DistrictPopupAdapter$DistrictType {
        TRADE_AREA, SUBWAY
    }
