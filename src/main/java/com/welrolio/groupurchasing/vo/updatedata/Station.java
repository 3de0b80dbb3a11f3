/*
 * One subway station as an id and a name, both strings and read-only; Subway holds a list of
 * these.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

/**
 * 地铁站
 */
public class Station implements Serializable {

    private static final long serialVersionUID = 1L;

    private String zhan_id;
    private String zhan_name;

    public String getZhan_id() {
        return zhan_id;
    }

    public String getZhan_name() {
        return zhan_name;
    }
}
