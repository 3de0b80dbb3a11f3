/*
 * Wraps one list of goods behind a getter only; the list stays null until filled, so callers
 * should check it first.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import java.io.Serializable;
import java.util.List;

public class BuyOtherGoodsEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<NormalGoods> goodsList;

	public List<NormalGoods> getGoodsList() {
		return goodsList;
	}

}
