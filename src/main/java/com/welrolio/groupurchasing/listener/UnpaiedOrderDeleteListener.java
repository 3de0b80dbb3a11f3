/*
 * Listener receiving the order id of an unpaid order to delete.
 */
package com.welrolio.groupurchasing.listener;

/**
 * 删除未支付订单的接口监听
 */
public interface UnpaiedOrderDeleteListener {
	public void onUnpaiedOrderDeleteListener(String orderId);
}
