/*
 * Holds one cinema brand filter option: an id, a name and a num string. All three are exposed
 * through getters only.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 影院品牌筛选项
 */
public class Brand implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
