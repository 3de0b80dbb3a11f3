/*
 * A serializable value object holding one goods record: mostly String fields plus nested ShopInfo,
 * WelrolioPrice, ActivityInfo, SeckillingInfo and WelroLioDuoBao objects. The getters and setters
 * only read and write the fields, with nothing validated or converted. equals and hashCode are
 * built over the same eighteen fields, with nested objects delegating to their own methods.
 * toString prints that same set of eighteen fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 商品详情中的实时刷新
 * 
 */
public class GoodsDetailRefresh implements Serializable{

	/**
	 * Explicit version id of 1 that pins the serialized form. Java serialization rejects a stream
	 * whose id differs, so change it only when old serialized copies must stop loading.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String seven_refund;
	private String is_auto_refund;
	/**
	 * Held as a String like every other scalar here, so any numeric reading of it is left to
	 * callers and equality is by exact text.
	 */
	private String bought;
	private String left_time;
	private String is_sell_up;
	private String goods_show_type;
	private String goods_type;
	private String sp_id;
	private String city_id;
	/**
	 * Java serialization writes every reachable non-transient field. Serializing this object with
	 * a non-null nested value whose type is not Serializable throws NotSerializableException.
	 */
	private ShopInfo sp_info;
	private String time_refund;
	private WelrolioPrice welrolio_price;
	private String btn_disabled;
	private ActivityInfo activity_info;
	private SeckillingInfo seckilling;
	private String if_join;
	private String address_id;
	
	private WelroLioDuoBao duobao;
	
	private String sp_tips;
	private String goods_tips;
	
	public String getSp_tips() {
		return sp_tips;
	}

	public void setSp_tips(String sp_tips) {
		this.sp_tips = sp_tips;
	}

	public String getGoods_tips() {
		return goods_tips;
	}

	public void setGoods_tips(String goods_tips) {
		this.goods_tips = goods_tips;
	}

	public WelroLioDuoBao getDuobao() {
		return duobao;
	}

	public void setDuobao(WelroLioDuoBao duobao) {
		this.duobao = duobao;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getSeven_refund() {
		return seven_refund;
	}

	public void setSeven_refund(String seven_refund) {
		this.seven_refund = seven_refund;
	}

	public String getIs_auto_refund() {
		return is_auto_refund;
	}

	public void setIs_auto_refund(String is_auto_refund) {
		this.is_auto_refund = is_auto_refund;
	}

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
	}

