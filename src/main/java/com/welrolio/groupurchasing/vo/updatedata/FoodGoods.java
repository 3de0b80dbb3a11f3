/*
 * Holds one purchasable package as received in update data: 24 fields that are mostly text, plus
 * three int flags, kept next to whatever MyGoods adds. The 12-argument constructor sets the core
 * listing text and each setter fills one further field, so a fully populated object comes from the
 * constructor plus setters. equals and hashCode check the superclass first and then the same 24
 * fields, so the two stay consistent. toString prints only this class's fields, never the
 * inherited ones.
 */
package com.welrolio.groupurchasing.vo.updatedata;

public class FoodGoods extends MyGoods {

    /**
     * Fixed stream version for Java serialization of this class; changing it stops objects written
     * under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;
    private String short_title;
    private String product;
    private String title;
    private String value;
    private String bought;
    private String fd_name;
    private String fd_id;// 所属餐厅id
    private String is_new;
    private String is_appointment;// 当前词条是否展示预约时间
    private String left_time;
    private String seven_refund;
    private String time_refund;
    private String new_cat;
    private String unit_info;
    private String tujia_unit_info;// 当前套餐对应的土家房型属性

    private String l_text;// 多规格,文案
    private String l_price;// 多规格,价格
    private String l_content;// 多规格,描述
    private String l_display;// 多规格,是否展示
    private String is_sell_up;// 土家专用
    /**
     * Stored as a raw int but read back as a boolean through getIs_tujia_reservation, while equals
     * and hashCode still use the raw int.
     */
    private int is_tujia_reservation;// 土家专用
    private String is_reservation;// 土家专用
    /**
     * Raw int with no conversion, so an unset value reads as 0.
     */
    private int is_voucher;// 土家专用
    /**
     * Defaults to 0 when neither a constructor nor the setter assigns it.
     */
    private int sp_type;// 套餐类型

    /**
     * Leaves every String field null and all three int fields 0.
     */
    public FoodGoods() {
        super();
    }

    /**
     * Sets 12 of the 24 fields. new_cat, unit_info, tujia_unit_info, the four l_ fields,
     * is_sell_up and is_reservation stay null, and is_tujia_reservation, is_voucher and sp_type
     * stay 0 until their setters run.
     */
    public FoodGoods(String short_title, String product, String title,
                     String value, String bought, String fd_name, String fd_id,
                     String is_new, String is_appointment,
                     String left_time, String seven_refund, String time_refund) {
        super();
        this.short_title = short_title;
        this.product = product;
        this.title = title;
        this.value = value;
        this.bought = bought;
        this.fd_name = fd_name;
        this.fd_id = fd_id;
        this.is_new = is_new;
        this.is_appointment = is_appointment;
        this.left_time = left_time;
        this.seven_refund = seven_refund;
        this.time_refund = time_refund;
    }

    /**
     * Static accessor for the constant. It returns the same value for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getBought() {
        return bought;
    }

    public void setBought(String bought) {
        this.bought = bought;
    }

    public String getFd_id() {
        return fd_id;
    }

    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }

    public String getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_reservation() {
        return is_reservation;
    }

    public void setIs_reservation(String is_reservation) {
        this.is_reservation = is_reservation;
    }

    public String getIs_sell_up() {
        return is_sell_up;
    }

    public void setIs_sell_up(String is_sell_up) {
        this.is_sell_up = is_sell_up;
    }

    /**
     * Only a stored value of exactly 1 gives true. 0, 2 and -1 all give false, so the raw value
     * cannot be recovered through this getter.
     */
    public boolean getIs_tujia_reservation() {
        return is_tujia_reservation == 1;
    }

    /**
     * Takes the raw int, not a boolean, so a round trip can change shape: setting 2 and then
     * reading gives false.
     */
    public void setIs_tujia_reservation(int is_tujia_reservation) {
        this.is_tujia_reservation = is_tujia_reservation;
    }

    public int getIs_voucher() {
        return is_voucher;
    }

    public void setIs_voucher(int is_voucher) {
        this.is_voucher = is_voucher;
    }

    public String getL_content() {
        return l_content;
    }

