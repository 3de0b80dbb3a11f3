/*
 * Tags a calendar row as month title (1) or month body (0) through its fixed type.
 */
package com.welrolio.groupurchasing.views.elongCalend;

public class CalenderDescriptor{
	public static final int MONTH_TITLE = 1;
	public static final int MONTH_BODY = 0;
	public final int type;

	public CalenderDescriptor( int type){
		this.type = type;
	}
}
