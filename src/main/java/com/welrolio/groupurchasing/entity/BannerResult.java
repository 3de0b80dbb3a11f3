/*
 * Groups many lists of Banner objects, one single Banner and two strings, webtime and token, into
 * a plain bean that is filled and read through its accessors. Most fields have a getter and a
 * setter over the same field. getBottom_tow_banner and setBottom_tow_banner also reach
 * bottom_two_banner, and weekly_banner, preferential_banner, shake_banner and around_banner have
 * getters only. equals and hashCode agree on the same 21 fields, while toString prints 29, so two
 * objects that print differently can still compare equal. No method checks its argument, so any
 * field may hold null or an empty list.
 */
package com.welrolio.groupurchasing.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class BannerResult {

    /**
     * Returns the stored list reference rather than a copy, as every getter here does, so edits
     * made through it change this object directly.
     */
    public List<Banner> getTravelaround_banner() {
        return travelaround_banner;
    }

    public void setTravelaround_banner(List<Banner> travelaround_banner) {
        this.travelaround_banner = travelaround_banner;
    }

    /**
     * bottom_two_banner is also reached through getBottom_tow_banner, so both getters always
     * return the same list.
     */
    public List<Banner> getBottom_two_banner() {
        return bottom_two_banner;
    }

    /**
     * Writes the field that setBottom_tow_banner also writes, so whichever of the two runs last
     * decides the value.
     */
    public void setBottom_two_banner(List<Banner> bottom_two_banner) {
        this.bottom_two_banner = bottom_two_banner;
    }

    /**
     * h5_banner is the only banner field that holds one Banner instead of a list, so its equality
     * and hash come straight from Banner's own methods.
     */
    public Banner getH5_banner() {
        return h5_banner;
    }

    /**
     * Accepts null, which equals then matches only against another null h5_banner.
     */
    public void setH5_banner(Banner h5_banner) {
        this.h5_banner = h5_banner;
    }

    public List<Banner> getText_banner() {
        return text_banner;
    }

    public void setText_banner(List<Banner> text_banner) {
        this.text_banner = text_banner;
    }

    public List<Banner> getFood_banner() {
        return food_banner;
    }

    public void setFood_banner(List<Banner> food_banner) {
        this.food_banner = food_banner;
    }

    public List<Banner> getMovie_banner() {
        return movie_banner;
    }

    public void setMovie_banner(List<Banner> movie_banner) {
        this.movie_banner = movie_banner;
    }

    public List<Banner> getHotel_banner() {
        return hotel_banner;
    }

    public void setHotel_banner(List<Banner> hotel_banner) {
        this.hotel_banner = hotel_banner;
    }

    public List<Banner> getEntertainment_banner() {
        return entertainment_banner;
    }

    public void setEntertainment_banner(List<Banner> entertainment_banner) {
        this.entertainment_banner = entertainment_banner;
    }

    public List<Banner> getPhoto_banner() {
        return photo_banner;
    }

    public void setPhoto_banner(List<Banner> photo_banner) {
        this.photo_banner = photo_banner;
    }

    public List<Banner> getService_banner() {
        return service_banner;
    }

    public void setService_banner(List<Banner> service_banner) {
        this.service_banner = service_banner;
    }

    public List<Banner> getTraveling_banner() {
        return traveling_banner;
    }

    public void setTraveling_banner(List<Banner> traveling_banner) {
        this.traveling_banner = traveling_banner;
    }

    /**
     * beauty_banner, like the food, movie, hotel, entertainment, photo, service and traveling
     * lists, is printed by toString but left out of equals and hashCode, so two results that
     * differ only in these lists compare equal.
     */
    private List<Banner> beauty_banner;//美容首页的轮播图

    public List<Banner> getBeauty_banner() {
        return beauty_banner;
    }

    public void setBeauty_banner(List<Banner> beauty_banner) {
        this.beauty_banner = beauty_banner;
    }

    // Alias of getBottom_two_banner
    public List<Banner> getBottom_tow_banner() {
        return bottom_two_banner;
    }

    /**
     * Stores into bottom_two_banner, so there is no separate bottom_tow_banner state to keep in
     * step.
     */
    public void setBottom_tow_banner(List<Banner> bottom_tow_banner) {
        this.bottom_two_banner = bottom_tow_banner;
    }

    /**
     * bottom_four_banner and bottom_big_banner are the first two fields folded into hashCode and
     * checked in equals.
     */
    public List<Banner> getBottom_four_banner() {
        return bottom_four_banner;
    }

    public void setBottom_four_banner(List<Banner> bottom_four_banner) {
        this.bottom_four_banner = bottom_four_banner;
    }

    public List<Banner> getBottom_big_banner() {
        return bottom_big_banner;
    }

    public void setBottom_big_banner(List<Banner> bottom_big_banner) {
        this.bottom_big_banner = bottom_big_banner;
    }

    public List<Banner> getQuit_banner() {
        return quit_banner;
    }

    public void setQuit_banner(List<Banner> quit_banner) {
        this.quit_banner = quit_banner;
    }

    public List<Banner> getShopping_banner() {
        return shopping_banner;
    }

    public void setShopping_banner(List<Banner> shopping_banner) {
        this.shopping_banner = shopping_banner;
    }

    private List<Banner> text_banner;//首页头部的滚动公告


    private List<Banner> movie_banner;//电影首页的轮播图
    private List<Banner> hotel_banner;//酒店首页的轮播图
    private List<Banner> entertainment_banner;//娱乐首页的轮播图

    private List<Banner> photo_banner;//摄影首页的轮播图
    private List<Banner> service_banner;//生活服务首页的轮播图
    private List<Banner> traveling_banner;//旅行首页的轮播图
    /**
     * travelaround_banner is read and written only through its own getter and setter, and equals,
     * hashCode and toString all ignore it.
     */
    private List<Banner> travelaround_banner;
    private List<Banner> shopping_banner;//购物首页的轮播图
    private List<Banner> quit_banner;//限时抢购首页的轮播图
    private List<Banner> food_banner;

    public List<Banner> getHeader_banner() {
        return header_banner;
    }

    public void setHeader_banner(List<Banner> header_banner) {
        this.header_banner = header_banner;
    }

    private List<Banner> header_banner;//首页顶部的轮播图（背景图 横滑图 ）
    private List<Banner> center_banner;

    /**
     * center_banner is part of equals, hashCode and toString, unlike the travelaround and around
     * lists.
     */
    public List<Banner> getCenter_banner() {
        return center_banner;
    }

    public void setCenter_banner(List<Banner> center_banner) {
        this.center_banner = center_banner;
    }

    /**
     * webtime is compared with String.equals, so values that differ only in case or spacing make
     * two results unequal. Its setter sits further down, after equals.
     */
    public String getWebtime() {
        return webtime;
    }

    private List<Banner> cate_banner;

    public List<Banner> getCate_banner() {
        return cate_banner;
    }

    public void setCate_banner(List<Banner> cate_banner) {
        this.cate_banner = cate_banner;
    }

    private List<Banner> full_screen_banner ;

    public List<Banner> getFull_screen_banner() {
        return full_screen_banner;
    }

    public void setFull_screen_banner(List<Banner> full_screen_banner) {
        this.full_screen_banner = full_screen_banner;
    }

    /**
     * Folds the same 21 fields that equals checks. Each step multiplies the running value by 31
     * and adds the field's hash, with null counting as 0. The order of the lines matters, because
     * moving one changes every result. With all fields null the result is 31 to the 21st power,
     * which overflows int and wraps around silently, as Java int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // If bottom_big_banner alone is set and its hash is h, this line gives 31 + h, and each of
        // the 20 later null fields then multiplies the total by 31.
        result = prime * result + ((bottom_big_banner == null) ? 0 : bottom_big_banner.hashCode());
        result = prime * result + ((bottom_four_banner == null) ? 0 : bottom_four_banner.hashCode());
        result = prime * result + ((bottom_two_banner == null) ? 0 : bottom_two_banner.hashCode());
        result = prime * result + ((center_banner == null) ? 0 : center_banner.hashCode());
        result = prime * result + ((center_slip_banner == null) ? 0 : center_slip_banner.hashCode());
        result = prime * result + ((center_three_banner == null) ? 0 : center_three_banner.hashCode());
        result = prime * result + ((center_top_banner == null) ? 0 : center_top_banner.hashCode());
        result = prime * result + ((down_slip_banner == null) ? 0 : down_slip_banner.hashCode());
        result = prime * result + ((down_three_banner == null) ? 0 : down_three_banner.hashCode());
        result = prime * result + ((down_two_banner == null) ? 0 : down_two_banner.hashCode());
        result = prime * result + ((h5_banner == null) ? 0 : h5_banner.hashCode());
        result = prime * result + ((header_banner == null) ? 0 : header_banner.hashCode());
        result = prime * result + ((miaosha_banner == null) ? 0 : miaosha_banner.hashCode());
        result = prime * result + ((quit_banner == null) ? 0 : quit_banner.hashCode());
        result = prime * result + ((shopping_banner == null) ? 0 : shopping_banner.hashCode());
        result = prime * result + ((text_banner == null) ? 0 : text_banner.hashCode());
        // token and webtime, the two String fields, count too, so results with identical banners
        // but different tokens are not equal and usually hash differently.
        result = prime * result + ((token == null) ? 0 : token.hashCode());
        result = prime * result + ((up_two_banner == null) ? 0 : up_two_banner.hashCode());
        result = prime * result + ((webtime == null) ? 0 : webtime.hashCode());
        result = prime * result + ((cate_banner == null) ? 0 : cate_banner.hashCode());
        // full_screen_banner is folded in last, so its hash is the only one not multiplied by 31
        // afterwards.
        result = prime * result + ((full_screen_banner == null) ? 0 : full_screen_banner.hashCode());
        return result;
    }

    /**
     * Prints 29 values: every field except travelaround_banner, weekly_banner,
     * preferential_banner, shake_banner and around_banner. Lists print through their own toString,
     * and so through Banner's, and webtime and token are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "BannerResult{" +
                "beauty_banner=" + beauty_banner +
                ", header_banner=" + header_banner +
                ", text_banner=" + text_banner +
                ", h5_banner=" + h5_banner +
                ", center_banner=" + center_banner +
                ", cate_banner=" + cate_banner +
                ", full_screen_banner=" + full_screen_banner +
                ", bottom_two_banner=" + bottom_two_banner +
                ", bottom_four_banner=" + bottom_four_banner +
                ", bottom_big_banner=" + bottom_big_banner +
                ", food_banner=" + food_banner +
                ", movie_banner=" + movie_banner +
                ", hotel_banner=" + hotel_banner +
                ", entertainment_banner=" + entertainment_banner +
                ", photo_banner=" + photo_banner +
                ", service_banner=" + service_banner +
                ", traveling_banner=" + traveling_banner +
                ", shopping_banner=" + shopping_banner +
                ", quit_banner=" + quit_banner +
                ", center_top_banner=" + center_top_banner +
                ", miaosha_banner=" + miaosha_banner +
                ", up_two_banner=" + up_two_banner +
                ", center_three_banner=" + center_three_banner +
                ", center_slip_banner=" + center_slip_banner +
                ", down_two_banner=" + down_two_banner +
                ", down_three_banner=" + down_three_banner +
                ", down_slip_banner=" + down_slip_banner +
                ", webtime='" + webtime + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Returns true at once for the same reference, and false for null or for any other runtime
     * class, so an instance of a subclass never equals a plain BannerResult. It then checks the
     * same 21 fields as hashCode, each null-safe: two nulls match, null against a value does not,
     * and lists compare element by element, in order, through List.equals. The first mismatch
     * returns false, and the later fields are not read.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail, because the class check above has already matched.
        BannerResult other = (BannerResult) obj;
        // For example, if this object's bottom_big_banner is null and the other's is an empty
        // list, this returns false even though neither holds a banner.
        if (bottom_big_banner == null) {
            if (other.bottom_big_banner != null)
                return false;
        } else if (!bottom_big_banner.equals(other.bottom_big_banner))
            return false;
        if (bottom_four_banner == null) {
            if (other.bottom_four_banner != null)
                return false;
        } else if (!bottom_four_banner.equals(other.bottom_four_banner))
            return false;
        if (bottom_two_banner == null) {
            if (other.bottom_two_banner != null)
                return false;
        } else if (!bottom_two_banner.equals(other.bottom_two_banner))
            return false;
        if (center_banner == null) {
            if (other.center_banner != null)
                return false;
        } else if (!center_banner.equals(other.center_banner))
            return false;
        if (center_slip_banner == null) {
            if (other.center_slip_banner != null)
                return false;
        } else if (!center_slip_banner.equals(other.center_slip_banner))
            return false;
        if (center_three_banner == null) {
            if (other.center_three_banner != null)
                return false;
        } else if (!center_three_banner.equals(other.center_three_banner))
            return false;
        if (center_top_banner == null) {
            if (other.center_top_banner != null)
                return false;
        } else if (!center_top_banner.equals(other.center_top_banner))
            return false;
        if (down_slip_banner == null) {
            if (other.down_slip_banner != null)
                return false;
        } else if (!down_slip_banner.equals(other.down_slip_banner))
            return false;
        if (down_three_banner == null) {
            if (other.down_three_banner != null)
                return false;
        } else if (!down_three_banner.equals(other.down_three_banner))
            return false;
        if (down_two_banner == null) {
            if (other.down_two_banner != null)
                return false;
        } else if (!down_two_banner.equals(other.down_two_banner))
            return false;
        if (h5_banner == null) {
            if (other.h5_banner != null)
                return false;
        } else if (!h5_banner.equals(other.h5_banner))
            return false;
        if (header_banner == null) {
            if (other.header_banner != null)
                return false;
        } else if (!header_banner.equals(other.header_banner))
            return false;
        if (miaosha_banner == null) {
            if (other.miaosha_banner != null)
                return false;
        } else if (!miaosha_banner.equals(other.miaosha_banner))
            return false;
        if (quit_banner == null) {
            if (other.quit_banner != null)
                return false;
        } else if (!quit_banner.equals(other.quit_banner))
            return false;
        if (shopping_banner == null) {
            if (other.shopping_banner != null)
                return false;
        } else if (!shopping_banner.equals(other.shopping_banner))
            return false;
        if (text_banner == null) {
            if (other.text_banner != null)
                return false;
        } else if (!text_banner.equals(other.text_banner))
            return false;
        if (token == null) {
            if (other.token != null)
                return false;
        } else if (!token.equals(other.token))
            return false;
        if (up_two_banner == null) {
            if (other.up_two_banner != null)
                return false;
        } else if (!up_two_banner.equals(other.up_two_banner))
            return false;
        if (webtime == null) {
            if (other.webtime != null)
                return false;
        } else if (!webtime.equals(other.webtime))
            return false;
        if (cate_banner == null) {
            if (other.cate_banner != null)
                return false;
        } else if (!cate_banner.equals(other.cate_banner))
            return false;
        if (full_screen_banner == null) {
            if (other.full_screen_banner != null)
                return false;
        } else if (!full_screen_banner.equals(other.full_screen_banner))
            return false;
        return true;
    }

    /**
     * Any string is accepted, null included, and nothing here parses it as a time.
     */
    public void setWebtime(String webtime) {
        this.webtime = webtime;
    }

    /**
     * Backs both the bottom_two and bottom_tow accessor pairs.
     */
    private List<Banner> bottom_two_banner;
    private List<Banner> bottom_four_banner;

    private List<Banner> bottom_big_banner;

    private Banner h5_banner;
    /**
     * From center_top_banner to down_slip_banner, each of these lists takes part in equals,
     * hashCode and toString.
     */
    private List<Banner> center_top_banner;

    private List<Banner> miaosha_banner;//秒杀图
    private List<Banner> up_two_banner;
    private List<Banner> center_three_banner;
    private List<Banner> center_slip_banner;
    private List<Banner> down_two_banner;
    private List<Banner> down_three_banner;
    private List<Banner> down_slip_banner;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Left null until setWebtime runs; a null webtime on both sides counts as equal.
     */
    private String webtime;

    /**
     * token is stored as given, with no check on format or length.
     */
    private String token;

    public List<Banner> getCenter_top_banner() {
        return center_top_banner;
    }

    public void setCenter_top_banner(List<Banner> center_top_banner) {
        this.center_top_banner = center_top_banner;
    }

    public List<Banner> getMiaosha_banner() {
        return miaosha_banner;
    }

    public void setMiaosha_banner(List<Banner> miaosha_banner) {
        this.miaosha_banner = miaosha_banner;
    }

    public List<Banner> getUp_two_banner() {
        return up_two_banner;
    }

    public void setUp_two_banner(List<Banner> up_two_banner) {
        this.up_two_banner = up_two_banner;
    }

    public List<Banner> getCenter_three_banner() {
        return center_three_banner;
    }

    public void setCenter_three_banner(List<Banner> center_three_banner) {
        this.center_three_banner = center_three_banner;
    }

    public List<Banner> getCenter_slip_banner() {
        return center_slip_banner;
    }

    public void setCenter_slip_banner(List<Banner> center_slip_banner) {
        this.center_slip_banner = center_slip_banner;
    }

    public List<Banner> getDown_two_banner() {
        return down_two_banner;
    }

    public void setDown_two_banner(List<Banner> down_two_banner) {
        this.down_two_banner = down_two_banner;
    }

    public List<Banner> getDown_three_banner() {
        return down_three_banner;
    }

    public void setDown_three_banner(List<Banner> down_three_banner) {
        this.down_three_banner = down_three_banner;
    }

    public List<Banner> getDown_slip_banner() {
        return down_slip_banner;
    }

    public void setDown_slip_banner(List<Banner> down_slip_banner) {
        this.down_slip_banner = down_slip_banner;
    }

    /**
     * These four fields have getters but no setters here, and none of them takes part in equals,
     * hashCode or toString.
     */
    private List<Banner> weekly_banner;//周刊
    private List<Banner> preferential_banner;//悬浮按钮
    private List<Banner> shake_banner;//摇一摇
    private List<Banner> around_banner;//周边

    public List<Banner> getWeeklyBanner() {
        return weekly_banner;
    }

    public List<Banner> getPreferentialBanne() {
        return preferential_banner;
    }

    public List<Banner> getShakeBanner() {
        return shake_banner;
    }

    /**
     * Like the three getters above, this returns a field that no method of this class assigns, so
     * it stays null unless it is set from outside these methods.
     */
    public List<Banner> getAround_banner() {
        return around_banner;
    }
}
