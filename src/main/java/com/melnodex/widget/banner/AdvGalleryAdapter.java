/*
 * Gallery adapter that shows one remote image per banner entry, each at a fixed height. With two
 * or more entries it reports Integer.MAX_VALUE items and maps each position back into the list
 * with modulo, so the gallery can scroll on without end. Images are loaded through BitmapUtils
 * with one shared display config. That config's loading and failure drawable is either the
 * caller's placeholder or a bundled default.
 */
package com.melnodex.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnodex.R;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位图适配器。
 */
public class AdvGalleryAdapter extends BaseAdapter {

	/** 广告列表 */
	private List<AdsLooper.AdsEntity> entries;

	/** 布局适配器 */
	private LayoutInflater inflater;

	/** 上下文 */
	private Context context;

	/** 图片组件 */
	private BitmapUtils bitmapUtils;

	/** 图片展示配置 */
	private BitmapDisplayConfig displayConfig;

	/** 图片高度 */
	private int itemHeight;

	/**
	 * 构造器
	 * 
	 * @param ctx
	 *            上下文。
	 * @param entries
	 *            广告列表。
	 */
	public AdvGalleryAdapter(Context ctx, List<AdsLooper.AdsEntity> entries, int itemHeight, Drawable placeholder) {

		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;

		this.entries = entries;

		this.bitmapUtils = new BitmapUtils(ctx);
		this.displayConfig = new BitmapDisplayConfig();

		// The same drawable serves both while the image loads and when loading fails.
		if (placeholder != null) {
			this.displayConfig.setLoadingDrawable(placeholder);
			this.displayConfig.setLoadFailedDrawable(placeholder);
		} else {
			this.displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_banner_gallery));
			this.displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_banner_gallery));
		}

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		this.itemHeight = itemHeight;
	}

	/**
	 * 加载广告数据。
	 * 
	 * @param entries
	 *            广告列表。
	 */
	public final void setEntries(List<AdsLooper.AdsEntity> entries) {

		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if (entries != null) {
			this.entries = entries;
		} else {
			this.entries = new ArrayList<AdsLooper.AdsEntity>();
		}
	}

	@Override
	public int getCount() {

		// With two or more entries the count is effectively endless, so the gallery keeps
		// scrolling, and getView wraps positions. An empty list gives a count of 0, so getView is
		// not asked for any item.
		return entries.size() > 1 ? Integer.MAX_VALUE : entries.size();
	}

	@Override
	public Object getItem(int position) {

		// The position is used directly, without the modulo that getView applies, so it must
		// already be a valid list index.
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the raw gallery position, not the wrapped list index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This maps the endless position onto the list. For example, position 7 with 3 entries
		// shows entry 1.
		int cPosition = position % entries.size();
		ImageHolder holder;

		// Item views are inflated once and then recycled. The ImageHolder in the tag saves a fresh
		// findViewById for the image.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.gallery_item, null);

			holder = new ImageHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv);

			convertView.setTag(holder);

		} else {

			holder = (ImageHolder) convertView.getTag();
		}

		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.gallery_item);
		// Layout params are set again on every bind, so recycled views also get full width and
		// itemHeight.
		Gallery.LayoutParams glp = new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, itemHeight);
		layout.setLayoutParams(glp);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		holder.imageView.setLayoutParams(lp);
		holder.imageView.setAdjustViewBounds(true);
		// FIT_XY stretches the image to fill both dimensions, ignoring its aspect ratio.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		bitmapUtils.display(holder.imageView, entries.get(cPosition).getImageUrl(), displayConfig);

		return convertView;
	}

}
