/*
 * One subway line: an id, a name and its Station list. UpdateDataSet carries a list of these. The
 * getter returns the stored list object itself, so changes made through it show in this line.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 地铁线及其站点
 */
public class Subway implements Serializable {

    private static final long serialVersionUID = 1L;

    private String line_id;
    private String line_name;
    private List<Station> stations;

    public String getLine_id() {
        return line_id;
    }

    public String getLine_name() {
        return line_name;
    }

    public List<Station> getStations() {
        return stations;
    }
}
