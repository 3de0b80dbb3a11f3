/*
 * Pairs a category id string with its Selector filter options; both are read-only and null until
 * filled.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

/**
 * 某分类的筛选条件
 */
public class Selectors implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private Selector content;

    public String getId() {
        return id;
    }

    public Selector getContent() {
        return content;
    }
}
