/*
 * Serializable bean that groups five goods lists for one branch: items needing no voucher,
 * vouchers, duobao items, lead-shop items and reservation items. The setters store each list
 * reference as given. equals and hashCode cover the first four lists but not reservation, so two
 * instances that differ only in reservation compare equal and hash alike.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 每个分店对应的
 * 团购商品列表 
 * 优惠券列表
 * 节日特惠商品列表
 * 
 * 
 *
 */
public class ShopGoods implements Serializable{
	private static final long serialVersionUID = 1L;
   /**
    * 无需团购券条目
    */
	private List<OtherGoods> noVoucher;
   /**
    * 优惠券列表
    */
	private List<OtherGoods> isVoucher;
	/**
	 * 夺宝
	 */
	private List<DuoBaoGood> duobao;
	/**
	 * 节日特惠商品
	 */
	private List<NotableStanding> leadShop;
	/**
	 * 一键预约
	 */
	private List<OtherGoods> reservation;

	/**
	 * Reservation takes no part in equals, hashCode or toString, so changes to it leave all three
	 * results unchanged.
	 */
	public List<OtherGoods> getReservation() {
		return reservation;
	}
	public void setReservation(List<OtherGoods> reservation) {
		this.reservation = reservation;
	}
	public List<OtherGoods> getNoVoucher() {
		return noVoucher;
	}
	public void setNoVoucher(List<OtherGoods> noVoucher) {
		this.noVoucher = noVoucher;
	}
	public List<OtherGoods> getIsVoucher() {
		return isVoucher;
	}
	public void setIsVoucher(List<OtherGoods> isVoucher) {
		this.isVoucher = isVoucher;
	}
	public List<DuoBaoGood> getDuobao() {
		return duobao;
	}
	public void setDuobao(List<DuoBaoGood> duobao) {
		this.duobao = duobao;
	}

	public List<NotableStanding> getLeadShop() {
		return leadShop;
	}
	public void setLeadShop(List<NotableStanding> leadShop) {
		this.leadShop = leadShop;
	}

	/**
	 * Folds the four lists in this order, each null list adding 0; it matches the fields equals
	 * checks, which keeps equal objects at equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((isVoucher == null) ? 0 : isVoucher.hashCode());
		result = prime * result + ((noVoucher == null) ? 0 : noVoucher.hashCode());
		result = prime * result + ((duobao == null) ? 0 : duobao.hashCode());
		result = prime * result + ((leadShop == null) ? 0 : leadShop.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so subclasses never compare equal to a ShopGoods.
		if (getClass() != obj.getClass())
			return false;
		ShopGoods other = (ShopGoods) obj;
		// Each list is compared with List.equals, element by element in order, so the element
		// classes' equals decide the result.
		if (isVoucher == null) {
			if (other.isVoucher != null)
				return false;
		} else if (!isVoucher.equals(other.isVoucher))
			return false;
		if (noVoucher == null) {
			if (other.noVoucher != null)
				return false;
		} else if (!noVoucher.equals(other.noVoucher))
			return false;
		if (duobao == null) {
			if (other.duobao != null)
				return false;
		} else if (!duobao.equals(other.duobao))
			return false;
		if (leadShop == null) {
			if (other.leadShop != null)
				return false;
		} else if (!leadShop.equals(other.leadShop))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "ShopGoods [noVoucher=" + noVoucher + ", isVoucher=" + isVoucher + "duobao=" + duobao + "leadShop=" + leadShop + "]";
	}
	
	
}
