/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat, because SimpleDateFormat
 * instances are not thread-safe.
 */
package com.welrolio.groupurchasing.adapter;

import java.text.SimpleDateFormat;

/**
 * 日期格式化线程局部变量。
 */
final  class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
