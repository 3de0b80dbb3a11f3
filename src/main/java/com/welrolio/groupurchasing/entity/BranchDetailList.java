/*
 * Wraps a single list of BranchDetail entries as a serializable bean whose equals, hashCode and
 * toString each depend only on that list.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's shape, and
 * any change to its members alters it.
 */
public class BranchDetailList implements Serializable {

    private List<BranchDetail> branch_detail;

    public List<BranchDetail> getBranch_detail() {
        return branch_detail;
    }

    public void setBranch_detail(List<BranchDetail> branch_detail) {
        this.branch_detail = branch_detail;
    }

    /**
     * With a null list this returns 31; otherwise it returns 31 plus the list's hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((branch_detail == null) ? 0 : branch_detail.hashCode());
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
        BranchDetailList other = (BranchDetailList) obj;
        if (branch_detail == null) {
            if (other.branch_detail != null)
                return false;
        } else if (!branch_detail.equals(other.branch_detail))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BranchDetailList [branch_detail=" + branch_detail + "]";
    }
}
