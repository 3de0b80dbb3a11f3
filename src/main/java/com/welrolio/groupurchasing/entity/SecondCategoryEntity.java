/*
 * Second-level category bean with four string fields: name, count, id and image. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and any change to the
 * members changes it.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 二级分类
 */
public class SecondCategoryEntity implements Serializable {

    private String cate_name;
    /**
     * The count is held as a string, so numeric use needs a parse, and it may be null.
     */
    private String num;
    private String s_cate_id;
    private String cate_img;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getS_cate_id() {
        return s_cate_id;
    }

    public void setS_cate_id(String s_cate_id) {
        this.s_cate_id = s_cate_id;
    }

    public String getCate_img() {
        return cate_img;
    }

    public void setCate_img(String cate_img) {
        this.cate_img = cate_img;
    }

    @Override
    public String toString() {
        // Lists the fields in reverse declaration order, with each value in single quotes.
        return "SecondCategoryEntity{" +
                "cate_img='" + cate_img + '\'' +
                ", s_cate_id='" + s_cate_id + '\'' +
                ", num='" + num + '\'' +
                ", cate_name='" + cate_name + '\'' +
                '}';
    }
}
