/*
 * Bundles shop info with lists of goods, hotel offers and coupons plus a check flag. Instances are
 * compared, hashed and printed by the value of all five fields. The setters and getters store and
 * return the lists by reference. Edits a caller makes to a list it passed in or got back therefore
 * change this object's equals and hashCode results.
 */
package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.entity.movie.WelrolioCoupon;

import java.io.Serializable;
import java.util.List;

public class PushShopInfoNew implements Serializable {

    /**
     * Serializing this also writes the lists and their elements. BranchGood, HotelOffer,
     * WelrolioCoupon and the list classes used must be Serializable, or writeObject throws.
     */
    private static final long serialVersionUID = 1L;
    
    private PushShopInfo info;
    /**
     * Declared as List, so any implementation may be set. List.equals ignores the implementation
     * class, so an ArrayList and a LinkedList with equal elements in the same order match.
     */
    private List<BranchGood> glist;
    private List<HotelOffer> hotel_offer;
    private String is_check;
    private List<WelrolioCoupon> codes;
    
    public PushShopInfo getInfo() {
        return info;
    }
    public void setInfo(PushShopInfo info) {
        this.info = info;
    }
    public List<BranchGood> getGlist() {
        return glist;
    }
    public void setGlist(List<BranchGood> glist) {
        this.glist = glist;
    }
    public List<HotelOffer> getHotel_offer() {
        return hotel_offer;
    }
    public void setHotel_offer(List<HotelOffer> hotel_offer) {
        this.hotel_offer = hotel_offer;
    }
    public String getIs_check() {
        return is_check;
    }
    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }
    public List<WelrolioCoupon> getCodes() {
        return codes;
    }
    public void setCodes(List<WelrolioCoupon> codes) {
        this.codes = codes;
    }
    /**
     * Each list's hash depends on element order, so the same items in another order usually hash
     * differently. A null list adds 0 while an empty list adds 1, so null and empty are told
     * apart.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codes == null) ? 0 : codes.hashCode());
        result = prime * result + ((glist == null) ? 0 : glist.hashCode());
        result = prime * result + ((hotel_offer == null) ? 0 : hotel_offer.hashCode());
        result = prime * result + ((info == null) ? 0 : info.hashCode());
        result = prime * result + ((is_check == null) ? 0 : is_check.hashCode());
        return result;
    }
    /**
     * Lists match only with equal elements in the same positions, so [a, b] and [b, a] differ, and
     * a null list never equals an empty one.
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
        PushShopInfoNew other = (PushShopInfoNew) obj;
        if (codes == null) {
            if (other.codes != null) {
                return false;
            }
        } else if (!codes.equals(other.codes)) {
            return false;
        }
        if (glist == null) {
            if (other.glist != null) {
                return false;
            }
        } else if (!glist.equals(other.glist)) {
            return false;
        }
        if (hotel_offer == null) {
            if (other.hotel_offer != null) {
                return false;
            }
        } else if (!hotel_offer.equals(other.hotel_offer)) {
            return false;
        }
        if (info == null) {
            if (other.info != null) {
                return false;
            }
        } else if (!info.equals(other.info)) {
            return false;
        }
        if (is_check == null) {
            if (other.is_check != null) {
                return false;
            }
        } else if (!is_check.equals(other.is_check)) {
            return false;
        }
        return true;
    }
    @Override
    public String toString() {
        return "PushShopInfoNew [info=" + info + ", glist=" + glist + ", hotel_offer=" + hotel_offer + ", is_check=" + is_check + ", codes=" + codes + "]";
    }

}
