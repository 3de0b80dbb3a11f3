/*
 * Builds the three pages of a guide pager. Each page's layout is inflated once and kept in a
 * field, and its images and animation surface are placed by scaling points on a 564x1000 design
 * grid to the screen. The constructor reads the screen size and density that every layout method
 * uses for margins and sizes. When a page is instantiated, its children are shown only if
 * GuideActivity.lastPage equals that page's position; otherwise they are set to GONE. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager destroy and
 * re-create every page, which applies that visibility rule again to the cached views.
 */
package com.welrolio.groupurchasing.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GuideActivity;

public class GuideAdapter extends PagerAdapter {

	/**
	 * Gives the window manager for screen metrics and serves as the context for inflating every
	 * page.
	 */
	GuideActivity activity;
	private View firstPage, secondPage, thirdPage;
	private ImageView firstPageLogo, firstPageBadge, firstPageTitle,
			secondPageImageOne, secondPageImageTwo, secondPageImageThree,
			thirdPageImageOne, thirdPageImageTwo, thirdPageImageThree,
			thirdPageButton;
	private SurfaceView firstPageSurface, secondPageSurface, thirdPageSurface;
	/**
	 * Read once in the constructor, in pixels; later layout passes reuse these values even if the
	 * display changes.
	 */
	private int screenWidth, screenHeight;
	private float density;
	/**
	 * Left margins scale by screenWidth/designWidth and top margins by screenHeight/designHeight,
	 * so a point keeps its relative place on any aspect ratio.
	 */
	private int designWidth = 564, designHeight = 1000;

