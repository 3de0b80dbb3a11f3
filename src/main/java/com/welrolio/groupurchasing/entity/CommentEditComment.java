/*
 * Holds a score, a product string and a list of recommended NormalGoods. The fields match
 * CommentAddComment except that there is no exp field.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.io.Serializable;
import java.util.List;

/**
 * 修改评论
 */
public class CommentEditComment implements Serializable {

	/**
	 * Declared as 1L, so serial compatibility rests entirely on field changes staying compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String score;// #综合评分
	private String product;// 商品详情
	private List<NormalGoods> rec_list;// 推荐商品组

	public String getProduct() {
		return product;
	}

	public List<NormalGoods> getRec_list() {
		return rec_list;
	}

	public String getScore() {
		return score;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setRec_list(List<NormalGoods> rec_list) {
		this.rec_list = rec_list;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
