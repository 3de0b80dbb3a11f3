/*
 * One search history entry with id, userid and content. All three have setters, but only userid
 * and content have getters, so id can be set and not read back through this class.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索历史记录
 */
public class HistoryRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userid;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
