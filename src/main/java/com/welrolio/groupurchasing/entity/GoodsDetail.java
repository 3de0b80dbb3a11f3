/*
 * Holds the full detail of one goods item as a mutable, serializable bean: identity, texts, price,
 * images, comments, recommendations, plus hotel and stay fields such as unit type, check-in and
 * check-out times, coordinates and arrival and departure dates. Each field has a get/set pair that
 * returns or stores the value unchanged, with no validation or conversion. There is no equals or
 * hashCode, so two instances are equal only when they are the same object. toString prints every
 * field except hotel_notice.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPayType;

import java.io.Serializable;
import java.util.List;

public class GoodsDetail implements Serializable {
	/**
	 * While this stays 1L, Java serialization still reads streams from older shapes of the class,
	 * and any field missing from the stream keeps its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Like most fields here, kept as text; numeric-looking values such as price, value and bought
	 * are never parsed in this class.
	 */
	private String goods_id;

	private String product;

	private String title;

	private String short_title;

	private String is_appointment;

	private String bought;

	private String goods_show_type;

	private String price;

	private String value;

	private String is_collected;

	/**
	 * Holds Image elements; GoodsAttribute uses a list of the separate Images type, so the two
	 * lists cannot be assigned to each other.
	 */
	private List<Image> images;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Declared among the accessors but an ordinary field; toString prints it last.
     */
    private String pay_type;

	private List<HotelOffer> hotel_offer;

	private String goods_type;

	private String btn_disabled;

	private WelrolioPrice welrolio_price;

	private String details;

	private List<String> detail_imags;

	private String notice;

	private String goods_tips;

	private GoodsDetailCommentList comment;

	private String pay_mobile;

	private Signiture signiture;

	private List<GroupRecommend> group_recommend;
	private String if_join;

	private String cinema_id;
	private String convey_fee;

	private String travel_advance_str;

	private String is_self;//1 自营产品 0 非自营

	private String unit_address;

	private String unit_type_name;

	private String in_time;
    /**
     * Two String fields declared together; the coordinates stay text and are not used to work out
     * distance.
     */
    private String lat,lng;
    private String unit_type_url;
    /**
     * A primitive double that defaults to 0.0, so an unset distance cannot be told apart from a
     * real 0.0; nothing in this class computes it.
     */
    private double distance;
    /**
     * The only field that toString leaves out.
     */
    private String hotel_notice;
    private String address_id;

	public String getHotel_notice() {
		return hotel_notice;
	}

	public void setHotel_notice(String hotel_notice) {
		this.hotel_notice = hotel_notice;
	}

    public String getUnit_type_url() {
        return unit_type_url;
    }

    public void setUnit_type_url(String unit_type_url) {
        this.unit_type_url = unit_type_url;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getIn_time() {
		return in_time;
	}

	public void setIn_time(String in_time) {
		this.in_time = in_time;
	}

	public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getOut_time() {
		return out_time;
	}

	public void setOut_time(String out_time) {
		this.out_time = out_time;
	}

	/**
	 * Declared after its accessors; printed next to in_time in toString.
	 */
	private String out_time;

	/**
	 * Returns the static serialization constant; no instance state is involved.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	/**
	 * Its TuJiaPayType class comes from the hotelTuJia package imported above; the reference is
	 * stored and returned unchanged.
	 */
	private TuJiaPayType tujia_pay_type;

	public TuJiaPayType getTujia_pay_type() {
		return tujia_pay_type;
	}

	public void setTujia_pay_type(TuJiaPayType tujia_pay_type) {
		this.tujia_pay_type = tujia_pay_type;
	}


	public String getUnit_address() {
		return unit_address;
	}

	public void setUnit_address(String unit_address) {
		this.unit_address = unit_address;
	}

	public String getUnit_type_name() {
		return unit_type_name;
	}

	public void setUnit_type_name(String unit_type_name) {
		this.unit_type_name = unit_type_name;
	}

	public String getCinema_id() {
		return cinema_id;
	}

	public void setCinema_id(String cinema_id) {
		this.cinema_id = cinema_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getIs_appointment() {
		return is_appointment;
	}

	public void setIs_appointment(String is_appointment) {
		this.is_appointment = is_appointment;
	}

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
	}

	public String getGoods_show_type() {
		return goods_show_type;
	}

	public void setGoods_show_type(String goods_show_type) {
		this.goods_show_type = goods_show_type;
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

	public String getIs_collected() {
		return is_collected;
	}

	public void setIs_collected(String is_collected) {
		this.is_collected = is_collected;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public List<HotelOffer> getHotel_offer() {
		return hotel_offer;
	}

	public void setHotel_offer(List<HotelOffer> hotel_offer) {
		this.hotel_offer = hotel_offer;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getBtn_disabled() {
		return btn_disabled;
	}

	public void setBtn_disabled(String btn_disabled) {
		this.btn_disabled = btn_disabled;
	}

	public WelrolioPrice getWelrolio_price() {
		return welrolio_price;
	}

	public void setWelrolio_price(WelrolioPrice welrolio_price) {
		this.welrolio_price = welrolio_price;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public List<String> getDetail_imags() {
		return detail_imags;
	}

	public void setDetail_imags(List<String> detail_imags) {
		this.detail_imags = detail_imags;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public GoodsDetailCommentList getComment() {
		return comment;
	}

	public void setComment(GoodsDetailCommentList comment) {
		this.comment = comment;
	}

	public String getPay_mobile() {
		return pay_mobile;
	}

	public void setPay_mobile(String pay_mobile) {
		this.pay_mobile = pay_mobile;
	}

	public Signiture getSigniture() {
		return signiture;
	}

	public void setSigniture(Signiture signiture) {
		this.signiture = signiture;
	}

	public List<GroupRecommend> getGroup_recommend() {
		return group_recommend;
	}

	public void setGroup_recommend(List<GroupRecommend> group_recommend) {
		this.group_recommend = group_recommend;
	}

	public String getIf_join() {
		return if_join;
	}

	public void setIf_join(String if_join) {
		this.if_join = if_join;
	}

	public String getGoods_tips() {
		return goods_tips;
	}

	public void setGoods_tips(String goods_tips) {
		this.goods_tips = goods_tips;
	}

	public String getConvey_fee() {
		return convey_fee;
	}

	public void setConvey_fee(String convey_fee) {
		this.convey_fee = convey_fee;
	}

	public String getTravel_advance_str() {
		return travel_advance_str;
	}

	public void setTravel_advance_str(String travel_advance_str) {
		this.travel_advance_str = travel_advance_str;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getArrivalDate() {
		return ArrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		// Assigns without this because the parameter, arrivalDate, differs from the field in case;
		// Java names are case-sensitive, so the two do not clash.
		ArrivalDate = arrivalDate;
	}

	public String getDepartureDate() {
		return DepartureDate;
	}

	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}

	/**
	 * Capitalised field names, unlike the rest of the class. The accessors use the usual bean
	 * spelling, so code that reads fields directly and code that reads accessors see different
	 * names.
	 */
	private String ArrivalDate;


	private String DepartureDate;

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	/**
	 * A primitive int, so it reads 0 until set rather than null.
	 */
	private int is_new;

	/**
	 * An int here, while GoodsAttribute keeps its sp_type as a String, so moving the value between
	 * the two classes needs a conversion.
	 */
	private int sp_type;

	public int getSp_type() {
		return sp_type;
	}

	public void setSp_type(int sp_type) {
		this.sp_type = sp_type;
	}

	/**
	 * Builds one line covering every field except hotel_notice; lists and nested objects use their
	 * own toString, and nulls print as null.
	 */
	@Override
	public String toString() {
		// Most String fields are wrapped in single quotes, but address_id is printed without
		// quotes, so an empty string there shows as nothing between the equals sign and the next
		// comma.
		return "GoodsDetail{" +
				"goods_id='" + goods_id + '\'' +
				", product='" + product + '\'' +
				", title='" + title + '\'' +
				", short_title='" + short_title + '\'' +
				", is_appointment='" + is_appointment + '\'' +
				", bought='" + bought + '\'' +
				", goods_show_type='" + goods_show_type + '\'' +
				", price='" + price + '\'' +
				", value='" + value + '\'' +
				", is_collected='" + is_collected + '\'' +
				", images=" + images +
				", hotel_offer=" + hotel_offer +
				", goods_type='" + goods_type + '\'' +
				", btn_disabled='" + btn_disabled + '\'' +
				", welrolio_price=" + welrolio_price +
				", details='" + details + '\'' +
				", detail_imags=" + detail_imags +
				", notice='" + notice + '\'' +
				", goods_tips='" + goods_tips + '\'' +
				", comment=" + comment +
				", pay_mobile='" + pay_mobile + '\'' +
				", signiture=" + signiture +
				", group_recommend=" + group_recommend +
				", if_join='" + if_join + '\'' +
				", cinema_id='" + cinema_id + '\'' +
				", convey_fee='" + convey_fee + '\'' +
				", travel_advance_str='" + travel_advance_str + '\'' +
				", is_self='" + is_self + '\'' +
				", unit_address='" + unit_address + '\'' +
				", unit_type_name='" + unit_type_name + '\'' +
				", in_time='" + in_time + '\'' +
				", out_time='" + out_time + '\'' +
				", tujia_pay_type=" + tujia_pay_type +
                ", distance=" + distance +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", unit_type_url='" + unit_type_url + '\'' +
                ", address_id=" + address_id +
                ", ArrivalDate='" + ArrivalDate + '\'' +
				", DepartureDate='" + DepartureDate + '\'' +
				", is_new=" + is_new +
				", sp_type=" + sp_type +
				", pay_type='" + pay_type + '\'' +
				'}';
	}
}
