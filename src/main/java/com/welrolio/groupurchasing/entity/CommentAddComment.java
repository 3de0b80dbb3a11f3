/*
 * A serializable holder for a score, a product string, an exp string and a list of recommended
 * NormalGoods. Each value is read and written only through plain accessors, with no checks.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.io.Serializable;
import java.util.List;

public class CommentAddComment implements Serializable {
	private static final long serialVersionUID = 3003992412894781233L;
	private String score;// #综合评分
	private String product;// 商品详情
	private String exp;
	/**
	 * The list reference is stored and returned as given, so a caller that changes it also changes
	 * what this object returns.
	 */
	private List<NormalGoods> rec_list;// 推荐商品组
	
	public String getExp() {
		return exp;
	}
	public String getProduct() {
		return product;
	}
	public List<NormalGoods> getRec_list() {
		return rec_list;
	}
	public String getScore() {
		return score;
	}
	public void setExp(String exp) {
		this.exp = exp;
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
