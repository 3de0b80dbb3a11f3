/*
 * Describes one city, by id and name, with two counts kept as strings and a list of BranchInfo
 * entries, as a serializable bean. equals and hashCode cover all five fields, so two details match
 * only when the id, the name, both count strings and the whole branch list are equal, the list in
 * the same order.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class BranchDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    private String city_id;

    private String city_name;

    /**
     * branch_sum and sum are held as text, so no numeric check or arithmetic happens here, and
     * "10" and "010" are different values to equals.
     */
    private String branch_sum;

    private String sum;

    /**
     * Stored and returned as the same list reference, so edits made through getBranch_info change
     * this object and its hashCode.
     */
    private List<BranchInfo> branch_info;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getBranch_sum() {
        return branch_sum;
    }

    public void setBranch_sum(String branch_sum) {
        this.branch_sum = branch_sum;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<BranchInfo> getBranch_info() {
        return branch_info;
    }

    public void setBranch_info(List<BranchInfo> branch_info) {
        this.branch_info = branch_info;
    }

    @Override
    public String toString() {
        return "BranchDetail [city_id=" + city_id + ", city_name=" + city_name + ", branch_sum=" + branch_sum
                + ", sum=" + sum + ", branch_info=" + branch_info + "]";
    }

    /**
     * Hashes the fields in alphabetical order, branch_info first. A null field adds 0, so with
     * everything null the result is 31 to the fifth power, 28629151.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((branch_info == null) ? 0 : branch_info.hashCode());
        result = prime * result + ((branch_sum == null) ? 0 : branch_sum.hashCode());
        result = prime * result + ((city_id == null) ? 0 : city_id.hashCode());
        result = prime * result + ((city_name == null) ? 0 : city_name.hashCode());
        result = prime * result + ((sum == null) ? 0 : sum.hashCode());
        return result;
    }

    /**
     * Uses getClass, so an instance of a subclass is never equal to a plain BranchDetail, and an
     * empty branch_info does not match a null one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BranchDetail other = (BranchDetail) obj;
        if (branch_info == null) {
            if (other.branch_info != null)
                return false;
        } else if (!branch_info.equals(other.branch_info))
            return false;
        if (branch_sum == null) {
            if (other.branch_sum != null)
                return false;
        } else if (!branch_sum.equals(other.branch_sum))
            return false;
        if (city_id == null) {
            if (other.city_id != null)
                return false;
        } else if (!city_id.equals(other.city_id))
            return false;
        if (city_name == null) {
            if (other.city_name != null)
                return false;
        } else if (!city_name.equals(other.city_name))
            return false;
        if (sum == null) {
            if (other.sum != null)
                return false;
        } else if (!sum.equals(other.sum))
            return false;
        return true;
    }
}
