package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.entity.hotelTuJia.TujiaCheckinInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Holds one trade line as a flat Serializable bean: int is_tujia, sp_type and down_time, two
 * check-in objects nested in OrderItem, a list of Image entries and strings for trade_no,
 * goods_id, price, total_fee, amount, buy_time and similar. Every field has a plain getter and
 * setter with no checks or derived values.
 */
public class SubTrade implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The three int fields read 0 when never set, which cannot be told apart from an explicit 0.
	 * OrderPayNormalEntity keeps down_time as String and OrderPayInfo keeps tujia as boolean, so
	 * values moved between them need conversion.
	 */
	private int is_tujia;
	private int sp_type;
	/**
	 * The qualified OrderItem.TujiaCheckinInfo decides this type; writing the simple name
	 * TujiaCheckinInfo would resolve to the imported hotelTuJia class instead.
	 */
	private OrderItem.TujiaCheckinInfo tujia_checkin_info;
	private int down_time;
	private OrderItem.CheckInInfo checkin_info;
	/**
	 * setImages keeps the caller's list reference, so later changes to that list show through
	 * getImages.
	 */
	private List<Image> images;
	private String product;
	/**
	 * total_fee, amount and price are Strings, so adding or comparing them needs parsing; as text,
	 * "9" sorts after "10".
	 */
	private String total_fee;
	private String sname;
	private String amount;
	private String trade_no;
	private String goods_id;
	private String value;
	private String l_content;
	private String seven_refund;
	private String goods_type;
	private String timeout_refund;
	private String short_title;
	private String price;
	/**
	 * Kept as raw text; no date parsing or format check happens here.
	 */
	private String buy_time;

	public int getIs_tujia() {
		return is_tujia;
	}

	public void setIs_tujia(int is_tujia) {
		this.is_tujia = is_tujia;
	}

	public int getSp_type() {
		return sp_type;
	}

	public void setSp_type(int sp_type) {
		this.sp_type = sp_type;
	}

	public OrderItem.TujiaCheckinInfo getTujia_checkin_info() {
		return tujia_checkin_info;
	}

	public void setTujia_checkin_info(OrderItem.TujiaCheckinInfo tujia_checkin_info) {
		this.tujia_checkin_info = tujia_checkin_info;
	}

	public int getDown_time() {
		return down_time;
	}

	public void setDown_time(int down_time) {
		this.down_time = down_time;
	}

	public OrderItem.CheckInInfo getCheckin_info() {
		return checkin_info;
	}

	public void setCheckin_info(OrderItem.CheckInInfo checkin_info) {
		this.checkin_info = checkin_info;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getL_content() {
		return l_content;
	}

	public void setL_content(String l_content) {
		this.l_content = l_content;
	}

	public String getSeven_refund() {
		return seven_refund;
	}

	public void setSeven_refund(String seven_refund) {
		this.seven_refund = seven_refund;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getTimeout_refund() {
		return timeout_refund;
	}

	public void setTimeout_refund(String timeout_refund) {
		this.timeout_refund = timeout_refund;
	}

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public void setBuy_time(String buy_time) {
		this.buy_time = buy_time;
	}

}
