package com.melnodex.widget.banner;

/** 广告位实体。 */
public class AdsLooper$AdsEntity {
    /* 图片URL */

    private String imageUrl;

    /* 数据包 */
    private Object data;

    /**
     * A plain holder. data goes back untouched to onEntryClick.
     */
    public final String getImageUrl() {
	return imageUrl;
    }

    public final void setData(Object data) {
	this.data = data;
    }

    public final void setImageUrl(String imageUrl) {
	this.imageUrl = imageUrl;
    }

    public final Object getData() {
	return data;
    }
}
