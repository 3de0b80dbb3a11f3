/*
 * A city picker made of three parts: a ListView of cities grouped under initial letters, a header
 * grid of hot cities, and a side letter slider that jumps the list. setData groups the cities,
 * feeds the slider and both adapters, and installs the slider handler. That handler closes over
 * the offsets built in the same call. Taps in either list record the chosen city and are then
 * passed on to optional listeners.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melnodex.widget.searchView.SliderView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CityDesAdapter;
import com.welrolio.groupurchasing.adapter.CityHotAdapter;
import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListView extends LinearLayout {
	/**
	 * 匹配大小写
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";

	private Context mContext;

	private SliderView mSliderView;
	private ListView mContentListView;
	private LinearLayout mLoadingLayout;
	private OnContentListItemClickListener mOnContentListItemClickListener;
	private OnSliderItemSelect mOnSliderItemSelectListener;
	private OnItemClickListener mHeaderItemClickListener;

	private TravelCityList.DesCity selectedCity;
	private TravelCityList mContentList;
	private View mListView;

	private CityDesAdapter desAdapter;
	private CityHotAdapter hotAdapter;

	public CityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CityListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @category 加载View
	 * @param context
	 */
	private void init(Context context) {
		mContext = context;
		// With this view as root, inflate attaches the layout and returns this view itself. So
		// mListView is this view, and the layout params below are set on it.
		mListView = View.inflate(mContext, R.layout.view_citylist, this);

		// 索引列表
		mSliderView = (SliderView) mListView.findViewById(R.id.citys_bladeview);
		mSliderView.setShowPop(false);

		// 内容列表
		mContentListView = (ListView) mListView.findViewById(R.id.content_list);
		// 加载动画布局
		mLoadingLayout = (LinearLayout) mListView.findViewById(R.id.content_list_empty);

		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(layoutParams);

		initViews();

	}

	private void initViews() {
		View mHeaderView = View.inflate(mContext, R.layout.popup_travel_header, null);
		// The header is added before the adapter and is not selectable. It occupies list position
		// 0 and shifts every city row down by one.
		mContentListView.addHeaderView(mHeaderView, null, false);
		hotAdapter = new CityHotAdapter(mContext);
		GridView mHotCityLv = (GridView) mHeaderView.findViewById(R.id.gv_hot_citys);
		mHotCityLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has no header, so its adapter position maps straight to the item. The
				// cast expects the hot adapter to hold DesCity items.
				setSelectedCity((TravelCityList.DesCity) parent.getAdapter().getItem(position));
				if (mHeaderItemClickListener != null) {
					mHeaderItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		mHotCityLv.setAdapter(hotAdapter);

		desAdapter = new CityDesAdapter(mContext);
		mContentListView.setAdapter(desAdapter);
		mContentListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the ListView's header-aware adapter, so the
				// header offset is already handled without subtracting it.
				setSelectedCity((TravelCityList.DesCity) parent.getItemAtPosition(position));
				if (mOnContentListItemClickListener != null) {
					mOnContentListItemClickListener.setOnContentItemClick(parent, view, position, id);
				}
			}
		});
	}

	/**
	 * @category 设置数据
	 * @param contentList
	 */
	public void setData(TravelCityList contentList) {
		hideLoadingLayout();
		mSliderView.setVisibility(View.VISIBLE);

		this.mContentList = contentList;

		// initContentList fills these four collections: section letters in sorted order, cities
		// per letter, the start offset of each section, and a letter-to-offset lookup.
		List<String> mSections = new ArrayList<String>();
		Map<String, List<TravelCityList.DesCity>> mMap = new HashMap<String, List<TravelCityList.DesCity>>();
		List<Integer> mPositions = new ArrayList<Integer>();
		HashMap<String, Integer> mIndexer = new HashMap<String, Integer>();

		// 数据排序
		initContentList(contentList.getCity_list(), mSections, mMap, mPositions, mIndexer);

		// 设置索引列表数据
		String[] sliderItems = new String[mSections.size() + 1];
		// "#" is always placed first and scrolls to the header row. If initContentList also made a
		// "#" section, that "#" appears a second time after it.
		sliderItems[0] = "#";
		for (int i = 0; i < mSections.size(); i++) {
			sliderItems[i + 1] = mSections.get(i);
		}
		mSliderView.setDataChanged(sliderItems);

		// 设置头布局
		handleHeaderView(contentList.getHot_city());

		// 设置内容列表
		handleContentListListener(contentList.getCity_list(), mSections, mMap, mPositions, mIndexer);
	}

	public TravelCityList getData() {
		return mContentList;
	}

    /**
	 * @category 隐藏进度条
     */
	public void hideLoadingLayout() {
		mLoadingLayout.setVisibility(View.GONE);
	}
	
    /**
	 * @category 显示进度条
     */
	public void showLoadingLayout() {
		mLoadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * @category 内容列表数据
	 * @param contentList
	 *            内容数据
	 * @param mSections
	 *            Sections
	 * @param mMap
	 *            MAP
	 * @param mPositions
	 *            Positions
	 * @param mIndexer
	 *            Indexer
	 */
    private void handleContentListListener(List<TravelCityList.DesCity> contentList, final List<String> mSections,
                                           final Map<String, List<TravelCityList.DesCity>> mMap, List<Integer> mPositions, final Map<String, Integer> mIndexer) {
		// 内容列表数据适配
		desAdapter.setData(contentList,mMap,mSections,mPositions);

		// 设置索引点击监听
		mSliderView.setOnItemClickListener(new SliderView.OnItemClickListener() {
			@Override
			public void onItemClick(String item) {
				// 指示字母触屏代理
				if (mOnSliderItemSelectListener != null) {
					mOnSliderItemSelectListener.setOnSliderItemSelect(item);
				}
				// "#" selects position 0, the hot city header. A letter selects its offset plus
				// one to skip the header: a letter at offset 3 selects row 4. A letter with no
				// section returns without scrolling. The select listener is called before either
				// case.
				if (item.equals("#")) {
					mContentListView.setSelection(0);
				} else {
					// 判断列表中有没有相应的字母
					if (mIndexer.get(item) == null)
						return;
					mContentListView.setSelection(mIndexer.get(item) + 1);
				}
			}
		});
	}

	public void setOnContentListItemClickListener(
			OnContentListItemClickListener mOnContentListItemClickListener) {
		this.mOnContentListItemClickListener = mOnContentListItemClickListener;
	}

	public void setOnSliderItemSelectListener(
			OnSliderItemSelect mOnSliderItemSelectListener) {
		this.mOnSliderItemSelectListener = mOnSliderItemSelectListener;
	}

	/**
	 * @category 配置mSections,mMap,mPositions,mIndexer数据
	 * @param contentList
	 * @param mSections
	 * @param mMap
	 * @param mPositions
	 * @param mIndexer
	 */
	private void initContentList(List<TravelCityList.DesCity> contentList, List<String> mSections,
			Map<String, List<TravelCityList.DesCity>> mMap, List<Integer> mPositions, Map<String, Integer> mIndexer) {
		// Cities with an empty pinyin are left out of every section, though the adapter still
		// receives the full list.
		for (TravelCityList.DesCity mCity : contentList) {
			if (TextUtils.isEmpty(mCity.getPinyin()))
				continue;
			String firstName = mCity.getPinyin().substring(0, 1).toUpperCase();
			if (firstName.matches(FORMAT)) {
				// Checking the section list first keeps exactly one list per key, so mMap.get
				// never returns null on the add branch.
				if (mSections.contains(firstName)) {
					mMap.get(firstName).add(mCity);
				} else {
					mSections.add(firstName);
					List<TravelCityList.DesCity> list = new ArrayList<TravelCityList.DesCity>();
					list.add(mCity);
					mMap.put(firstName, list);
				}
			} else {
				if (mSections.contains("#")) {
					mMap.get("#").add(mCity);
				} else {
					mSections.add("#");
					List<TravelCityList.DesCity> list = new ArrayList<TravelCityList.DesCity>();
					list.add(mCity);
					mMap.put("#", list);
				}
			}
		}

		// Sorted as plain strings, so "#" (0x23) comes before the capital letters. Sorting happens
		// after grouping, so cities keep their input order within each letter.
		Collections.sort(mSections);

		int position = 0;
		// Offsets are running totals of group sizes in sorted order, not counting the header. For
		// example, "#" with 1 city, A with 3 and B with 2 give offsets 0, 1 and 4.
		for (int i = 0; i < mSections.size(); i++) {
			mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
			mPositions.add(position);// 首字母在listview中位置，存入list中
			position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置
		}
	}

	private void handleHeaderView(List<TravelCityList.DesCity> contentList) {
		hotAdapter.setData(contentList);
	}

	/**
	 * @category 指示字母数据
	 * @param items
	 */
	public void setSliderData(String[] items) {
		mSliderView.setDataChanged(items);
	}

	public void setOnHeaderItemClickListener(OnItemClickListener l) {
		mHeaderItemClickListener = l;
	}

	public int getHeaderViews() {
		return mContentListView.getHeaderViewsCount();
	}

	public ListView getContentList() {
		return mContentListView;
	}

	/**
	 * <p>
	 * 是否显示popup文本
	 * </p>
	 * 
	 * @param isShowPop
	 *            是否显示popup文本
	 */
	public void setShowPop(boolean isShowPop) {
		mSliderView.setShowPop(isShowPop);
	}

	/**
	 * Both item click handlers call this before notifying their listeners, so a listener can
	 * already read the choice through getSelectedCity.
	 */
	public void setSelectedCity(TravelCityList.DesCity selectedCity) {
		this.selectedCity = selectedCity;
	}

	public TravelCityList.DesCity getSelectedCity() {
		return selectedCity;
	}

	public interface OnSliderItemSelect {
		void setOnSliderItemSelect(String item);
	}

	public interface OnContentListItemClickListener {
		void setOnContentItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
