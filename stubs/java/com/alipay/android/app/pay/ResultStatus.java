// Stand-in for the Alipay mini SDK's ResultStatus: the result code and memo of a payment.
package com.alipay.android.app.pay;

public final class ResultStatus {
    private static final ResultStatus FAILED = new ResultStatus(4000, "订单支付失败");

    private final int code;
    private final String memo;

    private ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public static ResultStatus getFailedStatus() {
        return FAILED;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    /** The result string the SDK hands back: resultStatus={code};memo={memo};result={}. */
    public String toResultString() {
        return "resultStatus={" + code + "};memo={" + memo + "};result={}";
    }
}
