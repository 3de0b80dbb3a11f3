/*
 * Formats an int with at least two digits, so 5 becomes "05".
 */
package com.welrolio.groupurchasing.utils;

import java.text.DecimalFormat;

public class NumberHelper {
	
	public static String LeftPad_Tow_Zero(int str){
        DecimalFormat format = new DecimalFormat("00");
        return format.format(str);
	}
}
