/*
 * Plain serializable bean for one time-limited sale advert. It holds identifiers, start and end
 * times, a count, two time slots, a goods list, share info, three image sizes, an offset, a time
 * type, a title and an update time. Setters store values as given, with no parsing or checks, and
 * getters hand back the same references. Since equals and hashCode are not overridden, two
 * instances compare equal only when they are the same object.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.io.Serializable;
import java.util.List;

public class SecKillGoods implements Serializable {

    /**
     * Fixed stream version: Java serialization can read older serialized data back only while this
     * value and the field layout stay compatible.
     */
    private static final long serialVersionUID = -4756906610034299420L;
    private String advert_id;
    private String advert_type;
    /**
     * The before and update times are kept as raw strings, so callers must parse them, and any of
     * them may be null when the source omitted it.
     */
    private String before_endtime;
    private String before_starttime;
    /**
     * Count is a string rather than a number, so "10" and "010" are different values and
     * arithmetic needs an explicit parse.
     */
    private String count;
    /**
     * Each slot is a separate SecKillTimeSlot object, and either may be null when the source
     * supplies only one period.
     */
    private SecKillTimeSlot pm_time_interval;


    private SecKillTimeSlot am_time_interval;
    /**
     * The list reference is stored and returned directly, so a caller that adds to or clears the
     * returned list changes this bean too.
     */
    private List<NormalGoods> goods_list;
    private ShareInfo share_info;
    private String img_big;
    private String img_mid;
    private String img_small;
    /**
     * Offset and time type are opaque strings here, and nothing in this class interprets them.
     */
    private String offset;
    private String time_type;
    private String title;
    private String update_time;

    public String getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }

    public String getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(String advert_type) {
        this.advert_type = advert_type;
    }

    public String getBefore_endtime() {
        return before_endtime;
    }

    public void setBefore_endtime(String before_endtime) {
        this.before_endtime = before_endtime;
    }

    public String getBefore_starttime() {
        return before_starttime;
    }

    public void setBefore_starttime(String before_starttime) {
        this.before_starttime = before_starttime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public SecKillTimeSlot getPm_time_interval() {
        return pm_time_interval;
    }

    public void setPm_time_interval(SecKillTimeSlot pm_time_interval) {
        this.pm_time_interval = pm_time_interval;
    }

    public SecKillTimeSlot getAm_time_interval() {
        return am_time_interval;
    }

    public void setAm_time_interval(SecKillTimeSlot am_time_interval) {
        this.am_time_interval = am_time_interval;
    }

    public List<NormalGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<NormalGoods> goods_list) {
        this.goods_list = goods_list;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getImg_big() {
        return img_big;
    }

    public void setImg_big(String img_big) {
        this.img_big = img_big;
    }

    public String getImg_mid() {
        return img_mid;
    }

    public void setImg_mid(String img_mid) {
        this.img_mid = img_mid;
    }

    public String getImg_small() {
        return img_small;
    }

    public void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
