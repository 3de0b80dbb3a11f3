/*
 * A top-level category: id, name, an is_map string and its SubCategory list, all read-only.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private String category_id;
    private String category_name;
    private String is_map;
    private List<SubCategory> subcategory;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getIs_map() {
        return is_map;
    }

    public List<SubCategory> getSubcategory() {
        return subcategory;
    }
}
