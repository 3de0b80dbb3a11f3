/*
 * Models one order: trade and goods ids, prices and payment figures, sub-trades and sub-goods,
 * shop and customer info, feedback, delivery and status, plus two nested check-in records. Most
 * fields pass through getters and setters unchanged. The only logic is shortDate, which both
 * nested classes call to shorten their check-in and check-out dates. Each nested class also nests
 * its own DatePrice, so the two DatePrice types are distinct.
 */
package com.welrolio.groupurchasing.entity;

import com.google.gson.annotations.SerializedName;
import com.welrolio.groupurchasing.vo.SubGoods;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serialization requires every non-transient field value to be serializable at runtime, so each
 * referenced type and List implementation must be too, or writing throws NotSerializableException.
 */
public class OrderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String trade_no;
	/**
	 * A long here, not a String as in OrderInfo, so a missing value reads as 0.
	 */
	private long down_time;
	private String otype;
	private List<SubTrade> sub_trade;
	private String total_fee;
	private String amount;
	private String buy_time;
	private String goods_type;
	private List<Image> images;
	private String product;
	private String seven_refund;
	private String timeout_refund;
	private String sname;
	/**
	 * is_tujia and sp_type are ints defaulting to 0, while tujia_checkin_info stays null when
	 * absent, so check it before use.
	 */
	private int is_tujia;
	private TujiaCheckinInfo tujia_checkin_info;
	private int sp_type;
	/**
	 * Maps the JSON key checkin_info to a camel-case field, so the Java name can change without
	 * breaking the binding as long as the annotation stays.
	 */
	@SerializedName("checkin_info")
	private CheckInInfo checkInInfo;
	private String mobile;
	private String goods_id;
	private String go_buy_url;
	private String short_title;
	private String price;
	private String value;
	/**
	 * Uses the vo package's SubGoods, not the entity SubGood list held by OrderInfo.
	 */
	private List<SubGoods> subgoods;
	private String l_content;
	private ShopInfo sp_info;
	private String notice;
	private String is_cbuy;
	private String details;
	private List<Feedback> feedback;
	private List<Delivery> delivery;
	/**
	 * free_money, epurse_payed, payed, practical_fee and total_fee are all Strings, so convert
	 * them before arithmetic and treat null as unset.
	 */
	private String free_money;
	private String epurse_payed;
	private String payed;
	private String pay_type;
	private String practical_fee;
	private String is_self;
	private String travel_advance_str;
	private String trade_type_str;
	private String reserved_content;
	/**
	 * The field is spelled tictet_type, and with Gson it must keep that spelling to bind to its
	 * key.
	 */
	private String tictet_type;
	private CustomerInfos customer_info;
	/**
	 * A primitive boolean defaulting to false, unlike the text-valued flag fields around it.
	 */
	private boolean clickable;
	private String status;
	private String score;
	private String tips;
	private String ftype;
	/**
	 * is_del and the other flag-like fields are Strings compared as text. Getter-only fields such
	 * as is_del, ftype and otype are filled only by deserialization or reflection.
	 */
	private String is_del;

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public long getDown_time() {
		return down_time;
	}

	public void setDown_time(long down_time) {
		this.down_time = down_time;
	}

	public String getOtype() {
		return otype;
	}

	public List<SubTrade> getSub_trade() {
		return sub_trade;
	}

	public void setSub_trade(List<SubTrade> sub_trade) {
		this.sub_trade = sub_trade;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public void setBuy_time(String buy_time) {
		this.buy_time = buy_time;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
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

	public String getSeven_refund() {
		return seven_refund;
	}

	public void setSeven_refund(String seven_refund) {
		this.seven_refund = seven_refund;
	}

	public String getTimeout_refund() {
		return timeout_refund;
	}

	public void setTimeout_refund(String timeout_refund) {
		this.timeout_refund = timeout_refund;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getIs_tujia() {
		return is_tujia;
	}

	public void setIs_tujia(int is_tujia) {
		this.is_tujia = is_tujia;
	}

	public TujiaCheckinInfo getTujia_checkin_info() {
		return tujia_checkin_info;
	}

	public void setTujia_checkin_info(TujiaCheckinInfo tujia_checkin_info) {
		this.tujia_checkin_info = tujia_checkin_info;
	}

	public int getSp_type() {
		return sp_type;
	}

	public void setSp_type(int sp_type) {
		this.sp_type = sp_type;
	}

	public CheckInInfo getCheckInInfo() {
		return checkInInfo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGo_buy_url() {
		return go_buy_url;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<SubGoods> getSubgoods() {
		return subgoods;
	}

	public void setSubgoods(List<SubGoods> subgoods) {
		this.subgoods = subgoods;
	}

	public String getL_content() {
		return l_content;
	}

	public void setL_content(String l_content) {
		this.l_content = l_content;
	}

	public ShopInfo getSp_info() {
		return sp_info;
	}

	public void setSp_info(ShopInfo sp_info) {
		this.sp_info = sp_info;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getIs_cbuy() {
		return is_cbuy;
	}

	public void setIs_cbuy(String is_cbuy) {
		this.is_cbuy = is_cbuy;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public List<Feedback> getFeedback() {
		return feedback;
	}

	public List<Delivery> getDelivery() {
		return delivery;
	}

	public String getFree_money() {
		return free_money;
	}

	public String getEpurse_payed() {
		return epurse_payed;
	}

	public void setEpurse_payed(String epurse_payed) {
		this.epurse_payed = epurse_payed;
	}

	public String getPayed() {
		return payed;
	}

	public void setPayed(String payed) {
		this.payed = payed;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPractical_fee() {
		return practical_fee;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public String getTravel_advance_str() {
		return travel_advance_str;
	}

	public void setTravel_advance_str(String travel_advance_str) {
		this.travel_advance_str = travel_advance_str;
	}

	public String getTrade_type_str() {
		return trade_type_str;
	}

	public String getReserved_content() {
		return reserved_content;
	}

	public String getTictet_type() {
		return tictet_type;
	}

	public void setTictet_type(String tictet_type) {
		this.tictet_type = tictet_type;
	}

	public CustomerInfos getCustomer_info() {
		return customer_info;
	}

	public void setCustomer_info(CustomerInfos customer_info) {
		this.customer_info = customer_info;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getFtype() {
		return ftype;
	}

	public String getIs_del() {
		return is_del;
	}

	/**
	 * Returns null for null. Otherwise it parses the leading yyyy-MM-dd part and rewrites it as
	 * two-digit month and day with 月 and 日, dropping the year. DateFormat.parse stops after the
	 * pattern, so trailing text such as a time is ignored. Parsing is lenient by default, so an
	 * out-of-range month rolls into the next year instead of failing. Text that does not start
	 * with a parsable date comes back unchanged.
	 */
	static String shortDate(String date) {
		if (date == null) {
			return null;
		}
		try {
			// A new SimpleDateFormat is made on each call because instances hold mutable state and
			// are not safe to share across threads.
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			// The year is dropped here, so dates in different years with the same month and day
			// print alike.
			return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
		} catch (ParseException e) {
			// Unparsable text is returned as it came rather than throwing, so callers always get a
			// displayable String or null.
			return date;
		}
	}

	/**
	 * Nested check-in record with hotel, rate plan and room type ids, check-in and check-out
	 * dates, per-date prices, room count, a cancel field, status and customer details. It is
	 * static, so it holds no reference to an OrderItem.
	 */
	public static class CheckInInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String hotelCode;
		private String hotelId;
		private String ratePlanId;
		private String roomTypeId;
		private String checkin_date;
		private String checkout_date;
		private String penalty;
		/**
		 * Refers to this class's own DatePrice. TujiaCheckinInfo.DatePrice has the same fields but
		 * is a different type, so a list of one cannot be assigned to the other.
		 */
		private List<CheckInInfo.DatePrice> date_price;
		private String room_num;
		/**
		 * An int defaulting to 0 with a getter only, so callers test its numeric value.
		 */
		private int is_cancel_able;
		private String desc;
		private String status;
		private String unit_type_name;
		private String customer_mobile;
		private String latest_arrival_time;
		private String customer_name;
		/**
		 * A list of rule strings, returned by reference and null when absent.
		 */
		private List<String> prepay_rules;

		public String getHotelCode() {
			return hotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.hotelCode = hotelCode;
		}

		public String getHotelId() {
			return hotelId;
		}

		public void setHotelId(String hotelId) {
			this.hotelId = hotelId;
		}

		public String getRatePlanId() {
			return ratePlanId;
		}

		public void setRatePlanId(String ratePlanId) {
			this.ratePlanId = ratePlanId;
		}

		public String getRoomTypeId() {
			return roomTypeId;
		}

		public void setRoomTypeId(String roomTypeId) {
			this.roomTypeId = roomTypeId;
		}

		public String getCheckin_date() {
			return checkin_date;
		}

		public void setCheckin_date(String checkin_date) {
			this.checkin_date = checkin_date;
		}

		public String getCheckout_date() {
			return checkout_date;
		}

		public void setCheckout_date(String checkout_date) {
			this.checkout_date = checkout_date;
		}

		public String getPenalty() {
			return penalty;
		}

		public List<CheckInInfo.DatePrice> getDate_price() {
			return date_price;
		}

		public void setDate_price(List<CheckInInfo.DatePrice> date_price) {
			this.date_price = date_price;
		}

		public String getRoom_num() {
			return room_num;
		}

		public void setRoom_num(String room_num) {
			this.room_num = room_num;
		}

		public int getIs_cancel_able() {
			return is_cancel_able;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getUnit_type_name() {
			return unit_type_name;
		}

		public void setUnit_type_name(String unit_type_name) {
			this.unit_type_name = unit_type_name;
		}

		public String getCustomer_mobile() {
			return customer_mobile;
		}

		public String getLatest_arrival_time() {
			return latest_arrival_time;
		}

		public String getCustomer_name() {
			return customer_name;
		}

		public List<String> getPrepay_rules() {
			return prepay_rules;
		}

		/**
		 * The server sends the date as yyyy-MM-dd; when short is true it is shown as MM月dd日. A date that
		 * does not parse is returned as it came.
		 */
		public String getCheckin_date(boolean short_) {
			// A null date passes through as null, since shortDate checks for it first.
			return short_ ? OrderItem.shortDate(checkin_date) : checkin_date;
		}

		/**
		 * The server sends the date as yyyy-MM-dd; when short is true it is shown as MM月dd日. A date that
		 * does not parse is returned as it came.
		 */
		public String getCheckout_date(boolean short_) {
			// Uses the same conversion as the check-in date. Each method reads only its own field,
			// so the two dates are formatted independently.
			return short_ ? OrderItem.shortDate(checkout_date) : checkout_date;
		}

		/**
		 * One date and price pair, both as text, so any total over a list must parse each price
		 * first.
		 */
		public static class DatePrice implements Serializable {
			private static final long serialVersionUID = 1L;

			private String date;
			private String price;

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

		}
	}

	/**
	 * Second nested check-in record with its own DatePrice list, person count, description, an int
	 * status_code next to a String status, room count, customer details and dates. Like
	 * CheckInInfo, it offers short forms of both dates through shortDate.
	 */
	public static class TujiaCheckinInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private List<TujiaCheckinInfo.DatePrice> date_price;
		private String person_num;
		private String tujia_desc;
		/**
		 * status_code defaults to 0 when absent and is stored apart from the text status, and
		 * nothing here keeps the two in step.
		 */
		private int status_code;
		private String status;
		private String unit_type_name;
		private String room_num;
		private String customer_mobile;
		private String customer_name;
		private String checkin_date;
		private String checkout_date;

		public List<TujiaCheckinInfo.DatePrice> getDate_price() {
			return date_price;
		}

		public void setDate_price(List<TujiaCheckinInfo.DatePrice> date_price) {
			this.date_price = date_price;
		}

		public String getPerson_num() {
			return person_num;
		}

		public String getTujia_desc() {
			return tujia_desc;
		}

		public int getStatus_code() {
			return status_code;
		}

		public void setStatus_code(int status_code) {
			this.status_code = status_code;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getUnit_type_name() {
			return unit_type_name;
		}

		public void setUnit_type_name(String unit_type_name) {
			this.unit_type_name = unit_type_name;
		}

		public String getRoom_num() {
			return room_num;
		}

		public void setRoom_num(String room_num) {
			this.room_num = room_num;
		}

		public String getCustomer_mobile() {
			return customer_mobile;
		}

		public String getCustomer_name() {
			return customer_name;
		}

		public String getCheckin_date() {
			return checkin_date;
		}

		public void setCheckin_date(String checkin_date) {
			this.checkin_date = checkin_date;
		}

		public String getCheckout_date() {
			return checkout_date;
		}

		public void setCheckout_date(String checkout_date) {
			this.checkout_date = checkout_date;
		}

		/**
		 * The server sends the date as yyyy-MM-dd; when short is true it is shown as MM月dd日. A date that
		 * does not parse is returned as it came.
		 */
		public String getCheckin_date(boolean short_) {
			// Calls the same shortDate as CheckInInfo, so both nested types always format dates
			// identically.
			return short_ ? OrderItem.shortDate(checkin_date) : checkin_date;
		}

		/**
		 * The server sends the date as yyyy-MM-dd; when short is true it is shown as MM月dd日. A date that
		 * does not parse is returned as it came.
		 */
		public String getCheckout_date(boolean short_) {
			return short_ ? OrderItem.shortDate(checkout_date) : checkout_date;
		}

		/**
		 * Separate from CheckInInfo.DatePrice despite identical fields, so code handling both
		 * needs two branches or a shared conversion.
		 */
		public static class DatePrice implements Serializable {
			private static final long serialVersionUID = 1L;

			private String date;
			private String price;

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

		}
	}
}
