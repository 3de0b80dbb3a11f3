/*
 * One nearby user's draw message: a hide_name and a msg string, both read-only.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 身边用户的抽奖活动
 */
public class ShakeAcUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hide_name;
    private String msg;

    public String getHide_name() {
        return hide_name;
    }

    public String getMsg() {
        return msg;
    }
}
