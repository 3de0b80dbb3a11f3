package com.melnodex.widget.banner;

/** 广告位滚动条点击事件监听器。 */
public interface AdsLooper$OnGalleryClickListener {

    /**
     * 点击事件回调
     * 
     * @param entry
     *            广告位实体。
     */
    void onEntryClick(AdsLooper$AdsEntity entry);
}
