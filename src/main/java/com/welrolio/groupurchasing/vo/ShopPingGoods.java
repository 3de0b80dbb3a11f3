/*
 * One flash-sale item: id, titles, price and the sell string, plus its ShopPingImage pictures.
 * Price and sell are strings and must be parsed before any numeric use.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商城限时抢购商品
 */
public class ShopPingGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goods_id;
    private String title;
    private String sub_title;
    private String price;
    private String sell; //已售百分比
    private List<ShopPingImage> goods_pic;

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPrice() {
        return price;
    }

    public String getSell() {
        return sell;
    }

    public List<ShopPingImage> getGoods_pic() {
        return goods_pic;
    }
}
