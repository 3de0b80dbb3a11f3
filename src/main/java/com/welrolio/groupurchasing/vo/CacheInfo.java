/*
 * A Serializable type with no state beyond its serialVersionUID.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

public class CacheInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
