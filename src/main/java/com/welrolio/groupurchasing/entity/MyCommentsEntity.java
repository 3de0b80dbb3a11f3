/*
 * Holds one of the user's comments: ids tying it to an address, goods, trade and cinema, plus the
 * comment text and score, attached image groups and any reply. Fields pass through unchanged, and
 * img_path and reply_time have getters only.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class MyCommentsEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cinema_id;
	private String address_id;
	/**
	 * edit is a String, not a boolean, so callers compare its text value.
	 */
	private String edit;
	private String trade_no;
	private String goods_id;
	private String id;
	private String address_name;
	/**
	 * A list of lists in which each inner list is one group of Image entries, so callers must
	 * iterate twice. Either level may be null or empty.
	 */
	private List<List<Image>> img_path;
	private String reply_content;
	private String reply_time;
	/**
	 * score and add_time are text, so they must be parsed before any numeric comparison or date
	 * arithmetic.
	 */
	private String score;
	private String add_time;
	private String content;

	public String getCinema_id() {
		return cinema_id;
	}

	public void setCinema_id(String cinema_id) {
		this.cinema_id = cinema_id;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getEdit() {
		return edit;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public List<List<Image>> getImg_path() {
		return img_path;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public String getReply_time() {
		return reply_time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