    public void setL_content(String l_content) {
        this.l_content = l_content;
    }

    public String getL_display() {
        return l_display;
    }

    public void setL_display(String l_display) {
        this.l_display = l_display;
    }

    public String getL_price() {
        return l_price;
    }

    public void setL_price(String l_price) {
        this.l_price = l_price;
    }

    public String getL_text() {
        return l_text;
    }

    public void setL_text(String l_text) {
        this.l_text = l_text;
    }

    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public String getNew_cat() {
        return new_cat;
    }

    public void setNew_cat(String new_cat) {
        this.new_cat = new_cat;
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

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public int getSp_type() {
        return sp_type;
    }

    public void setSp_type(int sp_type) {
        this.sp_type = sp_type;
    }

    public String getTime_refund() {
        return time_refund;
    }

    public void setTime_refund(String time_refund) {
        this.time_refund = time_refund;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTujia_unit_info() {
        return tujia_unit_info;
    }

    public void setTujia_unit_info(String tujia_unit_info) {
        this.tujia_unit_info = tujia_unit_info;
    }

    public String getUnit_info() {
        return unit_info;
    }

    public void setUnit_info(String unit_info) {
        this.unit_info = unit_info;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFd_name() {
        return fd_name;
    }

    public void setFd_name(String fd_name) {
        this.fd_name = fd_name;
    }

    /**
     * Two objects are equal only if they have the same runtime class, the superclass comparison
     * passes, and all 24 fields match. Null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an instance of a subclass never equals a FoodGoods, even when
        // every field agrees. This keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited state must match before any local field is checked, so a difference in MyGoods
        // alone is enough to make the objects unequal.
        if (!super.equals(o)) return false;

        FoodGoods foodGoods = (FoodGoods) o;

        // The three primitive fields are compared first because this costs no method calls.
        // Because the raw int is compared, 0 and 2 are unequal here even though
        // getIs_tujia_reservation reports false for both.
        if (is_tujia_reservation != foodGoods.is_tujia_reservation) return false;
        if (is_voucher != foodGoods.is_voucher) return false;
        if (sp_type != foodGoods.sp_type) return false;
        // Null-safe pattern used for every String field: two nulls are equal, but null and "" are
        // not, because "".equals(null) is false.
        if (bought != null ? !bought.equals(foodGoods.bought) : foodGoods.bought != null)
            return false;
        if (fd_id != null ? !fd_id.equals(foodGoods.fd_id) : foodGoods.fd_id != null)
            return false;
        if (is_appointment != null ? !is_appointment.equals(foodGoods.is_appointment) : foodGoods.is_appointment != null)
            return false;
        if (is_new != null ? !is_new.equals(foodGoods.is_new) : foodGoods.is_new != null)
            return false;
        if (is_reservation != null ? !is_reservation.equals(foodGoods.is_reservation) : foodGoods.is_reservation != null)
            return false;
        if (is_sell_up != null ? !is_sell_up.equals(foodGoods.is_sell_up) : foodGoods.is_sell_up != null)
            return false;
        if (l_content != null ? !l_content.equals(foodGoods.l_content) : foodGoods.l_content != null)
            return false;
        if (l_display != null ? !l_display.equals(foodGoods.l_display) : foodGoods.l_display != null)
            return false;
        if (l_price != null ? !l_price.equals(foodGoods.l_price) : foodGoods.l_price != null)
            return false;
        if (l_text != null ? !l_text.equals(foodGoods.l_text) : foodGoods.l_text != null)
            return false;
        if (left_time != null ? !left_time.equals(foodGoods.left_time) : foodGoods.left_time != null)
            return false;
        if (new_cat != null ? !new_cat.equals(foodGoods.new_cat) : foodGoods.new_cat != null)
            return false;
        if (product != null ? !product.equals(foodGoods.product) : foodGoods.product != null)
            return false;
        if (seven_refund != null ? !seven_refund.equals(foodGoods.seven_refund) : foodGoods.seven_refund != null)
            return false;
        if (short_title != null ? !short_title.equals(foodGoods.short_title) : foodGoods.short_title != null)
            return false;
        if (time_refund != null ? !time_refund.equals(foodGoods.time_refund) : foodGoods.time_refund != null)
            return false;
        if (title != null ? !title.equals(foodGoods.title) : foodGoods.title != null)
            return false;
        if (tujia_unit_info != null ? !tujia_unit_info.equals(foodGoods.tujia_unit_info) : foodGoods.tujia_unit_info != null)
            return false;
        if (unit_info != null ? !unit_info.equals(foodGoods.unit_info) : foodGoods.unit_info != null)
            return false;
        if (value != null ? !value.equals(foodGoods.value) : foodGoods.value != null)
            return false;
        // The last field's result becomes the method's answer directly, not another early return.
        return fd_name != null ? fd_name.equals(foodGoods.fd_name) : foodGoods.fd_name == null;

    }

    /**
     * Folds the same 24 fields that equals compares, in the order bought, fd_id and so on down to
     * fd_name, so equal objects always produce equal hashes.
     */
    @Override
    public int hashCode() {
        // Seeding with the superclass hash carries the inherited state, matching the super.equals
        // check.
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0.
        // Overflow wraps silently. With all fields null and the ints 0, the result is the super
        // hash times 31 to the 24th power, modulo 2^32.
        result = 31 * result + (bought != null ? bought.hashCode() : 0);
        result = 31 * result + (fd_id != null ? fd_id.hashCode() : 0);
        result = 31 * result + (is_appointment != null ? is_appointment.hashCode() : 0);
        result = 31 * result + (is_new != null ? is_new.hashCode() : 0);
        result = 31 * result + (is_reservation != null ? is_reservation.hashCode() : 0);
        result = 31 * result + (is_sell_up != null ? is_sell_up.hashCode() : 0);
        // The stored int is added unchanged, so values 1 and 2 give different hashes, in line with
        // equals.
        result = 31 * result + is_tujia_reservation;
        result = 31 * result + is_voucher;
        result = 31 * result + (l_content != null ? l_content.hashCode() : 0);
        result = 31 * result + (l_display != null ? l_display.hashCode() : 0);
        result = 31 * result + (l_price != null ? l_price.hashCode() : 0);
        result = 31 * result + (l_text != null ? l_text.hashCode() : 0);
        result = 31 * result + (left_time != null ? left_time.hashCode() : 0);
        result = 31 * result + (new_cat != null ? new_cat.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (seven_refund != null ? seven_refund.hashCode() : 0);
        result = 31 * result + (short_title != null ? short_title.hashCode() : 0);
        result = 31 * result + sp_type;
        result = 31 * result + (time_refund != null ? time_refund.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (tujia_unit_info != null ? tujia_unit_info.hashCode() : 0);
        result = 31 * result + (unit_info != null ? unit_info.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (fd_name != null ? fd_name.hashCode() : 0);
        return result;
    }

    /**
     * Strings appear in single quotes and ints bare. A null field prints as the text null without
     * quotes.
     */
    @Override
    public String toString() {
        return "FoodGoods{" +
                "bought='" + bought + '\'' +
                ", fd_id='" + fd_id + '\'' +
                ", is_appointment='" + is_appointment + '\'' +
                ", is_new='" + is_new + '\'' +
                ", is_reservation='" + is_reservation + '\'' +
                ", is_sell_up='" + is_sell_up + '\'' +
                ", is_tujia_reservation=" + is_tujia_reservation +
                ", is_voucher=" + is_voucher +
                ", l_content='" + l_content + '\'' +
                ", l_display='" + l_display + '\'' +
                ", l_price='" + l_price + '\'' +
                ", l_text='" + l_text + '\'' +
                ", left_time='" + left_time + '\'' +
                ", new_cat='" + new_cat + '\'' +
                ", product='" + product + '\'' +
                ", seven_refund='" + seven_refund + '\'' +
                ", short_title='" + short_title + '\'' +
                ", sp_type=" + sp_type +
                ", time_refund='" + time_refund + '\'' +
                ", title='" + title + '\'' +
                ", tujia_unit_info='" + tujia_unit_info + '\'' +
                ", unit_info='" + unit_info + '\'' +
                ", value='" + value + '\'' +
                ", fd_name='" + fd_name + '\'' +
                '}';
    }
}
