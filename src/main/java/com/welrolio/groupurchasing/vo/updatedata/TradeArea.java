/*
 * A trade area as an id and a name, both strings and read-only.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

/**
 * 商圈
 */
public class TradeArea implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String trade_area_name;

    public String getId() {
        return id;
    }

    public String getTrade_area_name() {
        return trade_area_name;
    }
}