	public String getLeft_time() {
		return left_time;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public String getIs_sell_up() {
		return is_sell_up;
	}

	public void setIs_sell_up(String is_sell_up) {
		this.is_sell_up = is_sell_up;
	}

	public String getGoods_show_type() {
		return goods_show_type;
	}

	public void setGoods_show_type(String goods_show_type) {
		this.goods_show_type = goods_show_type;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public ShopInfo getSp_info() {
		return sp_info;
	}

	public void setSp_info(ShopInfo sp_info) {
		// Keeps the caller's object rather than a copy. Mutating it afterwards changes what this
		// object's equals and hashCode report.
		this.sp_info = sp_info;
	}

	public String getTime_refund() {
		return time_refund;
	}

	public void setTime_refund(String time_refund) {
		this.time_refund = time_refund;
	}

	public WelrolioPrice getWelrolio_price() {
		return welrolio_price;
	}

	public void setWelrolio_price(WelrolioPrice welrolio_price) {
		this.welrolio_price = welrolio_price;
	}

	public String getBtn_disabled() {
		return btn_disabled;
	}

	public void setBtn_disabled(String btn_disabled) {
		this.btn_disabled = btn_disabled;
	}

	public ActivityInfo getActivity_info() {
		return activity_info;
	}

	public void setActivity_info(ActivityInfo activity_info) {
		this.activity_info = activity_info;
	}

	public SeckillingInfo getSeckilling() {
		return seckilling;
	}

	public void setSeckilling(SeckillingInfo seckilling) {
		this.seckilling = seckilling;
	}

	public String getIf_join() {
		return if_join;
	}

	public void setIf_join(String if_join) {
		this.if_join = if_join;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	@Override
	public int hashCode() {
		// Starts at 1, then for each field multiplies the running value by 31 and adds that
		// field's hash, or 0 for null; int overflow wraps. With activity_info and address_id both
		// null, the value is 961 after the first two steps.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((activity_info == null) ? 0 : activity_info.hashCode());
		result = prime * result
				+ ((address_id == null) ? 0 : address_id.hashCode());
		result = prime * result + ((bought == null) ? 0 : bought.hashCode());
		result = prime * result
				+ ((btn_disabled == null) ? 0 : btn_disabled.hashCode());
		result = prime * result + ((city_id == null) ? 0 : city_id.hashCode());
		result = prime * result
				+ ((goods_id == null) ? 0 : goods_id.hashCode());
		// The terms follow a fixed order, and reordering them changes the numbers produced but not
		// whether equal objects hash alike. Any field added to equals should be added here too, so
		// that equal objects keep equal hashes.
		result = prime
				* result
				+ ((goods_show_type == null) ? 0 : goods_show_type.hashCode());
		result = prime * result
				+ ((goods_type == null) ? 0 : goods_type.hashCode());
		result = prime * result + ((if_join == null) ? 0 : if_join.hashCode());
		result = prime * result
				+ ((is_auto_refund == null) ? 0 : is_auto_refund.hashCode());
		result = prime * result
				+ ((is_sell_up == null) ? 0 : is_sell_up.hashCode());
		// welrolio_price sits between is_sell_up and left_time both here and in equals, unlike its
		// place among the declarations. Its position only affects the numeric value.
		result = prime * result
				+ ((welrolio_price == null) ? 0 : welrolio_price.hashCode());
		result = prime * result
				+ ((left_time == null) ? 0 : left_time.hashCode());
		result = prime * result
				+ ((seckilling == null) ? 0 : seckilling.hashCode());
		result = prime * result
				+ ((seven_refund == null) ? 0 : seven_refund.hashCode());
		result = prime * result + ((sp_id == null) ? 0 : sp_id.hashCode());
		result = prime * result + ((sp_info == null) ? 0 : sp_info.hashCode());
		result = prime * result
				+ ((time_refund == null) ? 0 : time_refund.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity short-circuit first, then null and exact runtime-class checks, so a subclass
		// instance never equals this type.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodsDetailRefresh other = (GoodsDetailRefresh) obj;
		// activity_info, welrolio_price, seckilling and sp_info are compared with their own equals.
		// Without an override in those types, this falls back to reference identity.
		if (activity_info == null) {
			if (other.activity_info != null)
				return false;
		} else if (!activity_info.equals(other.activity_info))
			return false;
		// String fields compare by exact text, case included, and a null matches only another
		// null.
		if (address_id == null) {
			if (other.address_id != null)
				return false;
		} else if (!address_id.equals(other.address_id))
			return false;
		if (bought == null) {
			if (other.bought != null)
				return false;
		} else if (!bought.equals(other.bought))
			return false;
		if (btn_disabled == null) {
			if (other.btn_disabled != null)
				return false;
		} else if (!btn_disabled.equals(other.btn_disabled))
			return false;
		if (city_id == null) {
			if (other.city_id != null)
				return false;
		} else if (!city_id.equals(other.city_id))
			return false;
		if (goods_id == null) {
			if (other.goods_id != null)
				return false;
		} else if (!goods_id.equals(other.goods_id))
			return false;
		if (goods_show_type == null) {
			if (other.goods_show_type != null)
				return false;
		} else if (!goods_show_type.equals(other.goods_show_type))
			return false;
		if (goods_type == null) {
			if (other.goods_type != null)
				return false;
		} else if (!goods_type.equals(other.goods_type))
			return false;
		if (if_join == null) {
			if (other.if_join != null)
				return false;
		} else if (!if_join.equals(other.if_join))
			return false;
		if (is_auto_refund == null) {
			if (other.is_auto_refund != null)
				return false;
		} else if (!is_auto_refund.equals(other.is_auto_refund))
			return false;
		if (is_sell_up == null) {
			if (other.is_sell_up != null)
				return false;
		} else if (!is_sell_up.equals(other.is_sell_up))
			return false;
		if (welrolio_price == null) {
			if (other.welrolio_price != null)
				return false;
		} else if (!welrolio_price.equals(other.welrolio_price))
			return false;
		if (left_time == null) {
			if (other.left_time != null)
				return false;
		} else if (!left_time.equals(other.left_time))
			return false;
		if (seckilling == null) {
			if (other.seckilling != null)
				return false;
		} else if (!seckilling.equals(other.seckilling))
			return false;
		if (seven_refund == null) {
			if (other.seven_refund != null)
				return false;
		} else if (!seven_refund.equals(other.seven_refund))
			return false;
		if (sp_id == null) {
			if (other.sp_id != null)
				return false;
		} else if (!sp_id.equals(other.sp_id))
			return false;
		if (sp_info == null) {
			if (other.sp_info != null)
				return false;
		} else if (!sp_info.equals(other.sp_info))
			return false;
		if (time_refund == null) {
			if (other.time_refund != null)
				return false;
		} else if (!time_refund.equals(other.time_refund))
			return false;
		// Reached only when all eighteen compared fields match.
		return true;
	}

	@Override
	public String toString() {
		// Concatenation renders null fields as the text null and nested objects through their own
		// toString.
		return "GoodsDetailRefresh [goods_id=" + goods_id + ", seven_refund="
				+ seven_refund + ", is_auto_refund=" + is_auto_refund
				+ ", bought=" + bought + ", left_time=" + left_time
				+ ", is_sell_up=" + is_sell_up + ", goods_show_type="
				+ goods_show_type + ", goods_type=" + goods_type + ", sp_id="
				+ sp_id + ", city_id=" + city_id + ", sp_info=" + sp_info
				+ ", time_refund=" + time_refund + ", welrolio_price="
				+ welrolio_price + ", btn_disabled=" + btn_disabled
				+ ", activity_info=" + activity_info + ", seckilling="
				+ seckilling + ", if_join=" + if_join + ", address_id="
				+ address_id + "]";
	}
}
