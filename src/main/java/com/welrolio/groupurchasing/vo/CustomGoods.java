/*
 * One page of goods in a custom category. Integer offset, page_size and count describe the paging,
 * and goods_list holds the SearchGoods for that page.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 特色分类下的商品
 */
public class CustomGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    private int offset;
    private int page_size;
    private int count;
    private List<SearchGoods> goods_list;

    public int getOffset() {
        return offset;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getCount() {
        return count;
    }

    public List<SearchGoods> getGoods_list() {
        return goods_list;
    }
}
