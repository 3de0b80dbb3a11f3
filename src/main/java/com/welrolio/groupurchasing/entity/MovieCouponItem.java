/*
 * Serializable type with no fields of its own, so its instances carry no data.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MovieCouponItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
