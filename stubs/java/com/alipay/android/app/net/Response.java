// Stand-in for the Alipay mini SDK's Response: the answer to a request, tagged with its protocol.
package com.alipay.android.app.net;

import com.alipay.android.lib.plusin.protocol.ProtocolType;

public class Response {
    private ProtocolType protocolType;

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }
}
