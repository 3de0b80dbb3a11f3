// Stand-in for the Alipay mini SDK's InteractionData: the session data of one pay dialogue, carried
// with a request. The stand-in carries none.
package com.alipay.android.app.data;

public class InteractionData {
}
