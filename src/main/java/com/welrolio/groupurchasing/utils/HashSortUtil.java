/*
 * Orders maps of strings by the value under one key, either as numbers parsed to double or as
 * plain strings, ascending or descending as set in the constructor.
 */
package com.welrolio.groupurchasing.utils;

import java.util.Comparator;
import java.util.HashMap;

public class HashSortUtil implements Comparator<HashMap<String, String>> {
	private boolean	isAsc; // 是否升序
	private boolean	isNum; // 是否是数字类型排序
	private String	key;   // 排序字段

	public HashSortUtil(boolean isAsc, boolean isNum, String key) {
		this.isAsc = isAsc;
		this.isNum = isNum;
		this.key = key;
	}

	@Override
	public int compare(HashMap<String, String> m, HashMap<String, String> m1) {
		int ret = 0;
		String data1 = m.get(key);
		String data2 = m1.get(key);
		// Numeric mode puts "9" before "10", while string mode puts "10" first; equal numbers give
		// 0. A missing key or non-numeric text makes parsing or compareTo throw.
		if (isNum) {
			if (Double.parseDouble(data1) > Double.parseDouble(data2)) {
				ret = isAsc ? 1 : -1;
			} else if (Double.parseDouble(data1) < Double.parseDouble(data2)) {
				ret = isAsc ? -1 : 1;
			}
		} else {
			ret = isAsc ? data1.compareTo(data2) : data2.compareTo(data1);
		}
		return ret;
	}

}
