/*
 * The full search response. It carries the result and list type codes, int paging fields (offset,
 * page_size, total) and several result lists. These are merchants, goods, recommended goods,
 * category filters and zone filters. Which list a screen reads depends on result_type and
 * list_type, whose codes are noted on the fields.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int result_type; //1有结果，2无结果，有推荐
    private int list_type; //3饭团列表
    private int offset;
    private int page_size;
    private int total;
    private List<SearchFandan> fd_list;
    private List<SearchGoods> goods_list;
    private List<SearchGoods> rec_goods_list;
    private List<SearchCategoryInfo> category_info;
    private List<SearchZoneInfo> zone_info;

    public int getResult_type() {
        return result_type;
    }

    public int getList_type() {
        return list_type;
    }

    public int getOffset() {
        return offset;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Each list getter returns the stored List directly, so sorting or filtering it in place also
     * changes this result.
     */
    public List<SearchFandan> getFd_list() {
        return fd_list;
    }

    public List<SearchGoods> getGoods_list() {
        return goods_list;
    }

    public List<SearchGoods> getRec_goods_list() {
        return rec_goods_list;
    }

    public List<SearchCategoryInfo> getCategory_info() {
        return category_info;
    }

    public List<SearchZoneInfo> getZone_info() {
        return zone_info;
    }
}
