/*
 * A cinema district filter option: id, name and num, plus the MovieArea entries under it. The
 * district and its areas form a two-level choice.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院筛选：区域及其商圈
 */
public class MovieDistrict implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String num;
    private ArrayList<MovieArea> area;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public ArrayList<MovieArea> getArea() {
        return area;
    }
}
