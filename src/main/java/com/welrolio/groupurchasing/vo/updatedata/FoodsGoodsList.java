/*
 * Wraps one page of restaurant results: a flag string and an ordered list of Foods entries, on top
 * of the paging fields that BaseGoodsList supplies. equals and hashCode chain to the superclass
 * and then add these two fields. toString mixes inherited getters with the local fields.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.util.ArrayList;

public class FoodsGoodsList extends BaseGoodsList {

    private static final long serialVersionUID = 1L;

    private String isShowAppointment;
    private ArrayList<Foods> fd_list;

    /**
     * Leaves both fields null. The superclass no-arg constructor still runs implicitly.
     */
    public FoodsGoodsList() {
    }

    public FoodsGoodsList(String isShowAppointment, ArrayList<Foods> fd_list) {
        super();
        this.isShowAppointment = isShowAppointment;
        this.fd_list = fd_list;
    }

    public String getIsShowAppointment() {
        return isShowAppointment;
    }

    public ArrayList<Foods> getFd_list() {
        return fd_list;
    }

    public void setIsShowAppointment(String isShowAppointment) {
        this.isShowAppointment = isShowAppointment;
    }

    public void setFd_list(ArrayList<Foods> fd_list) {
        this.fd_list = fd_list;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the superclass hash, so two lists with equal local fields but different
        // inherited state usually hash apart.
        int result = super.hashCode();
        result = prime * result + ((fd_list == null) ? 0 : fd_list.hashCode());
        result = prime * result + ((isShowAppointment == null) ? 0 : isShowAppointment.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Inherited state has to match before the two local fields are compared.
        if (!super.equals(obj))
            return false;
        FoodsGoodsList other = (FoodsGoodsList) obj;
        // The lists compare element by element in order through Foods.equals, which itself
        // compares each entry's packages.
        if (fd_list == null) {
            if (other.fd_list != null)
                return false;
        } else if (!fd_list.equals(other.fd_list))
            return false;
        if (isShowAppointment == null) {
            if (other.isShowAppointment != null)
                return false;
        } else if (!isShowAppointment.equals(other.isShowAppointment))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // The labels here differ from the getter names: type comes from getList_type and pageSize
        // from getPage_size.
        return "FoodsGoodsList [type=" + getList_type() + ", count=" + getCount()
                + ", isShowAppointment=" + isShowAppointment + ", offset=" + getOffset()
                + ", pageSize=" + getPage_size() + ", time=" + getTime() + ", fd_list=" + fd_list
                + "]";
    }

}
