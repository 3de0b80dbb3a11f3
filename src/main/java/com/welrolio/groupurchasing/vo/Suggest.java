/*
 * One search suggestion, holding a name and a count string.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索提示词及其结果数
 */
public class Suggest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
