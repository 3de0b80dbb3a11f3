/*
 * One mall goods picture. Here width is a String, unlike the int width in SearchImage.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 商城商品图片
 */
public class ShopPingImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String image;
    private String width;

    public String getImage() {
        return image;
    }

    public String getWidth() {
        return width;
    }
}
