/*
 * Plain holder for one cached response entry, with name, key, value, MD5 and time as strings.
 */
package com.melnodex.vo;

/**
 * 接口数据缓存的一条：名称、校验 key、内容、MD5 和时间
 */
public class CacheData {
    private String name;
    private String key;
    private String value;
    /**
     * Stored as given; nothing here computes or compares it.
     */
    private String md5;
    /**
     * Kept as text, with no format enforced here.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
