/*
 * Serializable, generically typed ArrayList subclass that adds no behaviour of its own.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressList<T> extends ArrayList<T> implements Serializable{
	
	private static final long serialVersionUID = 1L;

}
