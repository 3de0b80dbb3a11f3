/*
 * Parcelable holder for one url string. writeToParcel writes it and CREATOR reads it back into a
 * new instance, so both must keep the same field order if fields are added.
 */
package com.melnodex.widget.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图集中的一张图片（网址或本地路径），可放进 Intent 和 Bundle。
 */
public class WelroLioImageParcel implements Parcelable {

    private String url;

    public WelroLioImageParcel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset url round-trips as null.
        dest.writeString(url);
    }

    public static final Creator<WelroLioImageParcel> CREATOR = new Creator<WelroLioImageParcel>() {
        @Override
        public WelroLioImageParcel createFromParcel(Parcel source) {
            WelroLioImageParcel parcel = new WelroLioImageParcel();
            parcel.url = source.readString();
            return parcel;
        }

        @Override
        public WelroLioImageParcel[] newArray(int size) {
            return new WelroLioImageParcel[size];
        }
    };
}
