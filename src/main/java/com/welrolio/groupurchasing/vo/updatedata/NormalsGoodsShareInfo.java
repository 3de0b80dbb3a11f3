/*
 * Four read-only strings for sharing a themed list: title, body text, link and image link. Nothing
 * here sets them, so each stays null unless filled from outside the class.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

/**
 * 专题分享信息
 */
public class NormalsGoodsShareInfo implements Serializable {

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
