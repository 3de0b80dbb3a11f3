package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Declares only serialVersionUID, so instances carry no data.
 */
public class Signiture implements Serializable {
	private static final long serialVersionUID = 1L;
}
