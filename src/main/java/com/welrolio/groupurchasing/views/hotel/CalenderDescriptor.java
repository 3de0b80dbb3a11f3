/*
 * Base element for calendar list rows, tagging each as month body or month title with a fixed type
 * code.
 */
package com.welrolio.groupurchasing.views.hotel;

/**
 * 自定义日历元素基类
 */

public class CalenderDescriptor {
    public static final int MONTH_BODY = 0;
    public static final int MONTH_TITLE = 1;
    public final int type;

    public CalenderDescriptor(int type) {
        this.type = type;
    }
}
