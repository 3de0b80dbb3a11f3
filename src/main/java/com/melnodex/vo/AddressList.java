/*
 * Typed ArrayList used as the list type for address entries, with a fixed serialVersionUID.
 */
package com.melnodex.vo;

import java.util.ArrayList;

/**
 * 地址列表（省、市或区）
 */
public class AddressList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
}
