/*
 * Pairs a goods id with the SubGood chosen for it. The only constructor takes both values, and
 * since equals and hashCode are not overridden, two instances compare by identity.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class SubGoodSelectInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String goodsId;
	private SubGood subGood;
	
	public SubGoodSelectInfo(String goodsId, SubGood subGood) {
		super();
		this.goodsId = goodsId;
		this.subGood = subGood;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public SubGood getSubGood() {
		return subGood;
	}

	public void setSubGood(SubGood subGood) {
		this.subGood = subGood;
	}

	@Override
	public String toString() {
		// String concatenation prints a null subGood as null instead of throwing.
		return "SubGoodSelectInfo{" +
				"goodsId='" + goodsId + '\'' +
				", subGood=" + subGood +
				'}';
	}
}
