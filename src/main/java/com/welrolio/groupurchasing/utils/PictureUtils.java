/*
 * Loads images into views through the base bitmap loader, but withholds the real address when the
 * user's session is set to Wi-Fi-only images and the device is on a mobile network. In that case,
 * each overridden display overload passes an empty uri to the base loader instead. displayT skips
 * this check. A null container or uri makes every overload do nothing. getInstance keeps one
 * shared loader built on the application context.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.BitmapUtils;
import com.welrolio.groupurchasing.core.Session;

/**
 * Image loader that skips downloads on mobile networks when the user allows images over Wi-Fi only.
 */
public class PictureUtils extends BitmapUtils {

    /**
     * Shared loader made on the first getInstance call; later calls return it no matter which
     * context they pass.
     */
    private static PictureUtils pictureUtils = null;
    private Context context = null;

    public PictureUtils(Context context) {
        super(context);
        // Keeps the application context, which outlives any one activity, for the Session and
        // network checks made on every display call.
        this.context = context.getApplicationContext();
    }

    public static PictureUtils getInstance(Context context) {
        if (pictureUtils == null) {
            // Only the first caller's context is used to build the instance.
            pictureUtils = new PictureUtils(context.getApplicationContext());
        }
        return pictureUtils;
    }


    @Override
    public void display(ImageView container, String uri) {
        if (container != null && uri != null) {
            // Both must hold: Wi-Fi-only enabled in the session and the active network being
            // mobile; on Wi-Fi or with the setting off the real uri is loaded.
            if (Session.get(this.context).isOnlyWifi() && AppUtils.isMobileNetwork(this.context)) {
                super.display(container, "");
            } else {
                super.display(container, uri);
            }
        }

    }

    @Override
    public void display(ImageView container, String uri, BitmapDisplayConfig config) {
        if (container != null && uri != null) {
            if (Session.get(this.context).isOnlyWifi() && AppUtils.isMobileNetwork(this.context)) {
                super.display(container, "", config);
            } else {
                super.display(container, uri, config);
            }

        }
    }

    /**
     * Ignores the Wi-Fi-only setting and loads the given uri on any network, guarded only against
     * null arguments.
     */
    public void displayT(ImageView container, String uri, BitmapDisplayConfig config) {
        if (container != null && uri != null) {
            super.display(container, uri, config);
        }
    }

    @Override
    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callback) {
        if (container != null && uri != null) {
            if (Session.get(this.context).isOnlyWifi() && AppUtils.isMobileNetwork(this.context)) {
                super.display(container, "",callback);
            } else {
                super.display(container, uri,callback);
            }

        }
    }

    @Override
    public <T extends View> void display(T container, String uri, BitmapDisplayConfig config,
                                         BitmapLoadCallBack<T> callback) {
        if (container != null && uri != null) {
            if (Session.get(this.context).isOnlyWifi() && AppUtils.isMobileNetwork(this.context)) {
                super.display(container, "", config, callback);
            } else {
                super.display(container, uri, config, callback);
            }

        }

    }
}
