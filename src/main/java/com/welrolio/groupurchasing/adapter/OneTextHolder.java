/*
 * Caches a row's single title view for reuse on rebind.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class OneTextHolder {
	TextView titleText;
}
