/*
 * Holds the attributes of one goods entry as a mutable, serializable bean. Each instance field has
 * a get/set pair that returns or stores the value unchanged, with no validation, parsing or
 * defaults. Nested data is held as references: lists of SubGood, FdInfo, DeliveryAddress and
 * Images, plus single TickeInfo and PayActivityInfo objects. equals, hashCode and toString all
 * work over the same 31 fields, so instances act consistently as hash keys and in logs. is_tujia,
 * tujia_notice, invoice_type, sp_type, new_cat, is_self and goods_show_type are outside that set.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsAttribute implements Serializable {

    /**
     * Java serialization checks this id when reading a stream back. While it stays 1L, streams
     * written by an older shape of the class still load, and any field absent from the stream
     * keeps its default (null or 0).
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every value in this group is kept as text, including price, amount, fees and the per-user
     * and total bounds. Nothing in the class parses or compares them numerically, so callers must
     * convert them and handle null or non-numeric text themselves.
     */
    private String goods_type;
    private String is_radio;
    private String user_money;
    private String phone;
    /**
     * The list is stored and returned as the same reference, so changes made through a caller's
     * list show up here and are seen by equals and hashCode.
     */
    private List<SubGood> subgoods;
    private String is_fd;
    private List<FdInfo> fd_info;
    private List<DeliveryAddress> delivery_address;
    private String seven_refund;
    private String timeout_refund;
    private String is_appointment;
    private String convey_fee;
    private String free_convey_amount;
    private String max_per_user;
    private String min_per_user;
    private String left;
    private String user_can_bought;
    private String max_bought;
    private String min_bought;
    private String goods_id;
    private String product;
    private String title;
    private String price;
    private String is_coupon;
    private String coupon_num;
    private String ticket_type;
    /**
     * Read and written only through getTictet_info and setTictet_info; there is no accessor
     * spelled after the field itself.
     */
    private TickeInfo ticket_info;
    private List<Images> images;
    private String amount;
    private String sp_type;
    private String new_cat;
    private String is_self;
    private String goods_show_type;


    public String getTujia_notice() {
        return tujia_notice;
    }

    public void setTujia_notice(String tujia_notice) {
        this.tujia_notice = tujia_notice;
    }

    /**
     * Declared among the accessors, but an ordinary instance field like the rest. It is not part
     * of equals, hashCode or toString.
     */
    private String tujia_notice;

    public int getIs_tujia() {
        return is_tujia;
    }

    public void setIs_tujia(int is_tujia) {
        this.is_tujia = is_tujia;
    }

    /**
     * True only when is_tujia is exactly 1. A fresh instance has is_tujia 0 and returns false, and
     * any other value, such as 2 or -1, also gives false.
     */
    public boolean isTujia(){
        return 1 == this.is_tujia;
    }

    /**
     * An int, not a String like the other flags, so it defaults to 0 rather than null and isTujia
     * never meets a null.
     */
    private int is_tujia;

    /**
     * This pair reads and writes ticket_type. Code or tools that find properties by accessor name
     * will see it under the spelling used here, not under the field's own name.
     */
    public String getTictet_type() {
        return ticket_type;
    }

    public void setTictet_type(String tictet_type) {
        this.ticket_type = tictet_type;
    }

    public TickeInfo getTictet_info() {
        return ticket_info;
    }

    public void setTictet_info(TickeInfo tictet_info) {
        this.ticket_info = tictet_info;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    /**
     * Part of equals, hashCode and toString even though it is declared among the accessors.
     */
    private String area_id;

    /**
     * Returns the class-wide serialization constant; it is static and does not depend on any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSp_type() {
        return sp_type;
    }

    public void setSp_type(String sp_type) {
        this.sp_type = sp_type;
    }


    /**
     * Part of equals, hashCode and toString, and printed first by toString.
     */
    private PayActivityInfo activity_info;

    public String getNew_cat() {
        return new_cat;
    }

    public void setNew_cat(String new_cat) {
        this.new_cat = new_cat;
    }


    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getGoods_show_type() {
        return goods_show_type;
    }

    public void setGoods_show_type(String goods_show_type) {
        this.goods_show_type = goods_show_type;
    }

    /**
     * The camel-case accessors from here on map to underscore fields, for example getIsCoupon to
     * is_coupon and getGoodsId to goods_id. Others, such as getIs_appointment and getSp_type, keep
     * the field spelling, so look up the field each accessor uses before renaming either.
     */
    public String getIsCoupon() {
        return is_coupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.is_coupon = isCoupon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getGoodsId() {
        return goods_id;
    }

    public void setGoodsId(String goodsId) {
        this.goods_id = goodsId;
    }

    public String getGoodsType() {
        return goods_type;
    }

    public void setGoodsType(String goodsType) {
        this.goods_type = goodsType;
    }

    public String getIsRadio() {
        return is_radio;
    }

    public void setIsRadio(String isRadio) {
        this.is_radio = isRadio;
    }

    public String getUserMoney() {
        return user_money;
    }

    public void setUserMoney(String userMoney) {
        this.user_money = userMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list itself, or null if none was set; the caller shares it with this
     * object.
     */
    public List<SubGood> getSubGoods() {
        return subgoods;
    }

    /**
     * Stores the argument as given, null included, with no copy and no check of its elements.
     */
    public void setSubGoods(List<SubGood> subGoods) {
        this.subgoods = subGoods;
    }

    public String getIsFd() {
        return is_fd;
    }

    public void setIsFd(String isFd) {
        this.is_fd = isFd;
    }

    public List<FdInfo> getFdInfo() {
        return fd_info;
    }

    public void setFdInfo(List<FdInfo> fdInfo) {
        this.fd_info = fdInfo;
    }

    public List<DeliveryAddress> getDeliveryAddress() {
        return delivery_address;
    }

    public void setDeliveryAddress(List<DeliveryAddress> deliveryAddress) {
        this.delivery_address = deliveryAddress;
    }

    public String getSevenRefund() {
        return seven_refund;
    }

    public void setSevenRefund(String sevenRefund) {
        this.seven_refund = sevenRefund;
    }

    public String getTimeoutRefund() {
        return timeout_refund;
    }

    public void setTimeoutRefund(String timeoutRefund) {
        this.timeout_refund = timeoutRefund;
    }

    public String getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getConveyFee() {
        return convey_fee;
    }

    public void setConveyFee(String conveyFee) {
        this.convey_fee = conveyFee;
    }

    public String getFreeConveyAmount() {
        return free_convey_amount;
    }

    public void setFreeConveyAmount(String freeConveyAmount) {
        this.free_convey_amount = freeConveyAmount;
    }

    public String getMaxPerUser() {
        return max_per_user;
    }

    public void setMaxPerUser(String maxPerUser) {
        this.max_per_user = maxPerUser;
    }

    public String getMinPerUser() {
        return min_per_user;
    }

    public void setMinPerUser(String minPerUser) {
        this.min_per_user = minPerUser;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getUserCanBought() {
        return user_can_bought;
    }

    public void setUserCanBought(String userCanBought) {
        this.user_can_bought = userCanBought;
    }

    public String getMaxBought() {
        return max_bought;
    }

    public void setMaxBought(String maxBought) {
        this.max_bought = maxBought;
    }

    public String getMinBought() {
        return min_bought;
    }

    public void setMinBought(String minBought) {
        this.min_bought = minBought;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public PayActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(PayActivityInfo activity_info) {
        this.activity_info = activity_info;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    /**
     * Defaults to 0; it is not compared, hashed or printed.
     */
    private int invoice_type;

    /**
     * Two instances are equal when all 31 listed fields match. Instances that differ only in the
     * seven fields left out of the comparison, for example is_tujia, still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }


        // Needs the exact same runtime class, so an instance of a subclass is never equal to a
        // plain GoodsAttribute, and a null argument gives false.
        if (obj != null && getClass() == obj.getClass()) {
            GoodsAttribute that = (GoodsAttribute) obj;


            // Each field is compared null-safely: two nulls match, and a null against a value does
            // not. List fields use List.equals, so the same elements in a different order are not
            // equal, and element equality comes from each element type's own equals. The && chain
            // stops at the first field that differs.
            return (goods_type != null ? goods_type.equals(that.goods_type) : that.goods_type == null) && (is_radio != null ? is_radio.equals(that.is_radio) : that.is_radio == null) && (user_money != null ? user_money.equals(that.user_money) : that.user_money == null) && (phone != null ? phone.equals(that.phone) : that.phone == null) && (subgoods != null ? subgoods.equals(that.subgoods) : that.subgoods == null) && (is_fd != null ? is_fd.equals(that.is_fd) : that.is_fd == null) && (fd_info != null ? fd_info.equals(that.fd_info) : that.fd_info == null) && (delivery_address != null ? delivery_address.equals(that.delivery_address) : that.delivery_address == null) && (seven_refund != null ? seven_refund.equals(that.seven_refund) : that.seven_refund == null) && (timeout_refund != null ? timeout_refund.equals(that.timeout_refund) : that.timeout_refund == null) && (is_appointment != null ? is_appointment.equals(that.is_appointment) : that.is_appointment == null) && (convey_fee != null ? convey_fee.equals(that.convey_fee) : that.convey_fee == null) && (free_convey_amount != null ? free_convey_amount.equals(that.free_convey_amount) : that.free_convey_amount == null) && (max_per_user != null ? max_per_user.equals(that.max_per_user) : that.max_per_user == null) && (min_per_user != null ? min_per_user.equals(that.min_per_user) : that.min_per_user == null) && (left != null ? left.equals(that.left) : that.left == null) && (user_can_bought != null ? user_can_bought.equals(that.user_can_bought) : that.user_can_bought == null) && (max_bought != null ? max_bought.equals(that.max_bought) : that.max_bought == null) && (min_bought != null ? min_bought.equals(that.min_bought) : that.min_bought == null) && (goods_id != null ? goods_id.equals(that.goods_id) : that.goods_id == null) && (product != null ? product.equals(that.product) : that.product == null) && (title != null ? title.equals(that.title) : that.title == null) && (price != null ? price.equals(that.price) : that.price == null) && (is_coupon != null ? is_coupon.equals(that.is_coupon) : that.is_coupon == null) && (coupon_num != null ? coupon_num.equals(that.coupon_num) : that.coupon_num == null) && (ticket_type != null ? ticket_type.equals(that.ticket_type) : that.ticket_type == null) && (ticket_info != null ? ticket_info.equals(that.ticket_info) : that.ticket_info == null) && (images != null ? images.equals(that.images) : that.images == null) && (amount != null ? amount.equals(that.amount) : that.amount == null) && (area_id != null ? area_id.equals(that.area_id) : that.area_id == null) && (activity_info != null ? activity_info.equals(that.activity_info) : that.activity_info == null);
        }

        return false;
    }

    /**
     * Uses exactly the fields equals compares, so equal instances always get equal hashes. A
     * mutable field must not change while the instance is a key in a hash map or set, or it will
     * no longer be found there.
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0, and
        // int overflow wraps silently. Example: if only amount is non-null with hash 5, result is
        // 0 up to amount, becomes 5, then 155 after area_id and 4805 after activity_info.
        int result = goods_type != null ? goods_type.hashCode() : 0;
        result = 31 * result + (is_radio != null ? is_radio.hashCode() : 0);
        result = 31 * result + (user_money != null ? user_money.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (subgoods != null ? subgoods.hashCode() : 0);
        result = 31 * result + (is_fd != null ? is_fd.hashCode() : 0);
        result = 31 * result + (fd_info != null ? fd_info.hashCode() : 0);
        result = 31 * result + (delivery_address != null ? delivery_address.hashCode() : 0);
        result = 31 * result + (seven_refund != null ? seven_refund.hashCode() : 0);
        result = 31 * result + (timeout_refund != null ? timeout_refund.hashCode() : 0);
        result = 31 * result + (is_appointment != null ? is_appointment.hashCode() : 0);
        result = 31 * result + (convey_fee != null ? convey_fee.hashCode() : 0);
        result = 31 * result + (free_convey_amount != null ? free_convey_amount.hashCode() : 0);
        result = 31 * result + (max_per_user != null ? max_per_user.hashCode() : 0);
        result = 31 * result + (min_per_user != null ? min_per_user.hashCode() : 0);
        result = 31 * result + (left != null ? left.hashCode() : 0);
        result = 31 * result + (user_can_bought != null ? user_can_bought.hashCode() : 0);
        result = 31 * result + (max_bought != null ? max_bought.hashCode() : 0);
        result = 31 * result + (min_bought != null ? min_bought.hashCode() : 0);
        result = 31 * result + (goods_id != null ? goods_id.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (is_coupon != null ? is_coupon.hashCode() : 0);
        result = 31 * result + (coupon_num != null ? coupon_num.hashCode() : 0);
        result = 31 * result + (ticket_type != null ? ticket_type.hashCode() : 0);
        result = 31 * result + (ticket_info != null ? ticket_info.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (area_id != null ? area_id.hashCode() : 0);
        result = 31 * result + (activity_info != null ? activity_info.hashCode() : 0);
        return result;
    }

    /**
     * Prints the same 31 fields as equals. String fields appear in single quotes, lists and nested
     * objects use their own toString, and a null field prints as null (without quotes for objects
     * and lists, as 'null' for strings). Because the output includes phone, logging it exposes
     * that value.
     */
    @Override
    public String toString() {
        return "GoodsAttribute{" +
                "activity_info=" + activity_info +
                ", goods_type='" + goods_type + '\'' +
                ", is_radio='" + is_radio + '\'' +
                ", user_money='" + user_money + '\'' +
                ", phone='" + phone + '\'' +
                ", subgoods=" + subgoods +
                ", is_fd='" + is_fd + '\'' +
                ", fd_info=" + fd_info +
                ", delivery_address=" + delivery_address +
                ", seven_refund='" + seven_refund + '\'' +
                ", timeout_refund='" + timeout_refund + '\'' +
                ", is_appointment='" + is_appointment + '\'' +
                ", convey_fee='" + convey_fee + '\'' +
                ", free_convey_amount='" + free_convey_amount + '\'' +
                ", max_per_user='" + max_per_user + '\'' +
                ", min_per_user='" + min_per_user + '\'' +
                ", left='" + left + '\'' +
                ", user_can_bought='" + user_can_bought + '\'' +
                ", max_bought='" + max_bought + '\'' +
                ", min_bought='" + min_bought + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", product='" + product + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", is_coupon='" + is_coupon + '\'' +
                ", coupon_num='" + coupon_num + '\'' +
                ", ticket_type='" + ticket_type + '\'' +
                ", ticket_info=" + ticket_info +
                ", images=" + images +
                ", amount='" + amount + '\'' +
                ", area_id='" + area_id + '\'' +
                '}';
    }
}
