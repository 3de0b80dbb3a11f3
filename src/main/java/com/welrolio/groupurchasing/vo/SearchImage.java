/*
 * One image in search results: an image string and an int width, both read-only.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索结果的图片
 */
public class SearchImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String image;
    private int width;

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }
}
