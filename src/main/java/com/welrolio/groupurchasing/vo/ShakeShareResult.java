/*
 * The response after sharing, holding type, title and content strings. Each is exposed by a getter
 * only.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 摇一摇分享后的结果
 */
public class ShakeShareResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
