// Stand-in for the Alipay mini SDK's ProtocolType: the two protocols a request can speak, the
// mobile secure pay one (Msp) and the newer one.
package com.alipay.android.lib.plusin.protocol;

public enum ProtocolType {
    Msp,
    Dynamic
}
