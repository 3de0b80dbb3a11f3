/*
 * The outer class has no fields of its own. The nested static PrevueUrl holds one html string and
 * can be created without any PrevueData instance.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 影片预告片
 */
public class PrevueData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 预告片播放页
     */
    public static class PrevueUrl implements Serializable {

        private static final long serialVersionUID = 1L;

        private String html;

        public String getHtml() {
            return html;
        }
    }
}
