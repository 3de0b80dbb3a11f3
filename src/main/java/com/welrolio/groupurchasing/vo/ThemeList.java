/*
 * One mall theme: id, title and large image string, plus its goods. Those goods are NormalGoods
 * from the updatedata package, not the search goods types.
 */
package com.welrolio.groupurchasing.vo;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城主题
 */
public class ThemeList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String theme_id;
    private String title;
    private String img_big;
    private ArrayList<NormalGoods> goods_list;

    public String getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_big() {
        return img_big;
    }

    public ArrayList<NormalGoods> getGoods_list() {
        return goods_list;
    }
}
