/*
 * Groups cinemas into three independent lists: the user's own cinemas, nearby cinemas and
 * group-buy showings. Each list is null until its setter runs, and nothing keeps a cinema out of
 * more than one list.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class CinemaList implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable across builds while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /** 我的影院 */
    private List<Cinema> myCinemas;
    /** 附近影院 */
    private List<Cinema> cinemas;
    /** 团购场次 */
    private List<Cinema> groupBuyList;

    public List<Cinema> getMyCinemas() {
        return myCinemas;
    }

    public void setMyCinemas(List<Cinema> myCinemas) {
        this.myCinemas = myCinemas;
    }

    public List<Cinema> getCinemas() {
        return cinemas;
    }

    public void setCinemas(List<Cinema> cinemas) {
        this.cinemas = cinemas;
    }

    public List<Cinema> getGroupBuyList() {
        return groupBuyList;
    }

    public void setGroupBuyList(List<Cinema> groupBuyList) {
        this.groupBuyList = groupBuyList;
    }

    @Override
    public String toString() {
        return "CinemaList [myCinemas=" + myCinemas + ", cinemas=" + cinemas + ", groupBuyList=" + groupBuyList + "]";
    }

}
