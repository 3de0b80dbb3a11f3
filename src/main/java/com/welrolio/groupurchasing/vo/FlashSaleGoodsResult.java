/*
 * The flash-sale block. It holds now_time, end_time and total as strings, plus the ShopPingGoods
 * on sale. Any countdown between the two times must parse them outside this class.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城限时抢购
 */
public class FlashSaleGoodsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String now_time;
    private String end_time;
    private String total;
    private ArrayList<ShopPingGoods> goods_list;

    public String getNow_time() {
        return now_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<ShopPingGoods> getGoods_list() {
        return goods_list;
    }
}
