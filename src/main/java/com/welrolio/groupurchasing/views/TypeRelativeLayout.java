/*
 * Shows lists of categories as swipeable pages of four-column grids in a ViewPager, with a blank
 * page at each end and a row of dot indicators, and passes grid item taps to an
 * OnCorpusSelectedListener. setData runs the steps in order: Init_viewPager builds or refreshes
 * pageViews and one HomeCategoryAdapter per list, Init_Point builds one dot per page, and
 * Init_Data attaches the pager adapter and a page listener that reads the dots. The field current
 * links the pager and the click handler: page p shows categoryList.get(p - 1), so current is p -
 * 1.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.HomeCategoryAdapter;
import com.welrolio.groupurchasing.adapter.ViewPagerAdapter;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeRelativeLayout extends RelativeLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private LinearLayout layout_point;// 创建装导航小点的容器

	private CustomViewPager mViewPager;
	private OnCorpusSelectedListener mListener;
	private ArrayList<View> pageViews;
	private ArrayList<ImageView> pointViews;
	private View view;
	private Session session;
	private PictureUtils pictureUtils = null;
	/**
	 * Category index of the visible grid; before any page change, a setData that is not the first
	 * launch opens page current + 1 = 2, the second category.
	 */
	private int current = 1 ;
	private List<List<CategoryBean>> categoryList;
	private List<HomeCategoryAdapter> homeCategoryAdapters;

	private Context context;

	public TypeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Each constructor keeps the context used to build pages and dots, and the PictureUtils
		// instance that every grid adapter receives.
		if (null == pictureUtils) {
			pictureUtils = PictureUtils.getInstance(context);
		}
	}

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	public TypeRelativeLayout(Context context) {
		super(context);
		this.context = context;
		if (null == pictureUtils) {
			pictureUtils = PictureUtils.getInstance(context);
		}
	}

	public TypeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (null == pictureUtils) {
			pictureUtils = PictureUtils.getInstance(context);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		onCreate();
	}

	@Override
	public void onClick(View v) {

	}

	private void onCreate() {
		Init_View();
	}

	/**
	 * The dots are sized from pageViews built by Init_viewPager, and Init_Data's page listener
	 * reads those dots, so the three steps must run in this order; list's size sets the number of
	 * grid pages.
	 */
	public void setData(List<List<CategoryBean>> list) {
		this.categoryList = list;
		Init_viewPager();
		Init_Point();
		Init_Data();
	}

	public boolean hideFaceView() {
		boolean flag = false;
		// Returns true only when this call hid a visible view; a view that is already invisible or
		// gone leaves flag false.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			flag = true;
		}
		return flag;
	}

	private void Init_View() {
	}

	private void Init_viewPager() {

		// With the same number of lists as existing adapters, the grids are kept and each adapter
		// only gets new data, reusing the old pageViews; the first call or any other count
		// rebuilds every page.
		if (homeCategoryAdapters != null
				&& homeCategoryAdapters.size() == categoryList.size()) {
			if (homeCategoryAdapters.size() == categoryList.size()) {
				for (int i = 0; i < homeCategoryAdapters.size(); i++) {
					HomeCategoryAdapter homeCategoryAdapter = homeCategoryAdapters
							.get(i);
					List<CategoryBean> list = categoryList.get(i);
					homeCategoryAdapter.setData(list);
				}
			}
		} else {
			pageViews = new ArrayList<View>();
			View nullView1 = new View(context);
			nullView1.setBackgroundColor(0x00000000);
			pageViews.add(nullView1);
			homeCategoryAdapters = new ArrayList<HomeCategoryAdapter>();
			int size = categoryList.size();
			for (int i = 0; i < size; i++) {
				// Grid page i + 1 shows categoryList.get(i), so three lists give five pages:
				// blank, three grids, blank.
				MyGridView myGridView = new MyGridView(context);
				HomeCategoryAdapter homeCategoryAdapter = new HomeCategoryAdapter(
						context, categoryList.get(i), pictureUtils, null);
				myGridView.setAdapter(homeCategoryAdapter);
				homeCategoryAdapters.add(homeCategoryAdapter);
				// All grids share this view's onItemClick, which finds the tapped adapter through
				// current, not through the parent grid.
				myGridView.setOnItemClickListener(this);
				myGridView.setNumColumns(4);
				myGridView.setBackgroundColor(0x00000000);

				myGridView.setHorizontalSpacing(1);
				myGridView.setVerticalSpacing(1);
				myGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				myGridView.setCacheColorHint(0);
				myGridView.setPadding(5, 0, 5, 0);
				myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				myGridView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				myGridView.setGravity(Gravity.CENTER);
				pageViews.add(myGridView);
			}
			// 末尾再加一个空页面
			View nullView2 = new View(context);
			nullView2.setBackgroundColor(0x00000000);
			pageViews.add(nullView2);
		}
	}

	/**
	 * 绘制小圆点
	 */
	private void Init_Point() {

		// Clearing first keeps a repeated setData from adding a second row of dots after the old
		// one.
		layout_point.removeAllViews();
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.adv_gallery_unmark);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 18;// 宽度
			layoutParams.height = 18;// 高度
			layout_point.addView(imageView, layoutParams);

			// The dots for the two blank pages stay gone, so n grid pages show n visible dots.
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			// Dot 2 starts marked to match page 2, where Init_Data opens on first launch; with one
			// category, dot 2 is the hidden trailing dot.
			if (i == 2) {
				imageView.setBackgroundResource(R.drawable.adv_gallery_mark);
			}
			pointViews.add(imageView);
		}

	}

	/**
	 * 填充数据
	 */
	private void Init_Data() {
		mViewPager.setAdapter(new ViewPagerAdapter(context, pageViews));

		session = Session.get(getContext());
		if (session.isFirstEnterMainActivity()) {
			session.setFirstEnterMainActivity(false);
			scheduleSpanner();
			mViewPager.setCurrentItem(2);
		} else {
			// Return to the page that matches current.
			draw_Point(current + 1);
			mViewPager.setCurrentItem(current + 1);
		}

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The blank pages give current -1 and n, which are not category indexes; the
				// branch below moves the pager back onto a grid page.
				current = position-1;
				draw_Point(position);
				// 滑到首尾的空页面时退回到相邻的页面
				if ((position == pointViews.size() - 1) || (position == 0)) {
					// From the leading blank page go to page 1 and mark dot 1; from the trailing
					// blank page n + 1 go to page n and mark dot n.
					if (position == 0) {
						mViewPager.setCurrentItem(position + 1);
						pointViews.get(1).setBackgroundResource(
								R.drawable.adv_gallery_mark);
					} else {
						mViewPager.setCurrentItem(position - 1);
						pointViews.get(position - 1).setBackgroundResource(
								R.drawable.adv_gallery_mark);

					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	public void draw_Point(int position) {
		// Starts at 1 because dot 0 is never shown; each later dot is reset, so only the dot at
		// position is marked, and position 0 marks none.
		for (int i = 1; i < pointViews.size(); i++) {
			if (position == i) {
				pointViews.get(i).setBackgroundResource(
						R.drawable.adv_gallery_mark);
			} else {
				pointViews.get(i).setBackgroundResource(
						R.drawable.adv_gallery_unmark);
			}
		}

	}

	/**
	 * 分类项点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// current picks both the adapter and the list handed to the listener, so the tap is read
		// against the last selected page.
		CategoryBean item = (CategoryBean) homeCategoryAdapters.get(current).getItem(position);
		if (mListener != null)
			mListener.onCorpusSelected(current, item,
					categoryList.get(current));
	}

	public interface OnCorpusSelectedListener {
		void onCorpusSelected(int index, CategoryBean item,
				List<CategoryBean> list);

		void onCorpusDeleted();
	}

	public interface GetCurrentType {
		void currentType(int current);
	}
	private void scheduleSpanner() {
		// Two seconds after the first-launch jump to page 2, the pager scrolls with animation to
		// page 1, wherever the user has moved by then.
		mViewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("-----------------------------执行滚动了");
				mViewPager.setCurrentItem(1,true);
			}
		},2000);
	}

}
