/*
 * A second-level category: an id, a name, an is_map flag kept as a string, and its FinalCategory
 * children. All four are read-only here, and a null or empty childcategory list is returned as it
 * is.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类
 */
public class SubCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subcategory_id;
    private String subcategory_name;
    private String is_map;
    private List<FinalCategory> childcategory;

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public String getIs_map() {
        return is_map;
    }

    public List<FinalCategory> getChildcategory() {
        return childcategory;
    }
}
