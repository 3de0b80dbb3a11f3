/*
 * An empty serializable type with no fields or behaviour of its own.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class WelrolioCouponDetail implements Serializable {
	private static final long serialVersionUID = 1L;
}
