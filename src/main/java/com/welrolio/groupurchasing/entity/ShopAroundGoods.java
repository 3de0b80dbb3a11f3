package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import java.io.Serializable;
import java.util.List;

/**
 * Wraps one list of NormalGoods; setGoods_list stores the caller's reference as given, so later
 * changes to that list show through and null is accepted.
 */
public class ShopAroundGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<NormalGoods> goods_list;

	public List<NormalGoods> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<NormalGoods> goods_list) {
		this.goods_list = goods_list;
	}

}
