/*
 * Holds the detail view of a theme as strings (image, title, goods total, date, description) plus
 * the ThemeGoodDetail list. Nothing here ties goods_total to the size of the list. With no equals
 * or hashCode overrides, instances compare by identity.
 */
package com.welrolio.groupurchasing.entity;

import java.util.List;

public class ThemeDetail {
	String img_big;
	String title;
	String goods_total;
	String date;
	String descript;
	List<ThemeGoodDetail> goods_list;

	public String getImg_big() {
		return img_big;
	}

	public void setImg_big(String img_big) {
		this.img_big = img_big;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGoods_total() {
		return goods_total;
	}

	public void setGoods_total(String goods_total) {
		this.goods_total = goods_total;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public List<ThemeGoodDetail> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<ThemeGoodDetail> goods_list) {
		this.goods_list = goods_list;
	}
}
