/*
 * The leaf of the category tree: id, name and image string of one third-level category. All of
 * them are read-only through getters.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 商城三级分类
 */
public class Childcategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String childcategory_id;
    private String childcategory_name;
    private String childcategory_img;

    public String getChildcategory_id() {
        return childcategory_id;
    }

    public String getChildcategory_name() {
        return childcategory_name;
    }

    public String getChildcategory_img() {
        return childcategory_img;
    }
}
