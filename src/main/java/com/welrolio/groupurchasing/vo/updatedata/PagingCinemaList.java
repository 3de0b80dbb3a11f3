/*
 * One page of cinemas with the cinema brands alongside, all read-only. count and offset are
 * returned as stored, and nothing here checks them against the size of items. Any field left
 * unfilled reads as 0 or null.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.vo.Brand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页的影院列表，附带影院品牌
 */
public class PagingCinemaList implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count;

    private int offset;

    private List<Cinema> items;

    private ArrayList<Brand> brand;

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public List<Cinema> getItems() {
        return items;
    }

    public ArrayList<Brand> getBrand() {
        return brand;
    }
}
