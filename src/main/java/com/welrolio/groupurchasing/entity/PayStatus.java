/*
 * Describes the result page of a payment: the trade number, amount, status texts, button and
 * navigation targets, the issued codes and any sub-trades, plus two optional check-in blocks.
 * CheckInInfo and TjInfo both carry check-in and check-out dates, a status and a success flag. The
 * flag is a String in one and an int in the other, and each answers paySuccess with its own
 * comparison. Nothing in this class ties is_tujia to which check-in block is filled, so each field
 * is read on its own.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class PayStatus implements Serializable {


    private static final long serialVersionUID = 1L;

    private String amount;
    private String status;
    private String status_name;
    private String trade_no;
    private String product;
    private String btname;
    private String msg;
    private String goTo;
    private String goto_type;
    private String is_welrolio_code;
    private String code_type;
    /**
     * Holds the issued codes; code_type and is_welrolio_code sit beside the list as text, and
     * nothing here checks that they agree with it.
     */
    private List<CodeBean> codes;
    private String free_msg;
    private String itemdetail;
    /**
     * Nested statuses for sub-trades; the getter returns this list itself, not a copy.
     */
    private List<SubPayStatus> sub_trade;
    /**
     * Separate from status: both fields are text and are set independently.
     */
    private String status_code;
    /**
     * 代表支付状态页面的显示方式(服务器判断) 0. 一元支付 1，普通支付 2，分销支付 3，活动支付
     */
    private int sp_type;

    /**
     * Check-in block for ordinary orders; it stays null unless set.
     */
    private CheckInInfo checkin_info;


    // //////////////////// 途家专属 ////////////////////////
    private int is_tujia; // 1.是途家订单 0.是普通订单
    /**
     * Kept as text, so the values in the trailing note must be compared as strings; nothing in
     * this class interprets them.
     */
    private String tujia_status_code; // 途家 状态码, 0正常 1降级
    /**
     * Check-in block used with is_tujia. TjInfo is an inner class, so a new instance can only be
     * created through an existing PayStatus, as in status.new TjInfo().
     */
    private TjInfo tujia_checkin_info;

    /**
     * A new instance reports 0 here, the int default, which the field note gives as the first
     * display mode; an unset value cannot be told apart from an explicit 0.
     */
    public int getSp_type() {
        return sp_type;
    }

    public void setSp_type(int sp_type) {
        this.sp_type = sp_type;
    }

    public CheckInInfo getCheckin_info() {
        return checkin_info;
    }

    public void setCheckin_info(CheckInInfo checkin_info) {
        this.checkin_info = checkin_info;
    }

    public String getFree_msg() {
        return free_msg;
    }

    public void setFree_msg(String free_msg) {
        this.free_msg = free_msg;
    }

    /**
     * As with sp_type, an unset is_tujia reads as 0, which the field note gives as the
     * ordinary-order value.
     */
    public int getIs_tujia() {
        return is_tujia;
    }

    public void setIs_tujia(int is_tujia) {
        this.is_tujia = is_tujia;
    }

    public TjInfo getTujia_checkin_info() {
        return tujia_checkin_info;
    }

    public void setTujia_checkin_info(TjInfo tujia_checkin_info) {
        this.tujia_checkin_info = tujia_checkin_info;
    }

    public String getTujia_status_code() {
        return tujia_status_code;
    }

    public void setTujia_status_code(String tujia_status_code) {
        this.tujia_status_code = tujia_status_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBtname() {
        return btname;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGoTo() {
        return goTo;
    }

    public void setGoTo(String goTo) {
        this.goTo = goTo;
    }

    public String getGoto_type() {
        return goto_type;
    }

    public void setGoto_type(String goto_type) {
        this.goto_type = goto_type;
    }

    public String getIs_welrolio_code() {
        return is_welrolio_code;
    }

    public void setIs_welrolio_code(String is_welrolio_code) {
        this.is_welrolio_code = is_welrolio_code;
    }

    public List<CodeBean> getCodes() {
        return codes;
    }

    public void setCodes(List<CodeBean> codes) {
        this.codes = codes;
    }

    public String getItemdetail() {
        return itemdetail;
    }

    public void setItemdetail(String itemdetail) {
        this.itemdetail = itemdetail;
    }

    public List<SubPayStatus> getSub_trade() {
        return sub_trade;
    }

    public void setSub_trade(List<SubPayStatus> sub_trade) {
        this.sub_trade = sub_trade;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }


    /**
     * Prints the general fields and the is_tujia group. sp_type, checkin_info, free_msg and
     * status_code are not part of the output, so logs of this object do not show them.
     */
    @Override
    public String toString() {
        return "PayStatus{" +
                "amount='" + amount + '\'' +
                ", status='" + status + '\'' +
                ", status_name='" + status_name + '\'' +
                ", trade_no='" + trade_no + '\'' +
                ", product='" + product + '\'' +
                ", btname='" + btname + '\'' +
                ", msg='" + msg + '\'' +
                ", goTo='" + goTo + '\'' +
                ", goto_type='" + goto_type + '\'' +
                ", is_welrolio_code='" + is_welrolio_code + '\'' +
                ", code_type='" + code_type + '\'' +
                ", codes=" + codes +
                ", itemdetail='" + itemdetail + '\'' +
                ", sub_trade=" + sub_trade +
                ", is_tujia=" + is_tujia +
                ", tujia_status_code='" + tujia_status_code + '\'' +
                ", tujia_checkin_info=" + tujia_checkin_info +
                '}';
    }


    /**
     * A static nested class, so it can be built without a PayStatus; its success flag is text,
     * unlike TjInfo's int flag.
     */
    public static class CheckInInfo implements Serializable {

        private String checkin_date;
        private String checkout_date;
        private String is_ok; // 1.成功
        private String status;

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

        public String getIs_ok() {
            return is_ok;
        }

        public void setIs_ok(String is_ok) {
            this.is_ok = is_ok;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Calls equals on the constant, so a null is_ok yields false instead of throwing. Only the
         * exact text "1" counts as success; " 1" or "01" give false.
         */
        public boolean paySuccess() {
            return "1".equals(is_ok) ? true : false;
        }

    }

    /**
     * A non-static inner class, so each instance keeps a reference to the PayStatus that created
     * it, and serializing a TjInfo also writes that enclosing object.
     */
    public class TjInfo implements Serializable {
        private String checkin_date;
        private String checkout_date;
        private String status;
        /**
         * An int, so an unset value is 0 and paySuccess then reports false.
         */
        private int is_ok; // 1.成功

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

        public int getIs_ok() {
            return is_ok;
        }

        public void setIs_ok(int is_ok) {
            this.is_ok = is_ok;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Plain integer comparison: any value other than 1, including the default 0, means not
         * successful.
         */
        public boolean paySuccess() {
            return is_ok == 1 ? true : false;
        }

        /**
         * Prints all four fields with the dates and status in quotes; a null date prints as 'null'
         * inside the quotes.
         */
        @Override
        public String toString() {
            return "TjInfo{" +
                    "checkin_date='" + checkin_date + '\'' +
                    ", checkout_date='" + checkout_date + '\'' +
                    ", status='" + status + '\'' +
                    ", is_ok=" + is_ok +
                    '}';
        }
    }

}
