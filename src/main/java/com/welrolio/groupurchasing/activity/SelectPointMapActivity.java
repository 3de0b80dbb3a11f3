/*
 * Lets the user pick a point on an AMap 2D map and hands it back to the calling screen as an
 * address. The selection marker follows the map: each camera change or long press replaces it and
 * starts a reverse geocode. A request counter lets only the newest reply fill the address text and
 * the ready flag. Pressing ok asks the server which city the point lies in. Depending on the
 * caller named in the from extra, the reply then saves a common address through a second request,
 * returns the point directly, or returns it only when its city matches the session city.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.LoadingWidget;
import com.melnodex.widget.location.WelroLioGeocoderUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.NearAddress;
import com.welrolio.groupurchasing.entity.UserAddNearAddressResult;
import com.welrolio.groupurchasing.vo.CityByLocation;

public class SelectPointMapActivity extends BaseActivity implements InitViews,
		View.OnClickListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener,
		AMap.CancelableCallback, ApiRequestListener,AMap.OnCameraChangeListener {
	/**
	 * Also serves as the key for showing and hiding the loading widget, so show and hide calls
	 * must pass the same value.
	 */
	private static final String TAG = SelectPointMapActivity.class
			.getSimpleName();
	private LayoutInflater layoutInflater;
	/**
	 * The single selection marker, replaced on every pick; its position is what ok submits and
	 * what the result entities store.
	 */
	private Marker selectedMarker;
	private AMap aMap = null;
	private MapView mapView = null;
	/**
	 * Built in initData from the session's located-city coordinates rather than from a live fix;
	 * used as the start point and as the target of the locate button.
	 */
	private AMapLocation myLocation = null;
	private ImageView backIv;
	private TextView selectAddressTv;
	/**
	 * currentCity, currentProvince and currentDistrict are filled from the latest accepted geocode
	 * reply; from names the calling activity class and picks the result path in onSuccess.
	 */
	private String currentCity, currentProvince, currentDistrict,from;

	private LoadingWidget loadingWidget;

	public static final String EXTRA_ACTION = "extra_action",
			EXTRA_TYPE = "extra_type";
	private String action,type;
	private TextView okTv;
	private ImageView locationImg,scaleAddIv,scaleReduceIv;
	/**
	 * Set in toAddOrEdit before the save request, and returned to the caller when that request
	 * reports success.
	 */
	private NearAddress newAddress;

	public static final String EXTRA_FROM = "extra_from",
			EXTRA_MAP_SELECTED_ADDRESS = "extra_map_selected_address",
			EXTRA_MAP_NEW_ADDRESS = "extra_map_new_address";

	private boolean isFirst,isGetAddressInfo;// 本次进入界面第一次加载位置信息
	/**
	 * Incremented once per geocode request; a reply whose captured id no longer matches is
	 * dropped.
	 */
	private int geocodeRequestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_point_map);
		// initData runs first so myLocation exists before the marker calls below and the
		// map-loaded callback read it.
		initData();
		// Set before the first marker so the first geocode shows the loading text in
		// selectAddressTv, which getViews has found by then.
		isFirst = true;
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
		getViews();
		setViews();
		setListeners();
		addMarkerMyLocation(myLocation);
		// When the browsing city is the located city, start at the located point; otherwise start
		// at the browsing city's stored coordinates.
		if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
			addMarkerSelect(new LatLng(myLocation.getLatitude(),
					myLocation.getLongitude()));
		} else {
			// If the stored city coordinates are null or not numeric, Double.valueOf throws and
			// the located point is used instead.
			try {
				addMarkerSelect(new LatLng(Double.valueOf(mSession
						.getCity_lat()), Double.valueOf(mSession.getCity_lng())));
			} catch (Exception e) {
				addMarkerSelect(new LatLng(myLocation.getLatitude(),
						myLocation.getLongitude()));
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		from = intent.getStringExtra(EXTRA_FROM);
		action = intent.getStringExtra(EXTRA_ACTION);
		type = intent.getStringExtra(EXTRA_TYPE);
		// These parses have no fallback, so the session must hold numeric located-city coordinates
		// before this screen opens.
		Location location = new Location("network");
		location.setLatitude(Double.valueOf(this.mSession.getLocation_city_lat()));
		location.setLongitude(Double.valueOf(this.mSession.getLocation_city_lng()));
		myLocation = new AMapLocation(location);
	}

	@Override
	public void getViews() {
		loadingWidget = new LoadingWidget(this, TAG);
		// 获得图标
		backIv = (ImageView) findViewById(R.id.back_img);
		backIv.setImageResource(R.drawable.icon_back);
		okTv = (TextView) findViewById(R.id.ok_tv);
		locationImg = (ImageView) findViewById(R.id.locationImg);
		scaleAddIv = (ImageView) findViewById(R.id.scale_add_iv);
		scaleReduceIv = (ImageView) findViewById(R.id.scale_reduce_iv);
		selectAddressTv = (TextView) findViewById(R.id.select_address_tv);
	}

	@Override
	public void setViews() {
	}

	@Override
	public void setListeners() {
		backIv.setOnClickListener(this);
		okTv.setOnClickListener(this);
		locationImg.setOnClickListener(this);
		scaleAddIv.setOnClickListener(this);
		scaleReduceIv.setOnClickListener(this);
	}

	private void init() {
		// The null check makes listener setup run only once per map instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

				@Override
				public void onMapLoaded() {
					// Uses the same start-point choice as onCreate and moves the camera to it at
					// zoom 12 with no tilt or bearing.
					if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
						aMap.animateCamera(CameraUpdateFactory
								.newCameraPosition(new CameraPosition(
										new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 12, 0, 0)));
					} else {
						try {
							aMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(new CameraPosition(
											new LatLng(Double.valueOf(mSession
													.getCity_lat()), Double.valueOf(mSession
													.getCity_lng())), 12, 0,
											0)));
						} catch (Exception e) {
							e.printStackTrace();
							aMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(new CameraPosition(
											new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 12, 0, 0)));
						}
					}
				}
			});
			aMap.getUiSettings().setAllGesturesEnabled(true);
			// The built-in zoom buttons are off; scale_add_iv and scale_reduce_iv zoom the map
			// through onClick instead.
			aMap.getUiSettings().setZoomControlsEnabled(false);
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLongClickListener(this);
		// The camera listener is what makes the selection marker and address follow the map centre
		// while the user pans.
		aMap.setOnCameraChangeListener(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	// 高德map重写
	@Override
	public void onMapLongClick(LatLng latLng) {
		// A long press puts the marker at the pressed point and geocodes it without moving the
		// camera.
		addMarkerSelect(latLng);
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.onBackPressed();
			break;
		case R.id.locationImg:
			// Recentres on the located point at the current zoom; onCancel and onFinish receive
			// the animation result and do nothing.
			if (myLocation != null) {
				LatLng latlng = new LatLng(myLocation.getLatitude(),
						myLocation.getLongitude());
				// 定位到当前的位置
				changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, aMap
						.getCameraPosition().zoom, 0, 0)), this);
			}
			break;
		case R.id.scale_add_iv:
			aMap.animateCamera(CameraUpdateFactory.zoomIn());
			break;
		case R.id.scale_reduce_iv:
			aMap.animateCamera(CameraUpdateFactory.zoomOut());
			break;
		case R.id.ok_tv:
			// Ok is refused while the newest geocode has not replied, so the submitted point and
			// the shown address belong together.
			if(!isGetAddressInfo){
				ShowMessage.ShowToast(this, "正在加载位置信息，请稍后");
				return;
			}
			makeSureSelectedPosition(String.valueOf(selectedMarker.getPosition().latitude),
					String.valueOf(selectedMarker.getPosition().longitude));
			break;
		default:
			break;
		}
	}

	/**
	 * 构造当前位置标记选项（不添加到地图）
	 */
	private void addMarkerMyLocation(AMapLocation myLocation) {
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater
					.from(SelectPointMapActivity.this);
		}
		View view = layoutInflater.inflate(R.layout.shop_marker_layout, null);
		((TextView) view.findViewById(R.id.shop_marker_tv))
				.setBackgroundResource(R.drawable.my_location_icon);
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(new LatLng(myLocation.getLatitude(), myLocation
				.getLongitude()));
		markerOption.draggable(true);
		markerOption.icon(BitmapDescriptorFactory
				.fromView(view));
	}

	/**
	 * 添加选中位置标记
	 */
	private void addMarkerSelect(LatLng latlng) {
		// The geocode starts before the old marker is removed; the marker is replaced rather than
		// moved.
		getSelectAddress(latlng);
		if (selectedMarker != null) {
			selectedMarker.remove();
		}
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater
					.from(SelectPointMapActivity.this);
		}
		View view = layoutInflater.inflate(R.layout.shop_marker_layout, null);
		((TextView) view.findViewById(R.id.shop_marker_tv))
				.setBackgroundResource(R.drawable.selection_position_icon);
		selectedMarker = aMap.addMarker(new MarkerOptions().position(latlng)
				.snippet("点此选择位置").icon(BitmapDescriptorFactory.fromView(view))
				.draggable(true));
	}

	/**
	 * 通过经纬度获取位置信息
	 */
	private void getSelectAddress(LatLng latlng) {
		isGetAddressInfo = false;
		// Example: two quick camera steps take ids 1 and 2; if the reply for 1 arrives after
		// request 2 started, 1 differs from 2 and the reply is ignored.
		final int requestId = ++geocodeRequestId;
		if(isFirst){
			selectAddressTv.setText("正在加载位置信息...");
		}
		// The geocoder receives longitude before latitude, both as strings.
		WelroLioGeocoderUtils.geocoder(SelectPointMapActivity.this,
				new WelroLioGeocoderUtils.SimpleWelroLioGeocoderListener() {
					@Override
					public void onRegeocodeSearched(String address,
							String city, String province, String district) {
						if (requestId != geocodeRequestId) {
							return;
						}
						// Prefixing with "" means a null address is shown as the text "null"
						// rather than throwing.
						selectAddressTv.setText("" + address);
						isGetAddressInfo = true;
						isFirst = false;
						currentCity = city;
						currentProvince = province;
						currentDistrict = district;
					}
				}, WelroLioGeocoderUtils.GeocoderType.TYPE_AMAP,
				String.valueOf(latlng.longitude),
				String.valueOf(latlng.latitude));
	}

	/**
	 * 以动画方式移动地图视角
	 */
	private void changeCamera(CameraUpdate update,
			AMap.CancelableCallback callback) {
		// Animates the camera over 300 ms and reports completion to the given callback.
		aMap.animateCamera(update, 300L, callback);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	/**
	 * The loading view shown here is hidden in onSuccess or onError, or kept up through the save
	 * request on the common-address path.
	 */
	private void makeSureSelectedPosition(String lat, String lng) {
		AppApi.getLocationCity(this, this, lat, lng);
		loadingWidget.ShowLoading(TAG);
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// A null result only hides the loading view and leaves the screen open.
		if (obj == null) {
			loadingWidget.hideLoading(TAG);
		} else {
			switch (method) {
			case LOCATION_CITY_JSON:
				if (obj instanceof CityByLocation) {
					CityByLocation cityByLocation = (CityByLocation) obj;
					String cityId = cityByLocation.getCity().getCity_id();
					String currentSelectCityId = getCurrentSelectedCityId();
					// The result entity takes the marker position, the displayed address text, an
					// empty desc and the city id returned by the server.
					AddressEntity addressEntity = new AddressEntity();
					addressEntity.setLat(String.valueOf(selectedMarker.getPosition().latitude));
					addressEntity.setLng(String.valueOf(selectedMarker.getPosition().longitude));
					addressEntity.setAddress(selectAddressTv.getText().toString());
					addressEntity.setDesc("");
					addressEntity.setCity_id(cityId);
					// When called from ModifyCommonAddressActivity the point is saved as a common
					// address, and the loading view stays up until that reply.
					if(ModifyCommonAddressActivity.class.getName().equals(from)){
						toAddOrEdit(String.valueOf(selectedMarker.getPosition().latitude),
								String.valueOf(selectedMarker.getPosition().longitude),
								selectAddressTv.getText().toString(),cityId);
					}else if(LookForRoutesActivity.class.getName().equals(from)){
						loadingWidget.hideLoading(TAG);
						Intent intent = getIntent();
						intent.putExtra(EXTRA_MAP_SELECTED_ADDRESS,addressEntity);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						// For other callers the point is accepted only inside the browsing city;
						// otherwise a toast names that city and the screen stays open.
						if (cityId != null && cityId.equals(currentSelectCityId)) {
							
							loadingWidget.hideLoading(TAG);
							// The result is put on the launching intent, so its original extras
							// travel back with the new one.
							Intent intent = getIntent();
							intent.putExtra(EXTRA_MAP_SELECTED_ADDRESS,addressEntity);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							loadingWidget.hideLoading(TAG);
							ShowMessage
									.showToast(this, getString(
											R.string.can_not_select_this_point,
											"" + mSession.getCity_name()));
						}
					}
				}
				break;
			case USER_ADDRESS_ADD_NEAR_JSON:
				if (obj instanceof UserAddNearAddressResult) {
					UserAddNearAddressResult addNearAddressResult = (UserAddNearAddressResult) obj;
					// Only ret "10000" counts as saved. Any other value hides the loading view
					// and keeps the screen open.
					loadingWidget.hideLoading(TAG);
					if (String.valueOf(10000).equals(
							addNearAddressResult.getRet())) {
						Intent intent = getIntent();
						intent.putExtra(EXTRA_MAP_NEW_ADDRESS,newAddress);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						ShowMessage.ShowToast(this, "保存失败，请重试");
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		loadingWidget.hideLoading(TAG);
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
			ShowMessage.ShowToast(SelectPointMapActivity.this, ""
					+ responseErrorMessage.getMessage());
		}
	}

	/**
	 * 获取当前选择城市id
	 * 
	 * @return
	 */
	private String getCurrentSelectedCityId() {
		// An empty session city id falls back to a fixed id, so the comparison in onSuccess always
		// has a value.
		String cityId = mSession.getCity_id();
		if (TextUtils.isEmpty(cityId)) {
			cityId = "2419";
		}
		return cityId;
	}
	
	//添加或者修改 常用地址
	private void toAddOrEdit(String lat, String lng,
			String address,String cityId) {
		// newAddress is kept in a field so the success handler can return it; type and action come
		// from the intent extras.
		newAddress = new NearAddress();
		newAddress.setType(type);
		newAddress.setLat(lat);
		newAddress.setLng(lng);
		newAddress.setCity_id(cityId);
		newAddress.setAddress(address);
		AppApi.addNearUserAddress(this, this, mSession.getUid(), type, cityId,
				lat, lng, address, action);
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Runs on every camera step, so one drag can start many geocode requests. Only the reply
		// to the latest request fills the fields.
		addMarkerSelect(cameraPosition.target);
	}

	/**
	 * Nothing happens when movement ends; geocoding is driven by each camera step in
	 * onCameraChange instead.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		
	}
}
