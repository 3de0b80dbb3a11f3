/*
 * Lets the user type an address, searches points of interest for it in the selected city, and
 * returns the tapped result to the caller. Each text change starts a new asynchronous PoiSearch.
 * Its callback, onPoiSearched, rebuilds the list from scratch and accepts only results for the
 * query still held in the query field. Tapping a row first checks the row's city against the
 * session city. It then pushes the item onto a most-recent list of at most five entries, stored in
 * the session under the key that SwicthAdressActivity reads, and finishes with the item under the
 * "city" extra.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PoiAddressListAdapter;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.LatLonPoint;
import com.welrolio.groupurchasing.entity.MPoiItem;

import java.util.ArrayList;
import java.util.List;

public class SwicthAddressListActivity extends BaseStoreActivity implements
		InitViews, View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener,
		PoiSearch.OnPoiSearchListener, AbsListView.OnScrollListener {
	private TextView mCancelView;
	private EditText mEtInput;
	private ListView mRecentAddressList;
	private ImageView iv_right_clear;
	private PoiSearch poiSearch;
	/**
	 * Latest query built from the input; onPoiSearched drops any result whose query is not equal
	 * to this one.
	 */
	private PoiSearch.Query query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_swicth_address_list);
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void getViews() {
		mCancelView = (TextView) findViewById(R.id.tv_cancel);
		mEtInput = (EditText) findViewById(R.id.et_input_address);
		iv_right_clear = (ImageView) findViewById(R.id.iv_right_clear);
		mRecentAddressList = (ListView) findViewById(R.id.list_recent_address);
	}

	@Override
	public void setViews() {
		AppUtils.showSoftView(mEtInput);
		mEtInput.addTextChangedListener(this);
		mRecentAddressList.setOnItemClickListener(this);
		// Scroll events are used only to hide the keyboard so the list can be seen.
		mRecentAddressList.setOnScrollListener(this);
		iv_right_clear.setOnClickListener(this);

	}

	@Override
	public void setListeners() {
		mCancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.iv_right_clear:
			// Clearing the text fires onTextChanged with an empty string, which hides this clear
			// icon again when the network is available.
			mEtInput.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The network is checked on every keystroke, so offline typing shows the toast once per
		// change and never searches.
		if (AppUtils.isNetworkAvailable(this)) {
			String newText = s.toString().trim();
			if (!TextUtils.isEmpty(newText)) {
				iv_right_clear.setVisibility(View.VISIBLE);
				// The city comes from the session's selected city; when its name is null, a fixed
				// default city name is used instead.
				query = new PoiSearch.Query(newText, "", Session.get(this).getSelectCity()
						.getName() == null ? "北京" : Session.get(this)
						.getSelectCity().getName());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
				query.setPageSize(50);// 设置每页最多返回多少条poiitem
				query.setPageNum(0);// 设置查第一页
				poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);
				// Searches already in flight are not cancelled; their late callbacks are filtered
				// out by the query comparison in onPoiSearched.
				poiSearch.searchPOIAsyn();
			} else {
				iv_right_clear.setVisibility(View.GONE);
			}
		} else {
			ShowMessage.showToast(this, "请检查您的网络...");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MPoiItem poiItem = (MPoiItem) parent.getAdapter().getItem(position);
		// 缓存最近的定位地址
		MPoiItem item = (MPoiItem) parent.getAdapter().getItem(position);
		String cityName = item.getCityName();
		String locationCityName = mSession.getCity_name();
		// Two-way substring test, so a row city "Suzhou City" passes against a session name
		// "Suzhou", and so does the reverse.
		if (cityName.contains(locationCityName)
				|| locationCityName.contains(cityName)) {
			storeRecentlyAddress(poiItem);
			Intent data = new Intent();
			data.putExtra("city", poiItem);
			// 　设置返回数据
			setResult(RESULT_CANCELED, data);
			finish();
		} else {
			Toast.makeText(mContext,
					"地址与选择的城市(" + mSession.getCity_name() + ")不一致",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 缓存最近地址
	 * 
	 * @param poiItem
	 */
	private void storeRecentlyAddress(MPoiItem poiItem) {
		// The stored value is re-read below, so an empty stored list, for which getRecentlyAddress
		// gives null, is reused rather than replaced.
		List<MPoiItem> recentlyAddress = getRecentlyAddress();
		Session session = Session.get(SwicthAddressListActivity.this);
		Object obj = session.getObj("pref.welrolio.rencentlyaddress");
		if (obj instanceof List) {
			recentlyAddress = (List<MPoiItem>) obj;
		}
		if (recentlyAddress == null) {
			recentlyAddress = new ArrayList<MPoiItem>();
		}
		// Entries match by title only. Example: [A,B,C,D,E] plus F drops E and gives [F,A,B,C,D],
		// while plus C moves it and gives [C,A,B,D,E].
		if (contains(recentlyAddress, poiItem)) {
			remove(recentlyAddress, poiItem);
			recentlyAddress.add(0, poiItem);
		} else if (recentlyAddress.size() >= 5) {
			recentlyAddress.remove(recentlyAddress.size() - 1);
			recentlyAddress.add(0, poiItem);
		} else {
			recentlyAddress.add(0, poiItem);
		}
		// The list may be the same instance read from the session, changed in place, and is
		// written back under the same key.
		session.setObj("pref.welrolio.rencentlyaddress", recentlyAddress);
	}

	/**
	 * Returns null for both a missing and an empty stored list, never an empty list.
	 */
	private List<MPoiItem> getRecentlyAddress() {
		Session session = Session.get(SwicthAddressListActivity.this);
		Object obj = session.getObj("pref.welrolio.rencentlyaddress");
		if (obj instanceof List) {
			List<MPoiItem> recentlyAddress = (List<MPoiItem>) obj;
			if (recentlyAddress.size() > 0) {
				return recentlyAddress;
			}
		}
		return null;
	}

	/**
	 * Scans the whole list and removes only the last entry whose title matches.
	 */
	private void remove(List<MPoiItem> recentlyAddress, MPoiItem poiItem) {
		int index = -1;
		for (int i = 0; i < recentlyAddress.size(); i++) {
			if (recentlyAddress.get(i).getTitle().equals(poiItem.getTitle())) {
				index = i;
			}
		}
		if (index >= 0 && index < recentlyAddress.size()) {
			recentlyAddress.remove(index);
		}
	}

	private boolean contains(List<MPoiItem> recentlyAddress, MPoiItem poiItem) {
		boolean result = false;
		for (MPoiItem mItem : recentlyAddress) {
			if (mItem.getTitle().equals(poiItem.getTitle())) {
				result = true;
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 1000 is handled as success and 27 gets the network message; any other code is shown in
		// the toast.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null && result.getPois().size() > 0) {// 是否有搜索结果
				// A stale result is dropped silently, with no toast and no change to the list.
				if (result.getQuery().equals(query)) {// 是否为同一条
					List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<MPoiItem> mPoiItems = new ArrayList<MPoiItem>();
					for (PoiItem poiItem : poiItems) {
						// Each SDK item is copied into the app's own MPoiItem and LatLonPoint,
						// which are what get stored and passed back.
						LatLonPoint latLonPoint = new LatLonPoint(poiItem
								.getLatLonPoint().getLatitude(), poiItem
								.getLatLonPoint().getLongitude());
						mPoiItems.add(new MPoiItem(poiItem.getCityName(),
								latLonPoint, poiItem.getTitle(), poiItem
										.getSnippet(), poiItem
										.getCityCode()));
					}
					// A new adapter replaces the earlier results, while an empty result leaves the
					// previous list on screen.
					PoiAddressListAdapter aAdapter = new PoiAddressListAdapter(
							this, mPoiItems);
					this.mRecentAddressList.setAdapter(aAdapter);
					aAdapter.notifyDataSetChanged();

				}
			} else {
				ShowMessage.showToast(this, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			ShowMessage.showToast(this, "搜索失败,请检查网络连接！");
		} else {
			ShowMessage.showToast(this, "未知错误，请稍后重试!错误码为: " + rCode);
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any change in scroll state hides the keyboard.
		AppUtils.hideSoftKeybord(SwicthAddressListActivity.this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
