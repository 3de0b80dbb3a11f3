/*
 * Serializable bean for one banner entry, holding its content, image links, titles and colours, a
 * tag, a height, timing fields, share info and a list of goods. Most fields have a getter and a
 * setter.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import java.io.Serializable;
import java.util.ArrayList;

public class Banner implements Serializable {
	/**
	 * Fixed at 1 so that instances serialized earlier still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String content;
	private String advert_id;
	private String img_mid;
	private String title;
	/**
	 * Serializing a Banner whose share_info or goods_list entries are not null needs ShareInfo and
	 * NormalGoods to be Serializable too, or writing fails with NotSerializableException.
	 */
	private ShareInfo share_info;
	private String tag;
	/**
	 * The height is a string, so any layout use must parse it first.
	 */
	private String height;
	private ArrayList<NormalGoods> goods_list;
	private int time_type;
	private String before_starttime;
	private String before_endtime;
	/**
	 * main_title_color, sub_title_color, main_title and img_mid2 have getters but no setters, so
	 * they can only be filled through deserialization or reflection.
	 */
	private String main_title_color;
	private String sub_title_color;
	private String main_title;
	private String sub_title;
	private String img_mid2;
	private String advert_type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdvert_id() {
		return advert_id;
	}

	public void setAdvert_id(String advert_id) {
		this.advert_id = advert_id;
	}

	public String getImg_mid() {
		return img_mid;
	}

	public void setImg_mid(String img_mid) {
		this.img_mid = img_mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ShareInfo getShare_info() {
		return share_info;
	}

	public void setShare_info(ShareInfo share_info) {
		this.share_info = share_info;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public ArrayList<NormalGoods> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(ArrayList<NormalGoods> goods_list) {
		this.goods_list = goods_list;
	}

	public int getTime_type() {
		return time_type;
	}

	public void setTime_type(int time_type) {
		this.time_type = time_type;
	}

	public String getBefore_starttime() {
		return before_starttime;
	}

	public void setBefore_starttime(String before_starttime) {
		this.before_starttime = before_starttime;
	}

	public String getBefore_endtime() {
		return before_endtime;
	}

	public void setBefore_endtime(String before_endtime) {
		this.before_endtime = before_endtime;
	}

	public String getMain_title_color() {
		return main_title_color;
	}

	public String getSub_title_color() {
		return sub_title_color;
	}

	public String getMain_title() {
		return main_title;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getImg_mid2() {
		return img_mid2;
	}

	public String getAdvert_type() {
		return advert_type;
	}

	public void setAdvert_type(String advert_type) {
		this.advert_type = advert_type;
	}

}
