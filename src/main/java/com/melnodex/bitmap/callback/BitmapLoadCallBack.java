/*
 * Default display logic for image loads. The loader calls the long forms, which drop uri and
 * source and fall through to the short forms, which put the result into the view. An ImageView
 * gets the image itself; any other view gets it as its background. Overriding a long form skips
 * its short form entirely.
 */
package com.melnodex.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;

/**
 * 图片加载回调，在主线程调用。加载器调用 onLoadCompleted/onLoadFailed；
 * 没被覆盖时交给较短的同名回调，由它把图片放进控件。
 * 子类覆盖其中任何一个即可接管显示。
 */
public abstract class BitmapLoadCallBack<T extends View> {

    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
        onLoadCompleted(container, bitmap, config);
    }

    /** 默认：图片控件显示这张图，其他控件用它做背景 */
    public void onLoadCompleted(T container, Bitmap bitmap, BitmapDisplayConfig config) {
        // A non-ImageView gets a BitmapDrawable built with the view's Resources, so it is sized
        // for the screen density.
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    public void onLoadFailed(T container, String uri, Drawable drawable) {
        onLoadFailed(container, drawable);
    }

    /** 默认：显示失败图片（配置里没有时不变） */
    public void onLoadFailed(T container, Drawable drawable) {
        setDrawable(container, drawable);
    }

    /** 图片控件显示 drawable，其他控件用它做背景；drawable 为 null 时不变 */
    public static void setDrawable(View container, Drawable drawable) {
        // A null drawable leaves the view unchanged, so a missing failure image keeps whatever was
        // shown before.
        if (drawable == null) {
            return;
        }
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }
}
