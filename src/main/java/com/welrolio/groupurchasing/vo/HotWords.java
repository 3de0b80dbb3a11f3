/*
 * Holds the hot search words as a String array. getHot returns the array itself rather than a
 * copy.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class HotWords implements Serializable {

    private static final long serialVersionUID = 1L;

    private String[] hot;

    public String[] getHot() {
        return hot;
    }
}
