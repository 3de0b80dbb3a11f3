/*
 * Lets the user pick an address point and hands it back to the screen that launched it as an
 * AddressEntity under EXTRA_SELECT_ADDRESS, then finishes. Choices come from five sources: the
 * common addresses fetched from the server for a logged-in user, local history records for the
 * current city, an AMap keyword POI search, the stored current location, and a separate map picker
 * activity. The common list is shared by this class and its adapter, and it can end in a
 * placeholder row of type "9999" that opens the add screen. A long press puts a row into edit
 * mode, and the adapter's buttons then call back for edit or delete. Unless the caller is
 * LookForRoutesActivity, picks outside the session city are refused with a toast.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.LoadingWidget;
import com.melnodex.widget.SearchEidtText;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ModifyAddressHistoryAdapter;
import com.welrolio.groupurchasing.adapter.ModifyCommonAddressAdapter;
import com.welrolio.groupurchasing.adapter.PoiSearchAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.NearAddress;
import com.welrolio.groupurchasing.entity.NearAddressResult;
import com.welrolio.groupurchasing.entity.UserDelNearAddress;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the listener for clicks, API replies, POI search results, list taps, long
 * presses and adapter button taps, and dispatches on view id or API action.
 */
public class ModifyAddressActivity extends BaseActivity implements
		InitViews, View.OnClickListener, ApiRequestListener,
		PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		ModifyCommonAddressAdapter.OnItemBtnsClick {
	private static final String TAG = ModifyAddressActivity.class
			.getSimpleName();
	/**
	 * Key of the result extra. sendAddressPoint writes it into the launching intent before
	 * returning that intent as the result.
	 */
	public static final String EXTRA_SELECT_ADDRESS = "extra_select_address";
	/**
	 * Request codes used by onActivityResult to tell the map picker's reply apart from the common
	 * address editor's reply.
	 */
	private static final int REQUEST_CODE_SELECT_POINT_IN_MAP = 1;
	private static final int REQUEST_CODE_EDIT_OR_ADD_ADDRESS = 2;
	/**
	 * Holds a class name supplied by the caller. When it equals LookForRoutesActivity's name, the
	 * city check on selections is skipped.
	 */
	public static final String EXTRA_FROM = "extra_from";
	private String extraFrom;

	private LoadingWidget loadingWidget;

	private ImageView backIv;
	private TextView searchTv;
	private ListView commonAddressListView;
	private ListView addressHistoryListView;
	private View searchResultLayout;
	private ListView searchAddressListView;
	private View selectInMapLayout;
	private View myLocationLayout;

	// 常用地址
	private ModifyCommonAddressAdapter commonAddressAdapter;
	/**
	 * Backing list of the common address adapter. It holds the server entries and possibly a
	 * trailing "9999" placeholder.
	 */
	private ArrayList<NearAddress> commonAddressList;
	// 历史记录
	private TextView noHistoryTv;
	private ModifyAddressHistoryAdapter historyAdapter;
	/**
	 * Filled once from the database in setAddressHistoryListViewData. A tapped position indexes
	 * straight into this list.
	 */
	private ArrayList<AddressEntity> historyAddressList;
	// 搜索地址
	private PoiSearchAdapter searchAdapter;
	private ArrayList<PoiItem> searchAddressList;
	/**
	 * The most recent query. onPoiSearched compares a result's query with it so that replies to
	 * older searches are dropped.
	 */
	private PoiSearch.Query poiQuery;
	private SearchEidtText searchEt;
	/**
	 * Type of the address whose deletion was last requested. handleDelCommonAddress uses it to
	 * find the row once the server confirms.
	 */
	private String delType;

	// -------------------- 生命周期 --------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_point);
		initDatas();
		getViews();
		setListeners();
		setViews();
		// Without a token, no request is sent and the common list stays hidden. With a token, the
		// loading widget stays up until onSuccess or onError hides it.
		if (!TextUtils.isEmpty(mSession.getToken())) {
			AppApi.getNearAddress(this, this, mSession.getUid(), "");
			loadingWidget.ShowLoading(TAG);
		} else {
			commonAddressListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onEvent(mContext, R.string.td_ModifyCommonAddress);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	private void initDatas() {
		extraFrom = getIntent().getStringExtra(EXTRA_FROM);
		loadingWidget = new LoadingWidget(this, TAG);
		commonAddressList = new ArrayList<NearAddress>();
		historyAddressList = new ArrayList<AddressEntity>();
		searchAddressList = new ArrayList<PoiItem>();
	}

	@Override
	public void getViews() {
		backIv = (ImageView) findViewById(R.id.back_img);
		backIv.setImageResource(R.drawable.icon_back);
		searchTv = (TextView) findViewById(R.id.right_tv);

		commonAddressListView = (ListView) findViewById(R.id.commonAddressListView);
		addressHistoryListView = (ListView) findViewById(R.id.addressHistoryListView);
		searchAddressListView = (ListView) findViewById(R.id.searchAddressListView);
		noHistoryTv = (TextView) findViewById(R.id.no_history_tv);
		myLocationLayout = findViewById(R.id.my_location_layout);
		selectInMapLayout = findViewById(R.id.select_in_map_layout);
		searchResultLayout = findViewById(R.id.search_result_layout);

		searchEt = (SearchEidtText) findViewById(R.id.search_et);
		searchEt.setHint("详细地址");
	}

	@Override
	public void setListeners() {
		backIv.setOnClickListener(this);
		searchTv.setOnClickListener(this);
		myLocationLayout.setOnClickListener(this);
		selectInMapLayout.setOnClickListener(this);

		commonAddressListView.setOnItemLongClickListener(this);
		commonAddressListView.setOnItemClickListener(this);
		searchAddressListView.setOnItemClickListener(this);
		addressHistoryListView.setOnItemClickListener(this);
	}

	@Override
	public void setViews() {
		// Adapters are bound to empty lists first, so later callbacks only need to fill the lists
		// and notify.
		setCommonAddressListViewData();
		setAddressHistoryListViewData();
		setSearchAddressListViewData();
	}

	private void setCommonAddressListViewData() {
		commonAddressAdapter = new ModifyCommonAddressAdapter(mContext,
				commonAddressList);
		commonAddressAdapter.setOnItemBtnsClickListener(this);
		commonAddressListView.setAdapter(commonAddressAdapter);

	}

	private void setAddressHistoryListViewData() {

		// Records are read for the session city, or for the fallback id from getCityId when the
		// session has none.
		ArrayList<AddressEntity> list = DBUtils.getAllAddressHistoryRecord(
				this, getCityId());
		if (list == null || list.size() == 0) {
			// 暂无历史记录
			noHistoryTv.setText("暂无历史记录");
		} else {
			// 清除历史记录
			noHistoryTv.setText("清除历史记录");
			// The clear action is wired only when records exist. Clearing later makes the text
			// unclickable again.
			noHistoryTv.setOnClickListener(this);
			historyAddressList.addAll(list);
			historyAdapter = new ModifyAddressHistoryAdapter(mContext,
					historyAddressList);
			addressHistoryListView.setAdapter(historyAdapter);
		}
	}

	private void setSearchAddressListViewData() {
		searchAdapter = new PoiSearchAdapter(mContext, searchAddressList);
		searchAddressListView.setAdapter(searchAdapter);
	}

	// ---------------- 事件 ----------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_back);
			onBackPressed();
			break;
		case R.id.right_tv:
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_search);
			searchPoi();
			break;
		case R.id.no_history_tv:
			// 点击 清除历史记录
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_clear_history);
			// After the database delete, the adapter is rebuilt on the emptied list and the list
			// view is hidden.
			DBUtils.deleteAllAddressHistoryRecord(this);
			historyAddressList.clear();
			historyAdapter = new ModifyAddressHistoryAdapter(this,
					historyAddressList);
			addressHistoryListView.setAdapter(historyAdapter);
			addressHistoryListView.setVisibility(View.GONE);
			noHistoryTv.setText("暂无历史记录");
			noHistoryTv.setClickable(false);
			break;
		case R.id.my_location_layout:
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_location_btn);
			// 点击 我的位置
			if (LookForRoutesActivity.class.getName().equals(extraFrom)
					|| mSession.getCity_id().equals(
							mSession.getLocation_city_id())) {
				AddressEntity entity = new AddressEntity();
				entity.setCity_id(mSession.getLocation_city_id());
				entity.setLat(mSession.getLocation_city_lat());
				entity.setLng(mSession.getLocation_city_lng());
				entity.setAddress(mSession.getLocationAddress());
				sendAddressPoint(entity, false);
			} else {
				ShowMessage.showToast(this,
						getString(R.string.can_not_select_this_point, ""
								+ mSession.getCity_name()));
			}
			break;
		case R.id.select_in_map_layout:
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_to_map_select_point);
			// 点击 地图选择
			Intent intent = new Intent(this, SelectPointMapActivity.class);
			// Passes the same origin marker on to the map picker. Its answer arrives as
			// REQUEST_CODE_SELECT_POINT_IN_MAP.
			intent.putExtra(EXTRA_FROM, extraFrom);
			startActivityForResult(intent, REQUEST_CODE_SELECT_POINT_IN_MAP);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies that carry data are handled, so a cancelled child changes
		// nothing. super is called in every case.
		if (data != null && resultCode == RESULT_OK) {
			AddressEntity entity;
			NearAddress address;
			switch (requestCode) {
			case REQUEST_CODE_SELECT_POINT_IN_MAP:
				// 在地图中选择地址点 处理成功
				entity = (AddressEntity) data
						.getSerializableExtra("extra_map_selected_address");
				sendAddressPoint(entity, false);
				break;
			case REQUEST_CODE_EDIT_OR_ADD_ADDRESS:
				// 编辑或新增一个地址 处理成功
				address = (NearAddress) data
						.getSerializableExtra("extra_new_near_address");
				boolean isEdit = false;
				// Entries are matched by type. Each entry of the returned type is overwritten in
				// place through copy, and the loop does not stop at the first match. With no
				// match, the address is appended as new.
				for (NearAddress near : commonAddressList) {
					if (near.getType().equals(address.getType())) {
						near.copy(address);
						isEdit = true;
					}

				}
				if (!isEdit) {
					commonAddressList.add(address);
				}
				// After sorting by type, a list longer than three loses the element at index 3,
				// and only that one element. For example, four entries after the sort leave three.
				NearAddress.sortByType(commonAddressList);
				if (commonAddressList.size() > 3) {
					commonAddressList.remove(3);
				}
				// Any row left in edit mode returns to normal display.
				commonAddressAdapter.setModifyItem(-1);
				commonAddressAdapter.notifyDataSetChanged();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.addressHistoryListView:
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_history_select);
			// 点击 历史记录地址
			AddressEntity entity = historyAddressList.get(position);
			if (LookForRoutesActivity.class.getName().equals(extraFrom)
					|| mSession.getCity_id().equals(entity.getCity_id())) {
				sendAddressPoint(entity, false);
			} else {
				ShowMessage.showToast(this,
						getString(R.string.can_not_select_this_point, ""
								+ mSession.getCity_name()));
			}
			break;
		case R.id.searchAddressListView:
			RecordUtils.onEvent(ModifyAddressActivity.this,
					R.string.td_modify_address_search_list_click);
			// 在搜索列表中点击地址点
			PoiItem item = searchAddressList.get(position);
			// Builds the pick from the POI item: the city comes from getCityId, the coordinates
			// are stringified, the title becomes the address and the snippet the description.
			// isFromSearch is true, so this pick is also stored in history.
			AddressEntity e = new AddressEntity();
			e.setCity_id(getCityId());
			e.setLat(String.valueOf(item.getLatLonPoint().getLatitude()));
			e.setLng(String.valueOf(item.getLatLonPoint().getLongitude()));
			e.setAddress(item.getTitle());
			e.setDesc(item.getSnippet());
			sendAddressPoint(e, true);
			break;
		case R.id.commonAddressListView:
			// 点击 常用地址列表
			NearAddress near = commonAddressList.get(position);
			// The placeholder row opens the add screen instead of selecting an address.
			if ("9999".equals(near.getType())) {
				toAddNewAddress();// 到添加地址界面
				return;
			}
			// A tap on the row that is in edit mode selects nothing, which leaves that row's edit
			// and delete buttons to handle input.
			if (position != commonAddressAdapter.getModifyItem()) {
				// 正常状态下的文字点击事件
				RecordUtils.onEvent(ModifyAddressActivity.this,
						R.string.td_modify_address_common_address_select);

				if (LookForRoutesActivity.class.getName().equals(extraFrom)
						|| mSession.getCity_id()
								.equals(near.getCity_id())) {
					AddressEntity aEntity = new AddressEntity();
					aEntity.setCity_id(near.getCity_id());
					aEntity.setLat(near.getLat());
					aEntity.setLng(near.getLng());
					aEntity.setAddress(near.getAddress());
					sendAddressPoint(aEntity, false);
				} else {
					ShowMessage.showToast(this,
							getString(R.string.can_not_select_this_point, ""
									+ mSession.getCity_name()));
				}

			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.commonAddressListView:
			// The placeholder can never enter edit mode. Returning false reports the long press as
			// not consumed. A following tap on the same row is ignored by onItemClick, because
			// that row is now the modify item.
			if(!"9999".equals(commonAddressList.get(position).getType()))
				commonAddressAdapter.setModifyItem(position);
			break;
		}
		return false;
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// A null payload only hides the loading widget.
		if (obj == null) {
			loadingWidget.hideLoading(TAG);
			return;
		}
		switch (method) {
		// 获取我的常用地址
		case USER_ADDRESS_NEAR_ADDRESS_JSON:
			if (obj instanceof NearAddressResult) {
				NearAddressResult result = (NearAddressResult) obj;
				handleNearAddressList(result);
				loadingWidget.hideLoading(TAG);
			}
			break;
		// 删除常用地址
		case USER_ADDRESS_DEL_ADDRESS_JSON:
			handleDelCommonAddress(obj);
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// The loading widget is hidden on any failure. A toast is shown only when the payload is a
		// ResponseErrorMessage.
		loadingWidget.hideLoading(TAG);
		// 处理失败
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
			ShowMessage.ShowToast(this, errorMessage.getMessage());
		}
	}

	/**
	 * 处理删除常用地址
	 */
	private void handleDelCommonAddress(Object obj) {
		if (obj instanceof UserDelNearAddress) {
			UserDelNearAddress del = (UserDelNearAddress) obj;
			// Only a ret of "10000" changes the list. Any other value leaves it as it is, but the
			// loading widget is still hidden below.
			if (String.valueOf(10000).equals(del.getRet())) {
				int count = commonAddressList.size();
				int index = -1;
				for (int i = 0; i < count; i++) {
					NearAddress near = commonAddressList.get(i);
					// The first row whose type equals delType is removed. If delType is null or no
					// row matches, nothing happens.
					if (null != delType && delType.equals(near.getType())) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					commonAddressList.remove(index);
					// 删除后增加留空item
					boolean hasModItem = false;
					// After a removal, a "9999" placeholder is appended if none is present, so the
					// user can add again. For example, deleting one of three real entries leaves
					// two entries plus a new placeholder. That placeholder has no address text,
					// unlike the one built in handleNearAddressList.
					for (NearAddress nearAddress : commonAddressList) {
						if ("9999".equals(nearAddress
								.getType())) {
							hasModItem = true;
							break;
						}
					}
					if (!hasModItem) {
						NearAddress near = new NearAddress();
						near.setType("9999");
						commonAddressList.add(near);
					}
					commonAddressAdapter.notifyDataSetChanged();
				}
			}
			loadingWidget.hideLoading(TAG);
		}
	}

	/**
	 * 处理获取的常用地址列表
	 * 
	 * @param result
	 */
	private void handleNearAddressList(NearAddressResult result) {
		if (null == result) {
			return;
		}
		List<NearAddress> addressList = result.getAddress();
		// ****** 常用地址列表 ******
		if (addressList == null) {
			Log.i("info", "获取的地址为空");
		} else {
			// The server entries are appended to the existing list without clearing it first. This
			// is called from the fetch that onCreate starts.
			int addressLength = addressList.size();
			commonAddressList.addAll(addressList);
			// Fewer than three entries get a trailing "设置位置" placeholder. For example, two entries
			// from the server give a list of three. Exactly three entries give no placeholder.
			if (addressLength < 3) {
				// 设置位置
				NearAddress near = new NearAddress();
				near.setType("9999");
				near.setAddress("设置位置");
				commonAddressList.add(near);
			}
			commonAddressListView.setVisibility(View.VISIBLE);
			// A new adapter is created and bound, replacing the one set in setViews.
			commonAddressAdapter = new ModifyCommonAddressAdapter(mContext,
					commonAddressList);
			commonAddressAdapter.setOnItemBtnsClickListener(this);
			commonAddressListView.setAdapter(commonAddressAdapter);
		}
	}

	/**
	 * 搜索地址
	 */
	private void searchPoi() {

		// 获取关键字
		String keyWord = searchEt.getText();
		// An empty keyword only raises a toast, and no search starts.
		if (TextUtils.isEmpty(keyWord)) {
			ShowMessage.ShowToast(this, "请输入搜索词");
		} else {
			searchAdapter.setKeyword(keyWord);
			searchResultLayout.setVisibility(View.VISIBLE);
			// The query uses the keyword, an empty category, and the session city name, or "010"
			// when the name is null. Only the first page of up to 20 items is requested.
			poiQuery = new PoiSearch.Query(keyWord, "",
					mSession.getCity_name() == null ? "010" : mSession
							.getCity_name());
			poiQuery.setPageNum(0);
			poiQuery.setPageSize(20);

			PoiSearch poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			// The search runs asynchronously, and its result comes back through onPoiSearched.
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only rCode 1000 with a non-empty result list for the current query updates the list. All
		// other cases are ignored without a message.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getPois() != null && result.getPois().size() > 0) {
					if (result.getQuery().equals(poiQuery)) {
						List<PoiItem> poiItems = result.getPois();
						handlePoiItems(poiItems);
					}
				}

			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
		// 此方法不会用到 返回单个搜索结果
	}

	private void handlePoiItems(List<PoiItem> poiItems) {
		// New results replace the previous ones rather than being added to them.
		searchAddressList.clear();
		searchAddressList.addAll(poiItems);
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the search results, then leaves edit mode, and only after that leaves
		// the screen.
		if (searchResultLayout.getVisibility() == View.VISIBLE) {
			// 解除搜索列表
			searchResultLayout.setVisibility(View.GONE);
			searchAddressList.clear();
			searchAdapter.notifyDataSetChanged();
		} else if (commonAddressAdapter.getModifyItem() != -1) {
			// 解除常用位置页面的item编辑状态
			commonAddressAdapter.setModifyItem(-1);
			commonAddressAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 返回用户选择或搜索的地址点
	 * 
	 * @param entity
	 */
	private void sendAddressPoint(AddressEntity entity, boolean isFromSearch) {
		// The launching intent is reused as the result. finish does not stop this method, so the
		// history write below still runs.
		Intent intent = getIntent();
		intent.putExtra(EXTRA_SELECT_ADDRESS, entity);
		setResult(RESULT_OK, intent);
		finish();
		// 防止数据库中存入重复或地址为空对象
		if (TextUtils.isEmpty(entity.getLat())
				|| TextUtils.isEmpty(entity.getLng())
				|| TextUtils.isEmpty(entity.getAddress())
				|| !isFromSearch) {
			return;
		}
		ArrayList<AddressEntity> existAddressList = DBUtils
				.getAllAddressHistoryRecord(this, getCityId());
		// A pick equal to an existing record of the same city is not stored again.
		for (AddressEntity entity2 : existAddressList) {
			if (entity2.equals(entity)) {
				return;
			}
		}
		// 存储地址历史记录
		DBUtils.insertAddressHistoryRecord(this, entity);
		// 如果历史记录大于等于7条，则删除最老的
		if (existAddressList.size() >= 7) {
			String id = DBUtils.getAddressHistoryMinId(this);
			if (!TextUtils.isEmpty(id)) {
				DBUtils.deleteAddressHistoryRecordById(this, id);
			}

		}
	}

	private String getCityId() {
		String cityId = mSession.getCity_id();
		if (TextUtils.isEmpty(cityId)) {
			// Fallback city id used when the session has none. The history lookups and the search
			// picks depend on it.
			cityId = "2419";// 默认城市
		}
		return cityId;
	}

	@Override
	public void onDelCkick(NearAddress address) {
		RecordUtils.onEvent(ModifyAddressActivity.this,
				R.string.td_modify_address_common_address_del);
		// The type is saved before the request, because the delete reply is matched back to a row
		// through delType.
		delType = address.getType();
		AppApi.deleteUserAddress(ModifyAddressActivity.this, this,
				mSession.getUid(), address.getType());
		loadingWidget.ShowLoading(TAG);
	}

	@Override
	public void onEditClick(NearAddress address) {
		RecordUtils.onEvent(ModifyAddressActivity.this,
				R.string.td_modify_address_common_address_edit);
		// 点击 编辑常用地址
		Intent intent = new Intent(this, ModifyCommonAddressActivity.class);
		intent.putExtra("extra_near_address", address);
		// The whole common list is sent along with the edited entry. The reply comes back under
		// REQUEST_CODE_EDIT_OR_ADD_ADDRESS.
		intent.putExtra("extra_near_address_list",
				commonAddressList);
		startActivityForResult(intent,
				REQUEST_CODE_EDIT_OR_ADD_ADDRESS);
	}

	private void toAddNewAddress() {
		NearAddress near = new NearAddress();
		// A fresh entry with type "9999" is sent to the same editor, together with the current
		// list.
		near.setType("9999");
		Intent intent = new Intent(this, ModifyCommonAddressActivity.class);
		intent.putExtra("extra_near_address", near);
		intent.putExtra("extra_near_address_list",
				commonAddressList);
		startActivityForResult(intent,
				REQUEST_CODE_EDIT_OR_ADD_ADDRESS);
	}

}
