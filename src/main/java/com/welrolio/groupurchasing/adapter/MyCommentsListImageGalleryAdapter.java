/*
 * Feeds a horizontal thumbnail strip from a list of image URLs, loading each into its row's
 * ImageView through the shared PictureUtils loader. The callback also handles containers that are
 * not ImageViews. The URL list is filled either from one ';'-separated string, which replaces the
 * content, or from a List, which is appended; either call refreshes the view. The config passed in
 * is changed in the constructor, so every other holder of that same config object sees the new
 * placeholder drawables.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsListImageGalleryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mUrlList = new ArrayList<String>();
    private BitmapDisplayConfig mConfigs;
    private PictureUtils mBitmapUtils;

    /**
     * The loading and failure placeholders are set on the caller's config object itself, not on a
     * copy.
     */
    public MyCommentsListImageGalleryAdapter(Context context, PictureUtils bitmapUtils, BitmapDisplayConfig configs) {
        mInflater = LayoutInflater.from(context);
        this.mBitmapUtils = bitmapUtils;
        this.mConfigs = configs;
        this.mConfigs.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        this.mConfigs.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
    }

    @Override
    public int getCount() {
        return mUrlList == null ? 0 : mUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids come from getItemId, which returns the position itself.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A null, empty or whitespace-only string leaves the current URLs untouched but still
     * notifies. Otherwise the list is cleared and refilled from the ';'-separated parts, so
     * "a.jpg;b.jpg" gives two entries. String.split drops trailing empty parts, so "a.jpg;" gives
     * one entry.
     */
    public void setUrlList(String stillList) {
        if (!TextUtils.isEmpty(stillList) && stillList.trim().length() > 0) {
            String[] filmArray = stillList.split(";");
            mUrlList.clear();
            for (String filmPath : filmArray) {
                mUrlList.add(filmPath);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so calling it twice shows both lists one after the other.
     */
    public void setUrlList(List<String> stillList) {
        mUrlList.addAll(stillList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mycomments_list_image_gallery, null);
            holder = new ViewHolder();
            holder.iv_image_gallery = (ImageView) convertView.findViewById(R.id.iv_image_gallery);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The loaded bitmap goes onto the ImageView itself, or onto any other container view as
        // its background. A failed load shows the failure drawable the same way.
        mBitmapUtils.display(holder.iv_image_gallery, (String) getItem(position), mConfigs, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                if (container instanceof ImageView) {
                    ImageView iv = (ImageView) container;
                    iv.setImageBitmap(bitmap);
                } else {
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageDrawable(drawable);
                } else {
                    container.setBackgroundDrawable(drawable);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image_gallery;
    }

}
