/*
 * An immutable pair of a sort type code and its display text. Both are set once in the constructor
 * and have no setters.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索结果的排序方式
 */
public class SearchResultSortType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sortType;
    private String sortTypeString;

    public SearchResultSortType(String sortType, String sortTypeString) {
        this.sortType = sortType;
        this.sortTypeString = sortTypeString;
    }

    public String getSortType() {
        return sortType;
    }

    public String getSortTypeString() {
        return sortTypeString;
    }
}
