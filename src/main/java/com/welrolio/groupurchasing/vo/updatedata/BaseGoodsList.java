/*
 * Paging metadata shared by goods lists: list_type, count, offset, page_size and time, all stored
 * as strings. equals and hashCode use all five fields, so two instances match only when every
 * string matches exactly. Because the values are text, "10" and "010" differ even though they read
 * as the same number.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

/**
 * 商品列表的分页信息，普通商品列表和饭团列表共用
 */
public class BaseGoodsList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String list_type;

    private String count;

    private String offset;

    private String page_size;

    private String time;

    public String getList_type() {
        return list_type;
    }

    public String getCount() {
        return count;
    }

    public String getOffset() {
        return offset;
    }

    public String getPage_size() {
        return page_size;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in field order, with null counting as 0; with all fields
        // null the hash is 1→31→961→29791→923521→28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((list_type == null) ? 0 : list_type.hashCode());
        result = prime * result + ((count == null) ? 0 : count.hashCode());
        result = prime * result + ((offset == null) ? 0 : offset.hashCode());
        result = prime * result + ((page_size == null) ? 0 : page_size.hashCode());
        result = prime * result + ((time == null) ? 0 : time.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The getClass comparison means an instance of a subclass never equals a plain
        // BaseGoodsList, even with identical fields.
        if (obj == null || getClass() != obj.getClass())
            return false;
        BaseGoodsList other = (BaseGoodsList) obj;
        return eq(list_type, other.list_type) && eq(count, other.count) && eq(offset, other.offset)
                && eq(page_size, other.page_size) && eq(time, other.time);
    }

    /**
     * Null-safe string comparison: null equals only null.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
