/*
 * Banner strip that holds an AutoScrollGallery, a dot indicator and a close button, all inflated
 * from one layout. The banner height is the screen width times a ratio read from attributes.
 * setData creates or refreshes an AdvGalleryAdapter and wires the selection, click and close
 * listeners. With more than one entry, it also shows the dots and starts auto scrolling. Selection
 * and click listeners map the gallery's unbounded positions back to list indexes with modulo.
 */
package com.melnodex.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnodex.R;
import com.melnodex.widget.indicator.WelroLioImgIndicator;

import java.util.List;

/**
 * 广告位控件
 */
public class AdsLooper extends LinearLayout {

	private AutoScrollGallery gallery;
	/** 关闭广告 */
	private ImageView closeButton;
	/** 点击事件 */
	public OnGalleryClickListener clickListener;
	/** 滚动图片的小圆点 */
	WelroLioImgIndicator indicator;
	private Context context;
	/** 广告高度 */
	private int imageHeight;
	/** 广告位图 */
	private AdvGalleryAdapter adapter;
	/** 占位图 */
	private Drawable placeholder;
	/** 是否启动自动滚动 */
	private boolean autoScrollEnabled = true;
	/** 广告的高宽比 */
	private float widthRatio = 0.175f;

	public AdsLooper(Context context, AttributeSet attr) {
		super(context, attr);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.AdsBanner);
		// Attribute index 0 is read as the height-to-width ratio and index 1 as the placeholder
		// drawable. A missing attribute keeps the 0.175 default or a null placeholder.
		widthRatio = a.getFloat(0, widthRatio);
		placeholder = a.getDrawable(1);
		// For example, a 1080-pixel-wide screen with the default ratio gives 1080 × 0.175 = 189
		// pixels of banner height.
		this.imageHeight = (int) (screenWidth * 1.0f * widthRatio);
		a.recycle();
		initView(context);
	}

	/**
	 * Without attributes, imageHeight keeps its default of 0 and placeholder stays null, so the
	 * adapter falls back to its bundled default drawable.
	 */
	public AdsLooper(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.auto_scroll_gallery, null);
		// The banner's own height is fixed at imageHeight, while the gallery fills that box.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, imageHeight);
		gallery = (AutoScrollGallery) view.findViewById(R.id.home_advs_gallery);
		gallery.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		gallery.setFocusable(true);
		closeButton = (ImageView) view.findViewById(R.id.deleteBanner);
		indicator = (WelroLioImgIndicator) view.findViewById(R.id.home_advs_gallery_mark);
		this.addView(view, lp);
	}


	/** 停止滚动。 */
	public final void stopScroll() {
		// The background task notices the cleared gallery flag only after its current countdown
		// ends. That countdown still sends one more step before the loop exits.
		autoScrollEnabled = false;
		gallery.stopAutoScroll();
	}

	/**
	 * 设置点击事件监听器
	 * 
	 * @param listener
	 *            监听器。
	 */
	public final void setOnGalleryClickListener(OnGalleryClickListener listener) {
		clickListener = listener;
	}

	/**
	 * 加载广告位列表。
	 * 
	 * @param entries
	 *            广告列表。
	 */
	public final void setData(final List<AdsEntity> entries) {
		if (adapter == null) {
			// The default position equals the entry count and is set only on the first load.
			// onFling jumps there when the selection reaches 0.
			gallery.setDefaultPosition(entries.size());
			adapter = new AdvGalleryAdapter(context, entries, imageHeight, placeholder);
		} else {
			// Later loads reuse the adapter, swap in the new list and notify it, so the gallery
			// keeps its views.
			adapter.setEntries(entries);
			adapter.notifyDataSetChanged();
		}
		autoScrollEnabled = autoScrollEnabled && true;
		gallery.setAutoScrolling(autoScrollEnabled);
		gallery.setAdapter(adapter);
		gallery.setSelection(0);

		// Both listeners keep this exact list so they can reduce positions modulo its size. They
		// are replaced on every load.
		gallery.setOnItemSelectedListener(new GallerySelectionListener(this, entries));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this, entries));

		// With zero or one entry the dots are hidden and no scrolling thread is started. Two or
		// more entries set the dot count and start auto scrolling.
		if (entries.size() > 1) {
			indicator.setCount(entries.size());
			indicator.setVisibility(VISIBLE);
			gallery.startAutoScroll();
		} else {
			indicator.setVisibility(GONE);
		}
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * 加载广告位列表，每 intervalMillis 毫秒自动滚到下一张。
	 */
	public final void setData(final List<AdsEntity> entries, int intervalMillis) {
		// The interval is cut down to whole seconds with a minimum of 1. For example, 3500 ms
		// gives 3 ticks and 500 ms gives 1 tick.
		gallery.scrollTicks = Math.max(1, intervalMillis / 1000);
		setData(entries);
	}

	/** 广告位实体。 */
	public static class AdsEntity {
	    /* 图片URL */

	    private String imageUrl;

	    /* 数据包 */
	    private Object data;

	    /**
	     * A plain holder. data goes back untouched to onGalleryItemClick.
	     */
	    public final String getImageUrl() {
		return imageUrl;
	    }

	    public final void setObject(Object data) {
		this.data = data;
	    }

	    public final void setUri(String imageUrl) {
		this.imageUrl = imageUrl;
	    }

	    public final Object getObject() {
		return data;
	    }
	}

	public interface OnDelCallBack{

	}

	/** 广告位滚动条点击事件监听器。 */
	public interface OnGalleryClickListener {

	    /**
	     * 点击事件回调
	     * 
	     * @param entry
	     *            广告位实体。
	     */
	    void onGalleryItemClick(AdsEntity entry, int position);
	}
}
