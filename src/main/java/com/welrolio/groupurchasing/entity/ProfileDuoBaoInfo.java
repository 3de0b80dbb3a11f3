/*
 * Carries a prize count, a whole-number balance and two URL strings, and compares and hashes
 * instances by the value of all four fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class ProfileDuoBaoInfo implements Serializable {

    private static final long serialVersionUID = 4127714448306720677L;

    /**
     * Ints default to 0, so an instance never set compares equal to one explicitly set to 0 and 0.
     */
    private int prizes_count;
    /**
     * Holds whole numbers only, so a fractional amount cannot be stored here without scaling.
     */
    private int balance;
    private String raiders_url;
    private String epurse_url;

    public int getPrizes_count() {
        return prizes_count;
    }

    public void setPrizes_count(int prizes_count) {
        this.prizes_count = prizes_count;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getRaiders_url() {
        return raiders_url;
    }

    public void setRaiders_url(String raiders_url) {
        this.raiders_url = raiders_url;
    }

    public String getEpurse_url() {
        return epurse_url;
    }

    public void setEpurse_url(String epurse_url) {
        this.epurse_url = epurse_url;
    }

    @Override
    public String toString() {
        return "ProfileDuoBaoInfo [prizes_count=" + prizes_count + ", balance=" + balance + ", raiders_url=" + raiders_url + ", epurse_url=" + epurse_url + "]";
    }

    /**
     * Ints go in as they are and strings by their hash, with null as 0. With every field 0 or null
     * the result is 31^4 = 923521. With balance 2 and the rest unset, it is ((31+2)*31*31)*31 =
     * 983103.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + balance;
        result = prime * result + ((epurse_url == null) ? 0 : epurse_url.hashCode());
        result = prime * result + prizes_count;
        result = prime * result + ((raiders_url == null) ? 0 : raiders_url.hashCode());
        return result;
    }

    /**
     * Checks the exact class first, then the int fields with != before the string fields. The
     * order affects only which difference is found first, not the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ProfileDuoBaoInfo other = (ProfileDuoBaoInfo) obj;
        if (balance != other.balance) {
            return false;
        }
        if (epurse_url == null) {
            if (other.epurse_url != null) {
                return false;
            }
        } else if (!epurse_url.equals(other.epurse_url)) {
            return false;
        }
        if (prizes_count != other.prizes_count) {
            return false;
        }
        if (raiders_url == null) {
            if (other.raiders_url != null) {
                return false;
            }
        } else if (!raiders_url.equals(other.raiders_url)) {
            return false;
        }
        return true;
    }

}
