/*
 * One category entry in search results, holding category_id and category_name as read-only
 * strings.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索结果中的分类
 */
public class SearchCategoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String category_id;
    private String category_name;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
