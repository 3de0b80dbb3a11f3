/*
 * A second-level category with an id, a name and its Childcategory children, forming one level of
 * a category tree. The getter returns the stored ArrayList itself, so a caller's edits change this
 * object.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城二级分类及其子分类
 */
public class Categories implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subcategory_id;
    private String subcategory_name;
    private ArrayList<Childcategory> childcategory;

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public ArrayList<Childcategory> getChildcategory() {
        return childcategory;
    }
}
