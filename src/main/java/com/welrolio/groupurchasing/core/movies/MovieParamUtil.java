/*
 * Static helpers for building movie API parameters: one turns epoch milliseconds into a yyyy-MM-dd
 * date string and the other hashes a string to lowercase SHA-256 hex.
 */
package com.welrolio.groupurchasing.core.movies;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电影接口参数辅助类
 */

public class MovieParamUtil {
	
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * The millisecond value is formatted in the JVM's default time zone, so a value of 0 prints as
	 * 1970-01-01 only where that zone is UTC or east of it up to the next midnight.
	 */
	public static String formatDate(long dateMillis) {
		return dateFormat.format(new Date(dateMillis));
	}
	
	public static String sha256Hex(String original) {
		MessageDigest messageDigest;
		String encodeStr = "";
		// String.getBytes() without a charset encodes with the platform default charset; a null
		// argument throws NullPointerException here.
		byte[] byteArray = original.getBytes();
		byte[] messageDigestArray;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
			messageDigest.update(byteArray);
			messageDigestArray = messageDigest.digest();
			for (int i = 0; i < messageDigestArray.length; i++) {
				// Masking with 255 maps a negative byte such as -1 to 255, giving "ff"; a
				// one-digit result such as 0x0a becomes "0a", so the 32 digest bytes always yield
				// 64 characters.
				String hextInOne = Integer.toHexString(messageDigestArray[i] & 255);
				if (hextInOne.length() == 1) {
					encodeStr += "0";
				}
				encodeStr += hextInOne;
			}
		} catch (NoSuchAlgorithmException e) {
			// Callers get null, not a partial string, when SHA-256 cannot be obtained.
			encodeStr = null;
		}
		return encodeStr;
	}
}
