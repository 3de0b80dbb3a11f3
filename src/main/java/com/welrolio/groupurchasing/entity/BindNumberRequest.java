/*
 * Holds two strings, mobile and mobileEncode, as a serializable bean whose equals and hashCode use
 * both fields, so two requests match only when both strings are equal or both are null.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class BindNumberRequest implements Serializable {

    /**
     * Fixed at 1, so the stream identifier does not change when members are added or reordered.
     */
    private static final long serialVersionUID = 1L;

    private String mobile;

    private String mobileEncode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileEncode() {
        return mobileEncode;
    }

    public void setMobileEncode(String mobileEncode) {
        this.mobileEncode = mobileEncode;
    }

    /**
     * With both fields null this gives 31 * (31 * 1 + 0) + 0 = 961. With only mobileEncode set to
     * "a", whose String hash is 97, it gives 1058.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
        result = prime * result + ((mobileEncode == null) ? 0 : mobileEncode.hashCode());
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
        BindNumberRequest other = (BindNumberRequest) obj;
        if (mobile == null) {
            if (other.mobile != null)
                return false;
        } else if (!mobile.equals(other.mobile))
            return false;
        if (mobileEncode == null) {
            if (other.mobileEncode != null)
                return false;
        } else if (!mobileEncode.equals(other.mobileEncode))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BindNumberRequest [mobile=" + mobile + ", mobileEncode=" + mobileEncode + "]";
    }

}
