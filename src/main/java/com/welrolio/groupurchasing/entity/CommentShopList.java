/*
 * Groups the CommentShop entries for one city under that city's ID and name. All fields pass
 * through accessors unchanged.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的评论商铺列表
 */
public class CommentShopList implements Serializable {
	private static final long serialVersionUID = -9178820064217123055L;
	private String city_id;// 城市ID
	private String city_name;// 城市名称
	/**
	 * The list is kept by reference, and nothing here checks that each entry's cityName matches
	 * city_name.
	 */
	private List<CommentShop> list;// 分店列表

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public List<CommentShop> getList() {
		return list;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setList(List<CommentShop> list) {
		this.list = list;
	}

}
