/*
 * Serializable holder for ten strings that describe a device and hotspot linked to a merchant:
 * ids, version, names, hotspot MAC, a parameter, a timestamp and a logo. It has only plain getters
 * and setters, with no validation, equality override or toString, and every value, including the
 * timestamp, stays a string.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * renaming a member stops older serialized data from loading.
 */
public class ShopWifiResultData implements Serializable{

    // 设备ID
    private String dev_id;
    // 设备版本
    private String devver;
    // 商家ID
    private String fd_id;
    // 商家名称
    private String fd_name;
    // 热点名称
    private String oext;
    // 热点MAC
    private String omac;
    // 加密参数
    private String p;
    // AP热点ID
    private String sp_id;
    // 时间戳
    private String st;
    // 商家Logo
    private String u;

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDevver() {
        return devver;
    }

    public void setDevver(String devver) {
        this.devver = devver;
    }

    public String getFd_id() {
        return fd_id;
    }

    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }

    public String getFd_name() {
        return fd_name;
    }

    public void setFd_name(String fd_name) {
        this.fd_name = fd_name;
    }

    public String getOext() {
        return oext;
    }

    public void setOext(String oext) {
        this.oext = oext;
    }

    public String getOmac() {
        return omac;
    }

    public void setOmac(String omac) {
        this.omac = omac;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getSp_id() {
        return sp_id;
    }

    public void setSp_id(String sp_id) {
        this.sp_id = sp_id;
    }

    /**
     * The timestamp is returned as the raw string that was set, or null when unset, and callers
     * must parse it themselves.
     */
    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }
}
