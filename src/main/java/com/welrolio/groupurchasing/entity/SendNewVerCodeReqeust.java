/*
 * Serializable class with only a serialVersionUID, so its instances carry no data.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class SendNewVerCodeReqeust implements Serializable {

	private static final long	serialVersionUID	= 1L;
}
