/*
 * Describes one district with its id, name, centre coordinates as strings, and its TradeArea list.
 * hashCode, equals and toString all cover the same five fields, so two districts match only if
 * every field matches, including the whole trade-area list.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 区域/商圈
 *
 */
public class District implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String district_id;//区域id/广域id
	
	private String district_name;//名称
	
	/**
	 * Centre coordinates are kept as raw strings; nothing here parses or range-checks them.
	 */
	private String centerx;
	
	private String centery;
	
	private List<TradeArea> tradeAreas;//商圈列表

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getCenterx() {
		return centerx;
	}

	public void setCenterx(String centerx) {
		this.centerx = centerx;
	}

	public String getCentery() {
		return centery;
	}

	public void setCentery(String centery) {
		this.centery = centery;
	}

	public List<TradeArea> getTradeAreas() {
		return tradeAreas;
	}

	public void setTradeAreas(List<TradeArea> tradeAreas) {
		this.tradeAreas = tradeAreas;
	}

	@Override
	public int hashCode() {
		// Uses a 31-multiplier fold: each field, with null counted as 0, is mixed in the order id,
		// name, centerx, centery, tradeAreas.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((district_id == null) ? 0 : district_id.hashCode());
		result = prime * result
				+ ((district_name == null) ? 0 : district_name.hashCode());
		result = prime * result + ((centerx == null) ? 0 : centerx.hashCode());
		result = prime * result + ((centery == null) ? 0 : centery.hashCode());
		result = prime * result
				+ ((tradeAreas == null) ? 0 : tradeAreas.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass rather than instanceof, so a subclass instance never equals a
		// District.
		if (getClass() != obj.getClass())
			return false;
		District other = (District) obj;
		if (district_id == null) {
			if (other.district_id != null)
				return false;
		} else if (!district_id.equals(other.district_id))
			return false;
		if (district_name == null) {
			if (other.district_name != null)
				return false;
		} else if (!district_name.equals(other.district_name))
			return false;
		if (centerx == null) {
			if (other.centerx != null)
				return false;
		} else if (!centerx.equals(other.centerx))
			return false;
		if (centery == null) {
			if (other.centery != null)
				return false;
		} else if (!centery.equals(other.centery))
			return false;
		// List equality is ordered and element-wise, so the same trade areas in a different order
		// make two districts unequal.
		if (tradeAreas == null) {
			if (other.tradeAreas != null)
				return false;
		} else if (!tradeAreas.equals(other.tradeAreas))
			return false;
		return true;
	}

	/**
	 * Concatenates the whole trade-area list, so the output grows with its size.
	 */
	@Override
	public String toString() {
		return "District [district_id=" + district_id + ", district_name="
				+ district_name + ", centerx=" + centerx + ", centery="
				+ centery + ", tradeAreas=" + tradeAreas + "]";
	}
}
