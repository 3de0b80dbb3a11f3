/*
 * Looks up an address for a longitude/latitude pair on a new background thread using the platform
 * Geocoder, then hands four strings to the listener on the main thread. Parse errors, I/O errors,
 * out-of-range values and empty results all produce four empty strings instead of an exception.
 */
package com.melnodex.widget.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 逆地理编码：由经纬度查地址，在后台查询，结果回到主线程交给监听。
 */
public class WelroLioGeocoderUtils {

    public enum GeocoderType {
        /** 高德坐标（GCJ-02），由系统的地理编码服务查询 */
        TYPE_AMAP
    }

    /** 查询结果；查不到时各项为空字符串 */
    public static abstract class SimpleWelroLioGeocoderListener {
        public abstract void onRegeocodeSearched(String formattedAddress, String city, String province, String district);
    }

    /** 查经度 longitude、纬度 latitude 处的地址 */
    public static void geocoder(Context context, final SimpleWelroLioGeocoderListener listener, GeocoderType type,
                                final String longitude, final String latitude) {
        // Asks for results localised for Simplified Chinese as used in China.
        final Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Latitude goes first here, although the method's parameters list longitude
                    // first. Only one result is requested.
                    List<Address> list = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // 查不到：按空地址回调
                }
                // Converted on the background thread, so the main thread only passes along
                // finished strings.
                final String[] result = describe(address);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper, so the listener may touch views directly.
                        listener.onRegeocodeSearched(result[0], result[1], result[2], result[3]);
                    }
                });
            }
        }).start();
    }

    /** 地址、城市、省、区；没有地址时都为空字符串 */
    static String[] describe(Address address) {
        if (address == null) {
            return new String[]{"", "", "", ""};
        }
        StringBuilder line = new StringBuilder();
        // Joins address lines with no separator. getMaxAddressLineIndex returns -1 when there are
        // no lines, which gives an empty string.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            line.append(address.getAddressLine(i));
        }
        // Order matches the listener's parameters: full address, locality (city), admin area
        // (province), sub-locality (district). Missing parts become empty strings.
        return new String[]{line.toString(), nonNull(address.getLocality()), nonNull(address.getAdminArea()),
                nonNull(address.getSubLocality())};
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
