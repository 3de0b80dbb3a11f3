// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk): a payment request, filled from the
// server's order answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.io.Serializable;

public class PayReq extends BaseReq implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
