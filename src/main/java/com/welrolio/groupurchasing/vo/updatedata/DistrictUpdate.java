/*
 * Wraps an area update whose data holds two lists, District entries and Subway entries. Both are
 * reached through getUpdate_data().getDistricts() or getSubways().
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 区域和地铁更新（update_type为2）
 */
public class DistrictUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String update_type;

    private DistrictList update_data;

    public DistrictList getUpdate_data() {
        return update_data;
    }

    public static class DistrictList implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<District> districts;

        private List<Subway> subways;

        public List<District> getDistricts() {
            return districts;
        }

        public List<Subway> getSubways() {
            return subways;
        }
    }
}
