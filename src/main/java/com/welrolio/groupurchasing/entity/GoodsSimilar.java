/*
 * A serializable holder for two lists of OtherGoods. equals and hashCode are defined over both
 * lists, so two holders match only when each pair of lists holds equal elements in the same order.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 单品详情 浏览同样商品的人还浏览
 * 
 */
public class GoodsSimilar implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<OtherGoods> other_list;
	private List<OtherGoods> looks_list;

	public List<OtherGoods> getOther_list() {
		return other_list;
	}

	public void setOther_list(List<OtherGoods> other_list) {
		this.other_list = other_list;
	}

	public List<OtherGoods> getLooks_list() {
		return looks_list;
	}

	public void setLooks_list(List<OtherGoods> looks_list) {
		this.looks_list = looks_list;
	}

	@Override
	public int hashCode() {
		// With both lists null, the result is 31*1+0 = 31, then 31*31+0 = 961. A non-null list
		// adds List.hashCode, which depends on each OtherGoods element's hashCode and on their
		// order.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((looks_list == null) ? 0 : looks_list.hashCode());
		result = prime * result
				+ ((other_list == null) ? 0 : other_list.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodsSimilar other = (GoodsSimilar) obj;
		if (looks_list == null) {
			if (other.looks_list != null)
				return false;
		} else if (!looks_list.equals(other.looks_list))
			return false;
		if (other_list == null) {
			if (other.other_list != null)
				return false;
		} else if (!other_list.equals(other.other_list))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "GoodsSimilar [other_list=" + other_list + ", looks_list="
				+ looks_list + "]";
	}

}
