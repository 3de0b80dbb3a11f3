/*
 * A themed list of ordinary goods on top of BaseGoodsList: a title, a large image and share
 * details, with the NormalGoods items in goods_list. All four fields are read-only here and stay
 * null until filled from outside this class.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.util.ArrayList;

/**
 * 普通商品列表（含专题的标题、大图和分享信息）
 */
public class NormalsGoodsList extends BaseGoodsList {

    private static final long serialVersionUID = 1L;

    private String title;
    private String img_big;
    private NormalsGoodsShareInfo share_info;
    private ArrayList<NormalGoods> goods_list;

    public String getTitle() {
        return title;
    }

    public String getImg_big() {
        return img_big;
    }

    public NormalsGoodsShareInfo getShare_info() {
        return share_info;
    }

    public ArrayList<NormalGoods> getGoods_list() {
        return goods_list;
    }
}
