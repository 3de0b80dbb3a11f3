/*
 * Describes one ticket list entry with an int lottery_type, a lottery_time, an image, a product
 * and a goods_id. The type and time have only getters, and the type reads 0 until filled; the
 * three other strings also have setters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LotteryticketListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int lottery_type;
	private String lottery_time;
	private String image;
	private String product;
	private String goods_id;

	public int getLottery_type() {
		return lottery_type;
	}

	public String getLottery_time() {
		return lottery_time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

}
