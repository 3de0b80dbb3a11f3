/*
 * Shows image files as a grid of square thumbnails, each with a checkbox. Items ticked through
 * addCheckedItem are kept in checkedItems in the order they were added, and removeCheckedItem
 * takes them out again. getCheckItems exposes that list, and getView consults it when drawing each
 * cell. Thumbnails load asynchronously through the shared PictureUtils loader, and a cell whose
 * image fails to load is hidden.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.utils.DensityUtil;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.views.MyCameraView.CameraItem;

import java.util.ArrayList;
import java.util.LinkedList;

public class PickPhotoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CameraItem> data;
    private PictureUtils pictureUtils;
    private BitmapDisplayConfig config;
    /**
     * Membership tests here and in getView use CameraItem equality. addCheckedItem does not reject
     * duplicates, and remove takes out only the first match.
     */
    private LinkedList<CameraItem> checkedItems; // 点击选中的图片
    private ArrayList<CameraItem> alreadySelectedItems; // 曾经选中的图片
    private LayoutParams params;

    /**
     * @param context
     * @param data
     * @param alreadySelectedItems 上次选中的那些图片
     */
    public PickPhotoAdapter(Context context, ArrayList<CameraItem> data,ArrayList<CameraItem> alreadySelectedItems) {
        inflater = LayoutInflater.from(context);
        // Cells are square and a quarter of the screen width plus 10 pixels: a 1080-pixel-wide
        // screen gives 1080 / 4 + 10 = 280.
        int width = context.getResources().getDisplayMetrics().widthPixels
                - DensityUtil.dip2px(context, 2) * 0
                - DensityUtil.dip2px(context, 8) * 0;
        width = width / 4 + 10;
        // This one LayoutParams instance is shared by every thumbnail.
        params = new LayoutParams(width, width);
        initBitmapUtils(context);
        setData(data);
        this.checkedItems = new LinkedList<CameraItem>();
        this.alreadySelectedItems = alreadySelectedItems;
    }

    private void initBitmapUtils(Context context) {
        pictureUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_gallery));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_default_gallery));
    }

    /**
     * A null list becomes an empty one, so getCount and getView need no null check; the list
     * passed in is kept, not copied.
     */
    public void setData(ArrayList<CameraItem> data) {
        if (data != null)
            this.data = data;
        else
            this.data = new ArrayList<CameraItem>();
    }

    public void addCheckedItem(CameraItem cameraItem) {
        if (checkedItems == null) {
            checkedItems = new LinkedList<CameraItem>();
        }
        checkedItems.add(cameraItem);
    }
    public void removeCheckedItem(CameraItem cameraItem) {
        if (checkedItems != null && checkedItems.contains(cameraItem)) {
            checkedItems.remove(cameraItem);
        }
    }

    /**
     * Returns the live list, so changes made through it affect which boxes getView draws checked.
     */
    public LinkedList<CameraItem> getCheckItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CameraItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item_pick_photo, null);
            holder = new ViewHolder();
            holder.ckb = ((CheckBox) convertView.findViewById(R.id.ckb_img));
            holder.imageView = ((ImageView) convertView.findViewById(R.id.iv));
            // The size is applied once, when the cell is inflated; recycled cells keep it.
            holder.imageView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CameraItem cameraItem = data.get(position);
        if (alreadySelectedItems != null && alreadySelectedItems.contains(cameraItem)) {
            holder.ckb.setChecked(true);
        } else {
            holder.ckb.setChecked(false);
        }

        if (checkedItems != null && checkedItems.contains(cameraItem)) {
            holder.ckb.setChecked(true);
        } else {
            holder.ckb.setChecked(false);
        }

        // An empty path skips loading entirely, leaving the cell's image untouched.
        if (!"".equals(cameraItem.getImagePath())) {
            pictureUtils.display(holder.imageView, cameraItem.getImagePath(), config, new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    // The callback sets the bitmap itself and restores visibility, because a
                    // recycled cell may have been hidden by an earlier failed load.
                    container.setImageBitmap(bitmap);
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    // A failed load hides the image.
                    container.setVisibility(View.GONE);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        CheckBox ckb;
    }
}
