/*
 * Bundles a DateInfo and a CustomerInfo in one Serializable object, so whenever they are non-null,
 * both referenced objects must be serializable too for serialization to succeed. equals and
 * hashCode hand off to those two objects' own equals and hashCode, checking customer_info first.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class TickeInfo implements Serializable {
    private static final long serialVersionUID = -5266405696362349506L;
    private DateInfo date_info;
    private CustomerInfo customer_info;

    public DateInfo getDate_info() {
        return date_info;
    }

    public void setDate_info(DateInfo date_info) {
        this.date_info = date_info;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    @Override
    public int hashCode() {
        // Starts at 1, so with both parts null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((customer_info == null) ? 0 : customer_info.hashCode());
        result = prime * result
                + ((date_info == null) ? 0 : date_info.hashCode());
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
        TickeInfo other = (TickeInfo) obj;
        if (customer_info == null) {
            if (other.customer_info != null)
                return false;
        } else if (!customer_info.equals(other.customer_info))
            return false;
        if (date_info == null) {
            if (other.date_info != null)
                return false;
        } else if (!date_info.equals(other.date_info))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on both parts and prints null for a missing one.
        return "TickeInfo [date_info=" + date_info + ", customer_info="
                + customer_info + "]";
    }
}
