/*
 * Holds two optional drawables for one display request, one shown while loading and one on
 * failure. Either may stay null, since nothing here sets a default.
 */
package com.melnodex.bitmap;

import android.graphics.drawable.Drawable;

/**
 * 一次图片显示的配置：加载中和加载失败时显示的图片。
 */
public class BitmapDisplayConfig {
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }
}