	public GuideAdapter(GuideActivity activity) {
		this.activity = activity;
		DisplayMetrics metrics = new DisplayMetrics();
		// 获取屏幕大小
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Physical pixel counts; density is the dp-to-pixel factor, 1.0 on a 160 dpi screen.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	@Override
	public int getCount() {
		// Must match the cases 0 to 2 in instantiateItem; a larger count would make it return null
		// for the extra pages.
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		switch (position) {
		case 0:
			// Inflated with no parent and cached, so the layout math runs only on the first
			// request for this page and later requests reuse the same view.
			if (firstPage == null) {
				firstPage = View.inflate(activity, R.layout.layout_guide_view_1, null);
				layoutFirstPage(firstPage);
			}
			// lastPage is a static field on the activity, so each re-instantiation decides
			// visibility from its current value.
			if (GuideActivity.lastPage == 0) {
				setFirstPageVisibility(View.VISIBLE);
			} else {
				setFirstPageVisibility(View.GONE);
			}
			// The cached view must have been detached by destroyItem before it is added again,
			// because ViewGroup.addView rejects a child that already has a parent.
			container.addView(firstPage);
			return firstPage;
		case 1:
			if (secondPage == null) {
				secondPage = View.inflate(activity, R.layout.layout_guide_view_2, null);
				layoutSecondPage(secondPage);
			}
			if (GuideActivity.lastPage == 1) {
				setSecondPageVisibility(View.VISIBLE);
			} else {
				setSecondPageVisibility(View.GONE);
			}
			container.addView(secondPage);
			return secondPage;
		case 2:
			if (thirdPage == null) {
				thirdPage = View.inflate(activity, R.layout.layout_guide_view_3, null);
				layoutThirdPage(thirdPage);
			}
			if (GuideActivity.lastPage == 2) {
				setThirdPageVisibility(View.VISIBLE);
			} else {
				setThirdPageVisibility(View.GONE);
			}
			container.addView(thirdPage);
			return thirdPage;
		}

		// Reached only for positions outside 0 to 2; nothing is added to the container.
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * Returns null until position 0 has been instantiated once.
	 */
	public final View getFirstPage() {
		return firstPage;
	}

	public final View getSecondPage() {
		return secondPage;
	}

	public final View getThirdPage() {
		return thirdPage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Chooses the view by position and ignores object; any position other than 0 or 1 removes
		// the third page. The view stays cached in its field for reuse.
		if (position == 0) {
			container.removeView(firstPage);
		} else if (position == 1) {
			container.removeView(secondPage);
		} else {
			container.removeView(thirdPage);
		}
	}

	/** 第二页的布局 */
	private void layoutSecondPage(View view) {
		// Multiplying before dividing keeps precision under integer math. Example: width 720 gives
		// 720*231/564 = 294, and height 1280 gives 1280*70/1000 = 89.
		int firstLeft = screenWidth * 231 / designWidth;
		int firstTop = screenHeight * 70 / designHeight;
		// Sizes are fixed dp converted to pixels, not grid-scaled, so images keep their
		// proportions; at density 2.0 this gives 84 by 38 pixels.
		int firstWidth = (int) (42 * density);
		int firstHeitht = (int) (19 * density);
		secondPageImageOne = (ImageView)view. findViewById(R.id.guide_two_image_one);
		RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(firstWidth, firstHeitht);
		firstParams.leftMargin = firstLeft;
		firstParams.topMargin = firstTop;
		secondPageImageOne.setLayoutParams(firstParams);
		// 第二个图标
		int secondLeft = screenWidth * 68 / designWidth;
		int secondTop = screenHeight * 100 / designHeight;
		int secondWidth = (int) (235 * density);
		int secondHeight = (int) (70 * density);
		secondPageImageTwo = (ImageView)view. findViewById(R.id.guide_two_iamge_two);
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(secondWidth, secondHeight);
		secondParams.leftMargin = secondLeft;
		secondParams.topMargin = secondTop;
		secondPageImageTwo.setLayoutParams(secondParams);
		// 动画View
		int surfaceLeft = (int) ((screenWidth - 280 * density) / 2);
		int surfaceTop= screenHeight * 170 / designHeight;
		int surfaceWidth = (int) (280 * density);
		int surfaceHeight = (int) (298 * density);
		secondPageSurface = (SurfaceView)view. findViewById(R.id.guide_two_surface);
		// Places the surface's drawing layer above the window, so it shows over the page
		// background and over every other view in the window.
		secondPageSurface.setZOrderOnTop(true);
		RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
		surfaceParams.leftMargin = surfaceLeft;
		surfaceParams.topMargin = surfaceTop;
		secondPageSurface.setLayoutParams(surfaceParams);
		// 第三个图标
		int thirdLeft = screenWidth * 44 / designWidth;
		int thirdTop = screenHeight * 700 / designHeight;
		int thirdWidth = (int) (242 * density);
		int thirdHeight = (int) (38 * density);
		secondPageImageThree = (ImageView)view. findViewById(R.id.guide_two_image_three);
		RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(thirdWidth, thirdHeight);
		thirdParams.leftMargin = thirdLeft;
		thirdParams.topMargin = thirdTop;
		secondPageImageThree.setLayoutParams(thirdParams);
		// setLayoutParams already requests a layout; this also asks for a redraw of the whole
		// page.
		view.invalidate();
	}

	/** 第三页的布局 */
	private void layoutThirdPage(View view) {
		// 第一个图标
		int firstLeft = screenWidth * 439 / designWidth;
		int firstTop = screenHeight * 75 / designHeight;
		int firstWidth = (int) (29 * density);
		int firstHeight = (int) (31 * density);
		thirdPageImageOne = (ImageView)view. findViewById(R.id.guide_three_image_one);
		RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(firstWidth, firstHeight);
		firstParams.leftMargin = firstLeft;
		firstParams.topMargin = firstTop;
		thirdPageImageOne.setLayoutParams(firstParams);
		// 第二个图标
		int secondLeft = screenWidth * 90 / designWidth;
		int secondTop = screenHeight * 50 / designHeight;
		int secondWidth = (int) (233 * density);
		int secondHeight = (int) (104 * density);
		thirdPageImageTwo = (ImageView)view. findViewById(R.id.guide_three_image_two);
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(secondWidth, secondHeight);
		secondParams.leftMargin = secondLeft;
		secondParams.topMargin = secondTop;
		thirdPageImageTwo.setLayoutParams(secondParams);
		//点击按钮
		int buttonLeft = screenWidth * 166 / designWidth;
		int buttonTop = screenHeight * 770 / designHeight;
		int buttonWidth = (int) (150 * density);
		int buttonHeight = (int) (36 * density);
		thirdPageButton = (ImageView)view. findViewById(R.id.guide_third_button);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth,buttonHeight);
		buttonParams.leftMargin = buttonLeft;
		buttonParams.topMargin = buttonTop;
		thirdPageButton.setLayoutParams(buttonParams);
		// Only the third page has a click target, and its listener is given this adapter.
		thirdPageButton.setOnClickListener(new GuideSkipClickListener(this));
		//添加动画View
		int surfaceLeft = (int) ((screenWidth - 280 * density) / 2);
		int surfaceTop = screenHeight * 150 / designHeight;
		int surfaceWidth = (int) (280 * density);
		int surfaceHeight = (int) (289 * density);
		thirdPageSurface = (SurfaceView)view. findViewById(R.id.guide_three_surface);
		thirdPageSurface.setZOrderOnTop(true);
		// Despite its name, this holds the surface's params.
		RelativeLayout.LayoutParams secondParams2 = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
		secondParams2.leftMargin = surfaceLeft;
		secondParams2.topMargin = surfaceTop;
		thirdPageSurface.setLayoutParams(secondParams2);
		//添加第三个文字图片
		int thirdLeft = screenWidth * 42 / designWidth;
		int thirdTop = screenHeight * 680 / designHeight;
		int thirdWidth = (int) (202 * density);
		int thirdHeight = (int) (38 * density);
		thirdPageImageThree = (ImageView)view. findViewById(R.id.guide_three_image_three);
		RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(thirdWidth, thirdHeight);
		thirdParams.leftMargin = thirdLeft;
		thirdParams.topMargin = thirdTop;
		thirdPageImageThree.setLayoutParams(thirdParams);
		view.invalidate();
	}

	/** 第一页的布局 */
	public final void layoutFirstPage(View view) {
		int firstLeft = screenWidth * 54 / designWidth;
		int firstTop = screenHeight * 60 / designHeight;
		int firstWidth = (int) (181 * density);
		int firstHeight = (int) (97 * density);
		firstPageLogo = (ImageView)view. findViewById(R.id.guide_one_logo);
		RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(firstWidth, firstHeight);
		firstParams.leftMargin = firstLeft;
		firstParams.topMargin = firstTop;
		firstPageLogo.setLayoutParams(firstParams);
		// 角标
		int secondLeft = screenWidth * 450 / designWidth;
		int secondTop = screenHeight * 162 / designHeight;
		int secondWidth = (int) (29 * density);
		int secondHeight = (int) (47 * density);
		firstPageBadge = (ImageView)view. findViewById(R.id.guide_one_badge);
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(secondWidth, secondHeight);
		secondParams.leftMargin = secondLeft;
		secondParams.topMargin = secondTop;
				firstPageBadge.setLayoutParams(secondParams);
		// 动画view
		int surfaceLeft = (int) ((screenWidth - 280 * density) / 2);
		int surfaceTop = screenHeight * 180 / designHeight;
		int surfaceWidth = (int) (280 * density);
		int surfaceHeight = (int) (301 * density);
		firstPageSurface = (SurfaceView)view. findViewById(R.id.guide_one_surface);
		firstPageSurface.setZOrderOnTop(true);
		RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
		thirdParams.leftMargin = surfaceLeft;
		thirdParams.topMargin = surfaceTop;
				firstPageSurface.setLayoutParams(thirdParams);
		// 下方标题
		int thirdLeft = screenWidth * 44 / designWidth;
		int thirdTop = screenHeight * 720 / designHeight;
		int thirdWidth = (int) (168 * density);
		int thirdHeight = (int) (38 * density);
		firstPageTitle = (ImageView)view. findViewById(R.id.guide_one_title);
		RelativeLayout.LayoutParams fourdParams = new RelativeLayout.LayoutParams(thirdWidth, thirdHeight);
		fourdParams.leftMargin = thirdLeft;
		fourdParams.topMargin = thirdTop;
		firstPageTitle.setLayoutParams(fourdParams);
		view.invalidate();
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as changed, so notifyDataSetChanged makes the pager remove and
		// re-create them all.
		return PagerAdapter.POSITION_NONE;
	}

	/**
	 * Works only after layoutFirstPage has filled these fields; before that they are null.
	 */
	private void setFirstPageVisibility(int visibility) {
		firstPageLogo.setVisibility(visibility);
		firstPageBadge.setVisibility(visibility);
		firstPageSurface.setVisibility(visibility);
		firstPageTitle.setVisibility(visibility);
	}

	/**
	 * Relies on layoutSecondPage having filled these fields.
	 */
	private void setSecondPageVisibility(int visibility) {
		secondPageImageOne.setVisibility(visibility);
		secondPageImageTwo.setVisibility(visibility);
		secondPageSurface.setVisibility(visibility);
		secondPageImageThree.setVisibility(visibility);
	}

	/**
	 * Hiding the button too means the skip button is visible only when lastPage is 2.
	 */
	private void setThirdPageVisibility(int visibility) {
		thirdPageImageOne.setVisibility(visibility);
		thirdPageSurface.setVisibility(visibility);
		thirdPageImageThree.setVisibility(visibility);
		thirdPageImageTwo.setVisibility(visibility);
		thirdPageButton.setVisibility(visibility);
	}
}
