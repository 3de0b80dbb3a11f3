/*
 * Goods counts kept as two-level string maps, one for districts and one for subway, returned as
 * stored. The values are strings, so callers parse any numbers themselves.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.Map;

/**
 * 各区域、商圈、地铁线、站点下的商品数
 */
public class TradeAreaNums implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, Map<String, String>> district;
    private Map<String, Map<String, String>> subway;

    public Map<String, Map<String, String>> getDistrict() {
        return district;
    }

    public Map<String, Map<String, String>> getSubway() {
        return subway;
    }
}
