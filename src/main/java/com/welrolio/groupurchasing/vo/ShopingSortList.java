/*
 * The root of the mall category tree: a list of second-level Categories.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城全部分类
 */
public class ShopingSortList implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<Categories> categories;

    public ArrayList<Categories> getCategories() {
        return categories;
    }
}
