/*
 * Holds a list of NormalGoods from the vo.updatedata package. It has no equals or hashCode
 * overrides, so instances compare by identity.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.io.Serializable;
import java.util.List;

public class TodayRecommend implements Serializable{
    private static final long serialVersionUID = 1501765025417132633L;
    private List<NormalGoods> goodlist;

    public List<NormalGoods> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<NormalGoods> goodlist) {
        this.goodlist = goodlist;
    }
}
