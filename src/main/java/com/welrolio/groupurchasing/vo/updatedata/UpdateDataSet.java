/*
 * Bundles the categories, districts, subways and payment ways refreshed at startup. Unlike the
 * read-only classes beside it, every field has a setter, so the set can be assembled piece by
 * piece. The getters return the stored lists themselves, so edits made through them change this
 * set.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import com.welrolio.groupurchasing.entity.Payways;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动时更新的分类、区域、地铁和支付方式
 */
public class UpdateDataSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<Category> categorys;
    private ArrayList<District> districts;
    private ArrayList<Subway> subways;
    /**
     * payWays is a single Payways object, not a list.
     */
    private Payways payWays;

    public ArrayList<Category> getCategorys() {
        return categorys;
    }

    public void setCategorys(ArrayList<Category> categorys) {
        this.categorys = categorys;
    }

    public ArrayList<District> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<District> districts) {
        this.districts = districts;
    }

    public ArrayList<Subway> getSubways() {
        return subways;
    }

    public void setSubways(ArrayList<Subway> subways) {
        this.subways = subways;
    }

    public Payways getPayWays() {
        return payWays;
    }

    public void setPayWays(Payways payWays) {
        this.payWays = payWays;
    }
}
