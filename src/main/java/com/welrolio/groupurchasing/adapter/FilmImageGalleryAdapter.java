/*
 * Shows a gallery of film image URLs, loading each one asynchronously into the ImageView of an
 * inflated row. The URL list is filled in one of two ways: splitting a semicolon-separated string
 * replaces the current entries, and passing a list appends to them. Both calls refresh the view
 * through notifyDataSetChanged. The caller supplies the PictureUtils loader and the display
 * config. The constructor sets that config's loading and failure images to the default list
 * picture, so the caller's config object is changed.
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
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影图片Adapter
 */
public class FilmImageGalleryAdapter extends BaseAdapter {

	private PictureUtils mBitmapUtils;
	private BitmapDisplayConfig mConfigs;

	private List<String> mUrlList = new ArrayList<String>();
	private LayoutInflater mInflater;

	public FilmImageGalleryAdapter(Context context,
			PictureUtils bitmapUtils, BitmapDisplayConfig configs) {
		mInflater = LayoutInflater.from(context);
		mBitmapUtils = bitmapUtils;
		mConfigs = configs;

		mConfigs.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
		mConfigs.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));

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
	
	@Override  
    public boolean hasStableIds() {  
        return true;  
    } 

	/**
	 * A null, empty or whitespace-only string leaves the current list as it is but still notifies.
	 * Otherwise the list is replaced by the pieces split on ";". For example, "a.jpg;b.jpg" gives
	 * two entries. "a;;b" keeps an empty middle entry, and trailing empty pieces are dropped by
	 * split.
	 */
	public void setUrlList(String stillList) {
		if (!TextUtils.isEmpty(stillList) && stillList.trim().length() > 0) {
			String[] filmArray = stillList.split(";");

			mUrlList.clear();
			for (String filmPath : filmArray) {
				mUrlList.add(filmPath);
			}
		}

		LogUtils.i("mUrlList  .. = " + mUrlList);

		notifyDataSetChanged();
	}

	/**
	 * This appends rather than replaces, so passing the same list twice duplicates every URL. A
	 * null list throws from addAll.
	 */
	public void setUrlList(List<String> stillList) {

		mUrlList.addAll(stillList);
		LogUtils.i("mUrlList  .. = " + mUrlList);
		notifyDataSetChanged();
	}

	/**
	 * Reassigned at the start of every getView call from the new row or from the recycled row's
	 * tag.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_movie_image_gallery, null);
			holder = new ViewHolder();
			holder.iv_image_gallery = (ImageView) convertView.findViewById(R.id.iv_image_gallery);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For an ImageView container, the callback puts the loaded bitmap in as the image. For any
		// other view, the bitmap becomes the background.
		mBitmapUtils.display(holder.iv_image_gallery, (String) getItem(position), null, new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(
					View container,
					String url,
					Bitmap bitmap,
					BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				if (container instanceof ImageView) {
					ImageView iv = (ImageView) container;
					iv.setImageBitmap(bitmap);
				} else {
					container.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}

			@Override
			public void onLoadFailed(View container, String url, Drawable drawable) {

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_image_gallery;
	}
}
