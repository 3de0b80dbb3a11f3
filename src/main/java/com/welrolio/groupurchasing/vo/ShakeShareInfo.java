/*
 * Content for sharing a shake result: title, body, url and img_url, all read-only strings.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 摇一摇分享信息
 */
public class ShakeShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String body;
    private String url;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }
}
