/*
 * Collects score categories, a shop list, one shop info, images and strings such as tips, content,
 * add_time and total_score in one Serializable object. score_cate, shop_list, shop_info,
 * comment_tip, is_shop and imgs have getters only, so they stay null unless filled from outside.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class PreCommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tips;
	private List<CommentScoreCate> score_cate;
	private List<CommentShopList> shop_list;
	private CommentShopInfo shop_info;
	private String content;
	private String comment_tip;
	private String add_time;
	/**
	 * A String, so any numeric use needs parsing; null or non-numeric text would then fail.
	 */
	private String total_score;
	private String is_shop;
	private List<CommentImgs> imgs;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public List<CommentScoreCate> getScore_cate() {
		return score_cate;
	}

	public List<CommentShopList> getShop_list() {
		return shop_list;
	}

	public CommentShopInfo getShop_info() {
		return shop_info;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComment_tip() {
		return comment_tip;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public String getIs_shop() {
		return is_shop;
	}

	public List<CommentImgs> getImgs() {
		return imgs;
	}

}
