/*
 * Formats a distance given in metres and a duration given in seconds as short Chinese display
 * strings; each method works only from its argument.
 */
package com.welrolio.groupurchasing.utils;

public class DistanceTool {

	public static String getDistanceStr(float mDistance) {
		if (mDistance < 1000) { // m
			return String.valueOf(mDistance) + "米";
		} else { // km
			float distance = mDistance / 1000;
			// For example 1234 m gives 1.234, times 10 rounds to 12, and dividing by 10.0 gives
			// 1.2公里; values under 1000 keep the raw float text, such as 850.0米.
			double distanceResult = Math.round(distance * 10) / 10.0;
			return String.valueOf(distanceResult) + "公里";
		}
	}
	
	/**
	 * 格式化驾车或步行时间
	 * @param duration 单位秒
	 * @return 小时或分钟 (几小时几分钟,或几分钟)
	 */
	public static String getDurationStr(long duration) {
		if (duration <= 60) {
			return "约1分钟";
		} 
		int minutes = (int) (duration / 60);
		if (minutes < 60) {
			return "约" + minutes + "分钟";
		}
		// For example 90000 s is 1500 minutes, or 25 hours, so it prints 1天1小时0分钟; zero parts are
		// still printed.
		int hours = minutes / 60;
		minutes = minutes % 60; //余下的分钟
		if (hours < 24) {
			return "约" + hours + "小时" + minutes + "分钟";
		}
		int days = hours / 24;
		hours = hours % 24; //余下的小时
		return "约" + days + "天" + hours + "小时" + minutes + "分钟";
	}
}
