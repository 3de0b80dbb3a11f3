/*
 * Describes one sub-goods line inside an order's details: its id, title and quantity, all held as
 * strings with plain accessors.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 订单详情中的商品
 *
 */
public class SubGoods implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String sub_goods_id;//子商品ID
	
	private String sub_title;//子商品标题
	
	/**
	 * Text, not an integer, so parse it before any count arithmetic.
	 */
	private String sub_amount;//数量

	public String getSub_goods_id() {
		return sub_goods_id;
	}

	public void setSub_goods_id(String sub_goods_id) {
		this.sub_goods_id = sub_goods_id;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getSub_amount() {
		return sub_amount;
	}

	public void setSub_amount(String sub_amount) {
		this.sub_amount = sub_amount;
	}
}
