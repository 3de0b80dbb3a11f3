/*
 * Groups a list of HomeTab entries for a bottom navigation bar with a title background colour, a
 * power string and five shop strings. equals, hashCode and toString consider only bottomNav and
 * titleBgColor, so two instances that differ only in power or the shop fields compare equal and
 * hash alike.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class HomeTabInfo implements Serializable {

	private static final long serialVersionUID = -456045223379516904L;

	/**
	 * Stored by reference exactly as passed to setBottomNav; comparison is List.equals, which
	 * checks size and then each element in order with HomeTab.equals.
	 */
	private List<HomeTab> bottomNav;
	private String power;
	private String titleBgColor;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		HomeTabInfo other = (HomeTabInfo) obj;
		// A null list matches only another null list; an empty list does not equal null.
		if (bottomNav == null) {
			if (other.bottomNav != null) {
				return false;
			}
		} else if (!bottomNav.equals(other.bottomNav)) {
			return false;
		}
		if (titleBgColor == null) {
			if (other.titleBgColor != null) {
				return false;
			}
		} else if (!titleBgColor.equals(other.titleBgColor)) {
			return false;
		}
		return true;
	}

	public List<HomeTab> getBottomNav() {
		return bottomNav;
	}

	public String getPower() {
		return power;
	}

	public String getTitleBgColor() {
		return titleBgColor;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same two fields as equals, with nulls hashing as 0, which keeps hashCode
		// consistent with equals.
		result = prime * result
				+ ((bottomNav == null) ? 0 : bottomNav.hashCode());
		result = prime * result
				+ ((titleBgColor == null) ? 0 : titleBgColor.hashCode());
		return result;
	}

	public void setBottomNav(List<HomeTab> bottomNav) {
		this.bottomNav = bottomNav;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setTitleBgColor(String titleBgColor) {
		this.titleBgColor = titleBgColor;
	}

	@Override
	public String toString() {
		return "HomeTabInfo [titleBgColor=" + titleBgColor + ", bottomNav="
				+ bottomNav + "]";
	}


	/**
	 * Each shop field starts null and takes no part in equality or toString.
	 */
	private String shopHomeUrl;
	private String shopOrderUrl;
	private String shopOrderSatus;
	private String shopAssetsUrl;
	private String shopAssetsSatus;

	public String getShopHomeUrl() {
		return shopHomeUrl;
	}

	public String getShopOrderUrl() {
		return shopOrderUrl;
	}

	public String getShopOrderSatus() {
		return shopOrderSatus;
	}

	public String getShopAssetsUrl() {
		return shopAssetsUrl;
	}

	public String getShopAssetsSatus() {
		return shopAssetsSatus;
	}
}
