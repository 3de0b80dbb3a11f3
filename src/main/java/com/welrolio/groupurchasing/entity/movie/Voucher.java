/*
 * A serializable record of one voucher: an int type plus 25 string fields, read and written
 * through plain getters and setters that store exactly what they are given, with no parsing or
 * checks. toString, hashCode and equals each read all 26 fields. Two Vouchers are equal only when
 * every field matches, and equal ones always produce the same hash, so they can serve as HashMap
 * keys or HashSet members. Because every field is mutable, changing a stored Voucher changes its
 * hash and can make it unfindable in such a collection.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class Voucher implements Serializable {

	/**
	 * Kept at 1L; changing it makes previously serialized Voucher data fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 凭证类型 0：无凭证 1：团购凭证 2：抵用券 */
	private int type;

	/** 交易ID */
	private String trade_no;

	/** 面值 */
	private String value;

	/** 有效期 */
	private String valid_time;

	/** 优惠券ID */
	private String youhui_id;

	/** 以下信息只团购凭证有 */

	/** 添加时间 */
	private String add_time;

	/** 允许分类 */
	private String allow_cat;

	/** 分类名称 */
	private String allow_cat_name;

	/** 允许渠道 */
	private String allow_channel;

	/** 购买交易流水号  商品是电影票 就是场次ID。*/
	private String buy_trade_no;

	/** 购买用户ID */
	private String buyer_id;

	/** 消费总金额 */
	private String consume_fee;

	/** 消费商品编号 */
	private String consume_goods_id;

	/** 消费时间 */
	private String consume_time;

	/** 消费交易流水号 */
	private String consume_trade_no;

	/** 条形码 */
	private String dcode;

	/** 折扣金额 */
	private String discount;

	/** 有效期 */
	private String expire;

	/** 商品ID */
	private String goods_id;

	/** 商品类型 */
	private String kind;

	/** 该券的市场价格 */
	private String price;

	/** 优惠券状态 */
	private String status;

	/** 临时变量1 */
	private String temp_1;

	/** 临时变量2 */
	private String temp_2;

	/** 临时变量3 */
	private String temp_3;

	/** 临时变量4 */
	private String temp_4;

	/**
	 * Returns the stored code as-is; nothing here limits it to the documented values, so callers
	 * reading it should handle any int.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Accepts any int; type is also compared by equals and hashed by hashCode, so changing it
	 * alters both results.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	/**
	 * The face value stays text; callers must parse it themselves, and equals compares it as an
	 * exact string, so "10" and "10.00" count as different.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public String getYouhui_id() {
		return youhui_id;
	}

	public void setYouhui_id(String youhui_id) {
		this.youhui_id = youhui_id;
	}

	/**
	 * The group-purchase-only fields from add_time onward are ordinary nullable strings; nothing
	 * sets or clears them according to type, so they stay null unless a caller fills them.
	 */
	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAllow_cat() {
		return allow_cat;
	}

	public void setAllow_cat(String allow_cat) {
		this.allow_cat = allow_cat;
	}

	public String getAllow_cat_name() {
		return allow_cat_name;
	}

	public void setAllow_cat_name(String allow_cat_name) {
		this.allow_cat_name = allow_cat_name;
	}

	public String getAllow_channel() {
		return allow_channel;
	}

	public void setAllow_channel(String allow_channel) {
		this.allow_channel = allow_channel;
	}

	public String getBuy_trade_no() {
		return buy_trade_no;
	}

	public void setBuy_trade_no(String buy_trade_no) {
		this.buy_trade_no = buy_trade_no;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public String getConsume_fee() {
		return consume_fee;
	}

	public void setConsume_fee(String consume_fee) {
		this.consume_fee = consume_fee;
	}

	public String getConsume_goods_id() {
		return consume_goods_id;
	}

	public void setConsume_goods_id(String consume_goods_id) {
		this.consume_goods_id = consume_goods_id;
	}

	public String getConsume_time() {
		return consume_time;
	}

	public void setConsume_time(String consume_time) {
		this.consume_time = consume_time;
	}

	public String getConsume_trade_no() {
		return consume_trade_no;
	}

	public void setConsume_trade_no(String consume_trade_no) {
		this.consume_trade_no = consume_trade_no;
	}

	public String getDcode() {
		return dcode;
	}

	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Like temp_2 to temp_4, this field takes part in equals and hashCode, so whatever a caller
	 * stores here affects whether two vouchers match.
	 */
	public String getTemp_1() {
		return temp_1;
	}

	public void setTemp_1(String temp_1) {
		this.temp_1 = temp_1;
	}

	public String getTemp_2() {
		return temp_2;
	}

	public void setTemp_2(String temp_2) {
		this.temp_2 = temp_2;
	}

	public String getTemp_3() {
		return temp_3;
	}

	public void setTemp_3(String temp_3) {
		this.temp_3 = temp_3;
	}

	public String getTemp_4() {
		return temp_4;
	}

	public void setTemp_4(String temp_4) {
		this.temp_4 = temp_4;
	}

	@Override
	public String toString() {
		// Built by plain concatenation in field-declaration order; a null field prints as the word
		// null, so every stored value appears in the result.
		return "Voucher [type=" + type + ", trade_no=" + trade_no + ", value=" + value + ", valid_time=" + valid_time
				+ ", youhui_id=" + youhui_id + ", add_time=" + add_time + ", allow_cat=" + allow_cat
				+ ", allow_cat_name=" + allow_cat_name + ", allow_channel=" + allow_channel + ", buy_trade_no="
				+ buy_trade_no + ", buyer_id=" + buyer_id + ", consume_fee=" + consume_fee + ", consume_goods_id="
				+ consume_goods_id + ", consume_time=" + consume_time + ", consume_trade_no=" + consume_trade_no
				+ ", dcode=" + dcode + ", discount=" + discount + ", expire=" + expire + ", goods_id=" + goods_id
				+ ", kind=" + kind + ", price=" + price + ", status=" + status + ", temp_1=" + temp_1 + ", temp_2="
				+ temp_2 + ", temp_3=" + temp_3 + ", temp_4=" + temp_4 + "]";
	}

	@Override
	public int hashCode() {
		// Start at 1, then for each field multiply the running result by 31 and add that field's
		// hash, using 0 for null. For example, an add_time of "a" (String hash 97) gives
		// 31*1+97=128 after the first step, while a null add_time gives 31.
		final int prime = 31;
		int result = 1;
		// int arithmetic wraps silently over the 26 steps, so the result is often negative;
		// HashMap and HashSet accept any int, so this is expected.
		result = prime * result + ((add_time == null) ? 0 : add_time.hashCode());
		result = prime * result + ((allow_cat == null) ? 0 : allow_cat.hashCode());
		result = prime * result + ((allow_cat_name == null) ? 0 : allow_cat_name.hashCode());
		result = prime * result + ((allow_channel == null) ? 0 : allow_channel.hashCode());
		result = prime * result + ((buy_trade_no == null) ? 0 : buy_trade_no.hashCode());
		result = prime * result + ((buyer_id == null) ? 0 : buyer_id.hashCode());
		result = prime * result + ((consume_fee == null) ? 0 : consume_fee.hashCode());
		result = prime * result + ((consume_goods_id == null) ? 0 : consume_goods_id.hashCode());
		result = prime * result + ((consume_time == null) ? 0 : consume_time.hashCode());
		result = prime * result + ((consume_trade_no == null) ? 0 : consume_trade_no.hashCode());
		result = prime * result + ((dcode == null) ? 0 : dcode.hashCode());
		result = prime * result + ((discount == null) ? 0 : discount.hashCode());
		result = prime * result + ((expire == null) ? 0 : expire.hashCode());
		result = prime * result + ((goods_id == null) ? 0 : goods_id.hashCode());
		result = prime * result + ((kind == null) ? 0 : kind.hashCode());
		result = prime * result + ((price == null) ? 0 : price.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		result = prime * result + ((temp_1 == null) ? 0 : temp_1.hashCode());
		result = prime * result + ((temp_2 == null) ? 0 : temp_2.hashCode());
		result = prime * result + ((temp_3 == null) ? 0 : temp_3.hashCode());
		result = prime * result + ((temp_4 == null) ? 0 : temp_4.hashCode());
		result = prime * result + ((trade_no == null) ? 0 : trade_no.hashCode());
		// type is a primitive int, so its value is added directly instead of through a hashCode
		// call.
		result = prime * result + type;
		result = prime * result + ((valid_time == null) ? 0 : valid_time.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((youhui_id == null) ? 0 : youhui_id.hashCode());
		// Reordering the lines above changes the hash values produced but not agreement with
		// equals, which depends only on which fields are compared.
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The same reference is equal without comparing any fields.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison rather than instanceof, so an instance of a subclass never equals
		// a plain Voucher, which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail here because the class check above already matched.
		Voucher other = (Voucher) obj;
		// Every string field below follows this pattern: two nulls match, null against any
		// non-null value (an empty string included) does not, otherwise String.equals decides. The
		// first mismatch returns false at once.
		if (add_time == null) {
			if (other.add_time != null)
				return false;
		} else if (!add_time.equals(other.add_time))
			return false;
		if (allow_cat == null) {
			if (other.allow_cat != null)
				return false;
		} else if (!allow_cat.equals(other.allow_cat))
			return false;
		if (allow_cat_name == null) {
			if (other.allow_cat_name != null)
				return false;
		} else if (!allow_cat_name.equals(other.allow_cat_name))
			return false;
		if (allow_channel == null) {
			if (other.allow_channel != null)
				return false;
		} else if (!allow_channel.equals(other.allow_channel))
			return false;
		if (buy_trade_no == null) {
			if (other.buy_trade_no != null)
				return false;
		} else if (!buy_trade_no.equals(other.buy_trade_no))
			return false;
		if (buyer_id == null) {
			if (other.buyer_id != null)
				return false;
		} else if (!buyer_id.equals(other.buyer_id))
			return false;
		if (consume_fee == null) {
			if (other.consume_fee != null)
				return false;
		} else if (!consume_fee.equals(other.consume_fee))
			return false;
		if (consume_goods_id == null) {
			if (other.consume_goods_id != null)
				return false;
		} else if (!consume_goods_id.equals(other.consume_goods_id))
			return false;
		if (consume_time == null) {
			if (other.consume_time != null)
				return false;
		} else if (!consume_time.equals(other.consume_time))
			return false;
		if (consume_trade_no == null) {
			if (other.consume_trade_no != null)
				return false;
		} else if (!consume_trade_no.equals(other.consume_trade_no))
			return false;
		if (dcode == null) {
			if (other.dcode != null)
				return false;
		} else if (!dcode.equals(other.dcode))
			return false;
		if (discount == null) {
			if (other.discount != null)
				return false;
		} else if (!discount.equals(other.discount))
			return false;
		if (expire == null) {
			if (other.expire != null)
				return false;
		} else if (!expire.equals(other.expire))
			return false;
		if (goods_id == null) {
			if (other.goods_id != null)
				return false;
		} else if (!goods_id.equals(other.goods_id))
			return false;
		if (kind == null) {
			if (other.kind != null)
				return false;
		} else if (!kind.equals(other.kind))
			return false;
		if (price == null) {
			if (other.price != null)
				return false;
		} else if (!price.equals(other.price))
			return false;
		if (status == null) {
			if (other.status != null)
				return false;
		} else if (!status.equals(other.status))
			return false;
		if (temp_1 == null) {
			if (other.temp_1 != null)
				return false;
		} else if (!temp_1.equals(other.temp_1))
			return false;
		if (temp_2 == null) {
			if (other.temp_2 != null)
				return false;
		} else if (!temp_2.equals(other.temp_2))
			return false;
		if (temp_3 == null) {
			if (other.temp_3 != null)
				return false;
		} else if (!temp_3.equals(other.temp_3))
			return false;
		if (temp_4 == null) {
			if (other.temp_4 != null)
				return false;
		} else if (!temp_4.equals(other.temp_4))
			return false;
		if (trade_no == null) {
			if (other.trade_no != null)
				return false;
		} else if (!trade_no.equals(other.trade_no))
			return false;
		// Compared with != as a primitive; for example, types 1 and 2 return false right here.
		if (type != other.type)
			return false;
		if (valid_time == null) {
			if (other.valid_time != null)
				return false;
		} else if (!valid_time.equals(other.valid_time))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		if (youhui_id == null) {
			if (other.youhui_id != null)
				return false;
		} else if (!youhui_id.equals(other.youhui_id))
			return false;
		// Reached only when all 26 fields matched, which is exactly when hashCode gives both
		// objects the same value.
		return true;
	}

}
