/*
 * A metro-line filter option for cinemas: id, name and num, plus its MovieStation list. The line
 * and its stations form a two-level choice.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院筛选：地铁线及其站点
 */
public class MovieLine implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String num;
    private ArrayList<MovieStation> station;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public ArrayList<MovieStation> getStation() {
        return station;
    }
}
