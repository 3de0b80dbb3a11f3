/*
 * Groups the three cinema filter lists: brands, districts with areas, and metro lines with
 * stations. Each getter returns its stored ArrayList.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院列表的筛选条件（品牌、区域、地铁）
 */
public class SelectorList implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<Brand> brand;
    private ArrayList<MovieDistrict> district;
    private ArrayList<MovieLine> line;

    public ArrayList<Brand> getBrand() {
        return brand;
    }

    public ArrayList<MovieDistrict> getDistrict() {
        return district;
    }

    public ArrayList<MovieLine> getLine() {
        return line;
    }
}
