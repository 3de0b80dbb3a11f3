package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No equals or hashCode here, so two lists with the same content still compare by identity.
 */
public class OtherGoodsList implements Serializable {

    /**
     * Fixed at 1. Changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String relationId;
    private String tag;
    private List<OtherGoods> goods_list;

    /**
     * @return the relationId
     */
    public String getRelationId() {
        return relationId;
    }

    /**
     * @param relationId the relationId to set
     */
    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return the goods_list
     */
    public List<OtherGoods> getGoods_list() {
        return goods_list;
    }

    /**
     * @param goods_list the goods_list to set
     */
    public void setGoods_list(List<OtherGoods> goods_list) {
        // Keeps the caller's list reference as passed, so later changes to that list show through
        // this object.
        this.goods_list = goods_list;
    }

    @Override
    public String toString() {
        return "OtherGoodsList [tag=" + tag + ", relationId=" + relationId
                + ", goods_list=" + goods_list + "]";
    }

}
