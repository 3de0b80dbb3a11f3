/*
 * Bundles a list of GoodsAttribute entries, a trade number, a UserInfo and a category string.
 * Equality, hashing and toString all cover these same four fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class CheckBuy  implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<GoodsAttribute> goods_info;
	private String trade_no;
	private UserInfo user_info;
	private String category_str;
	

	/**
	 * Reads the same category_str field that setCategory_str writes.
	 */
	public String getCategoryStr() {
		return category_str;
	}

	public void setCategory_str(String category_str) {
		this.category_str = category_str;
	}

	public List<GoodsAttribute> getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(List<GoodsAttribute> goods_info) {
		this.goods_info = goods_info;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public UserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(UserInfo user_info) {
		this.user_info = user_info;
	}


	/**
	 * Starts at 1 and folds in each field times 31, using 0 for null. With all four fields null,
	 * the steps give 31, 961, 29791 and finally 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((category_str == null) ? 0 : category_str.hashCode());
		result = prime * result + ((goods_info == null) ? 0 : goods_info.hashCode());
		result = prime * result + ((trade_no == null) ? 0 : trade_no.hashCode());
		result = prime * result + ((user_info == null) ? 0 : user_info.hashCode());
		return result;
	}

	/**
	 * Requires the exact same class, so a subclass instance never equals a CheckBuy. goods_info is
	 * compared with List.equals, so the same attributes in a different order are unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CheckBuy other = (CheckBuy) obj;
		if (category_str == null) {
			if (other.category_str != null)
				return false;
		} else if (!category_str.equals(other.category_str))
			return false;
		if (goods_info == null) {
			if (other.goods_info != null)
				return false;
		} else if (!goods_info.equals(other.goods_info))
			return false;
		if (trade_no == null) {
			if (other.trade_no != null)
				return false;
		} else if (!trade_no.equals(other.trade_no))
			return false;
		if (user_info == null) {
			if (other.user_info != null)
				return false;
		} else if (!user_info.equals(other.user_info))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CheckBuy [goods_info=" + goods_info + ", trade_no=" + trade_no + ", user_info=" + user_info + ", category_str=" + category_str + "]";
	}

}
