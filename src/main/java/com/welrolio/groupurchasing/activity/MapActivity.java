/*
 * Shows a shop's location on a 2D map beside the user's own position, with zoom buttons, a
 * recentre button, a route lookup and a hand-off to an installed map app. onCreate reads the
 * shop's name, address and string coordinates from the launching Intent, registers a map-loaded
 * listener and starts a location request. Each of those two callbacks sets its own flag and calls
 * point(), which adds both markers only once both flags are true. point() then posts a message
 * whose handler animates the camera to zoom 18 on the shop marker, or on the location marker if
 * only that one exists.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.CancelableCallback;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.AppItemAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.entity.APP;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.ArrayList;

public class MapActivity extends BaseActivity implements InitViews, OnClickListener, ApiRequestListener, CancelableCallback{
	
	/**商家纬度**/
	public static final String EXTRA_LAT = "extra_lat";
	/**商家经度**/
	public static final String EXTRA_LONG = "extra_long";
	/**商家名称**/
	public static final String EXTRA_SHOP_NAME = "extra_shop_name";
	/**商家地址**/
	public static final String EXTRA_SHOP_ADDRESS = "extra_shop_address";
	
	/**
	 * Message code that point() posts and the handler matches to start the camera zoom.
	 */
	private static final int MESSAGE_WHAT_MAP_SCALE= 35;
	
	private TextView shopAddressTv;
	private TextView shopNameTv;
	private MapView mapView;
	private String shopAddress;
	private String shopName;
	/**
	 * Coordinates stay as strings from the Intent and are parsed only when a marker or destination
	 * is built, so a null or malformed value fails at that point rather than here.
	 */
	private String shopLat;
	private String shopLng;
	
	/**地图对象**/
	private AMap aMap;
	/**商家Marker**/
	private Marker shopMarker;
	/**位置Marker***/
	private Marker locationMarker;
	/**是否已经获取到位置信息**/
	private boolean isLocationed = false;
	/**地图是否加载完成**/
	private boolean isMapLoaded = false;
	/**layout加载器**/
	private LayoutInflater layoutInflater;
	/**去其他地图的Dialog**/
	private AlertDialog toOtherMapDialog;
	
	
	
	/**
	 * Puts the four values under the EXTRA_ keys that initData reads back; the coordinates travel
	 * as strings, e.g. "31.23".
	 */
	public static void startActivity(Context context, String shopName,String shopAddress, String shopLat, String shopLng){
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra(EXTRA_SHOP_NAME, shopName);
		intent.putExtra(EXTRA_LAT, shopLat);
		intent.putExtra(EXTRA_LONG, shopLng);
		intent.putExtra(EXTRA_SHOP_ADDRESS, shopAddress);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mapView = (MapView) findViewById(R.id.map);
		// The saved state is forwarded to MapView before init() calls getMap(); onResume, onPause,
		// onSaveInstanceState and onDestroy below forward their lifecycle calls the same way.
		mapView.onCreate(savedInstanceState);
		// point() reads shopLat and shopLng, so initData has to have filled them before either the
		// map-loaded or the location callback reaches point().
		init();
		getViews();
		initData();
		setViews();
		setListeners();
		LocationUtils locationUtils = new LocationUtils();
		// The activity is the result listener. onSuccess and onError both set isLocationed, so the
		// shop marker is drawn even when locating fails.
		locationUtils.getLocation(this, this, true, true);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent= getIntent();
		shopLat = intent.getStringExtra(EXTRA_LAT);
		shopLng = intent.getStringExtra(EXTRA_LONG);
		shopName = intent.getStringExtra(EXTRA_SHOP_NAME);
		shopAddress = intent.getStringExtra(EXTRA_SHOP_ADDRESS);
	}
	
	
	@Override
	public void getViews() {
		
		shopAddressTv = (TextView) findViewById(R.id.address_tv);
		shopNameTv = (TextView) findViewById(R.id.shop_name_tv);
	}

	@Override
	public void setViews() {
		
		// Concatenating with an empty string turns a missing extra into the text "null" instead of
		// throwing.
		shopNameTv.setText(""+shopName);
		shopAddressTv.setText(""+shopAddress);
	}

	@Override
	public void setListeners() {
		
		findViewById(R.id.look_for_routes_btn).setOnClickListener(this);
		findViewById(R.id.local_map_btn).setOnClickListener(this);
		findViewById(R.id.locationImg).setOnClickListener(this);
		findViewById(R.id.scale_add_iv).setOnClickListener(this);
		findViewById(R.id.scale_reduce_iv).setOnClickListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);
	}
	
	/**
	 * 初始化map
	 */
	private void init() {
		// The guard means a second call keeps the existing map and listener instead of registering
		// again.
		if (aMap == null) {
			aMap = mapView.getMap();
			
			aMap.setOnMapLoadedListener(new OnMapLoadedListener() {
				@Override
				public void onMapLoaded() {
					// One of the two gates point() checks; the other is isLocationed.
					isMapLoaded= true;
					point();
				}
			});
			
			// The built-in zoom controls are hidden because scale_add_iv and scale_reduce_iv below
			// call zoomIn and zoomOut.
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setAllGesturesEnabled(true);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locationImg:
			// Recentres on the coordinates stored in mSession and keeps the current zoom;
			// changeCameraToPosition parses them with Double.valueOf, so a null stored value
			// throws here.
			changeCameraToPosition(mSession.getLocation_city_lat(), mSession.getLocation_city_lng());
			break;
		case R.id.scale_add_iv:
			aMap.animateCamera(CameraUpdateFactory.zoomIn());
			break;
		case R.id.scale_reduce_iv:
			aMap.animateCamera(CameraUpdateFactory.zoomOut());
			break;
		case R.id.look_for_routes_btn:
			LookForRoutesActivity.startActivity(this, shopName, shopLat, shopLng);
			break;
		case R.id.local_map_btn:
			// Tools.valueOf converts the shop's string coordinates into the point handed to the
			// external map app together with the shop name.
			toOtherMap(new LatLonPoint(Tools.valueOf(shopLat), Tools.valueOf(shopLng)), shopName);
			break;
		case R.id.back_iv:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 在指定位置添加marker
	 * @param lat
	 * @param lng
	 */
	private void addMarkerMyLocation(String lat, String lng){
		// Inflates the shared marker layout, swaps its background to the my-location icon and
		// renders that view as the marker bitmap. A parse failure is caught and printed, which
		// leaves locationMarker null, and the handler checks for that.
		try {
			if (layoutInflater== null) {
				this.layoutInflater= LayoutInflater.from(this);
			}
			View view= layoutInflater.inflate(R.layout.shop_marker_layout, null);
			TextView numTv= (TextView) view.findViewById(R.id.shop_marker_tv);
			numTv.setBackgroundResource(R.drawable.my_location_icon);

			double latitude = Double.valueOf(lat);
			double longitude= Double.valueOf(lng);
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(new LatLng(latitude, longitude));
			markerOption.draggable(true);
			markerOption.icon(BitmapDescriptorFactory.fromView(view));
			locationMarker= aMap.addMarker(markerOption);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 在指定位置添加marker
	 * @param lat
	 * @param lng
	 */
	private void addMarkerShop(String lat, String lng){
		// Same as addMarkerMyLocation but with the shop icon; on failure shopMarker stays null and
		// the zoom falls back to the location marker.
		try {
			if (layoutInflater== null) {
				this.layoutInflater= LayoutInflater.from(this);
			}
			View view= layoutInflater.inflate(R.layout.shop_marker_layout, null);
			TextView numTv= (TextView) view.findViewById(R.id.shop_marker_tv);
			numTv.setBackgroundResource(R.drawable.shop_icon);
			
			double latitude = Double.valueOf(lat);
			double longitude= Double.valueOf(lng);
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(new LatLng(latitude, longitude));
			markerOption.draggable(true);
			markerOption.icon(BitmapDescriptorFactory.fromView(view));
			shopMarker= aMap.addMarker(markerOption);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(Action method, Object obj) {
		switch (method) {
		case LOCATION:
			// obj is not read; point() takes the user's coordinates from mSession instead.
			isLocationed= true;
			point();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(Action method, Object obj) {
		switch (method) {
		case LOCATION:
			// A failed location still opens the gate, so the shop marker appears. The my-location
			// marker then uses whatever mSession holds and is skipped by its catch if that does
			// not parse.
			isLocationed= true;
			point();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 定位结束且地图加载完成后添加marker
	 * 并缩放地图
	 */
	private void point(){
		// Whichever callback arrives second finds both flags true and draws the markers. For
		// example, if the map loads first, nothing happens until the location result arrives.
		if (isLocationed && isMapLoaded) {
			addMarkerMyLocation(mSession.getLocation_city_lat(), mSession.getLocation_city_lng());
			addMarkerShop(shopLat, shopLng);
			
			// The zoom goes through the handler, so it runs on a later pass of the main loop after
			// both addMarker calls have returned.
			handler.sendEmptyMessage(MESSAGE_WHAT_MAP_SCALE);
		}
	}
	
	private Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_WHAT_MAP_SCALE:
				try {
					// Zooms to level 18 with no tilt or bearing, centred on the shop marker when
					// it exists and otherwise on the location marker. If neither marker was
					// created, the camera does not move.
					if (shopMarker!= null || locationMarker!= null) {
						if(shopMarker!= null){
							aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shopMarker.getPosition(), 18, 0, 0)));
						}else if(shopMarker== null && locationMarker!= null){
							aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(locationMarker.getPosition(), 18, 0, 0)));
						}else if(shopMarker!= null && locationMarker== null){
							aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shopMarker.getPosition(), 18, 0, 0)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * onCancel and onFinish are the CancelableCallback for the 300 ms animation in
	 * changeCameraToPosition; nothing runs after it.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	/**
	 * 启动其他地图进行导航
	 * @param point 目的地
	 */
	private void toOtherMap(LatLonPoint point, String name){
		// Target choice: if the stored default package is installed it opens directly, a single
		// installed app opens directly, and otherwise a chooser is shown. For example, with two
		// apps and no default the dialog appears, and ticking "remember" stores the pick so the
		// next tap skips the dialog.
		ArrayList<APP> apps= LookForMapsUtils.getAllApps(this);
		final ArrayList<String> pkgs= new ArrayList<String>();
		for (APP bean : apps) {
			pkgs.add(bean.getPackageName());
		}
		
		if (apps.size()== 0) {
			ShowMessage.ShowToast(this, this.getResources().getString(R.string.no_map_apps));
		}else{
			String defaultMap= mSession.getDefaultMap();
			if (pkgs.contains(defaultMap)) {
				LookForMapsUtils.toMap(this, defaultMap, point, name);
			}else{
				if (apps.size()== 1) {
					LookForMapsUtils.toMap(this, pkgs.get(0), point, name);
				}else{
					View view= LayoutInflater.from(this).inflate(R.layout.choose_map_layout, null);
					final CheckBox ckbDefMap= (CheckBox) view.findViewById(R.id.remember);
					ListView lv= (ListView) view.findViewById(R.id.apps_lv);
					AppItemAdapter adapter= new AppItemAdapter(this, apps);
					lv.setAdapter(adapter);
					// show() is called before setContentView so the dialog window exists when the
					// custom chooser view replaces its default content.
					toOtherMapDialog= new AlertDialog.Builder(this).setTitle("请选择").create();
					toOtherMapDialog.setCanceledOnTouchOutside(true);
					toOtherMapDialog.show();
					LayoutParams params= new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					toOtherMapDialog.setContentView(view, params);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// position indexes the same apps list that was given to the adapter,
							// so the row tapped maps to that app's package.
							String pkgName= apps.get(position).getPackageName();
							if (ckbDefMap.isChecked()) {
								mSession.setDefaultMap(pkgName);
							}
							LookForMapsUtils.toMap(MapActivity.this, pkgName, point, name);
							toOtherMapDialog.dismiss();
						}
					});
					toOtherMapDialog.show();
				}
			}
		}
	}
	
	/**
	 * 平移镜头到指定位置
	 * @param lat
	 * @param lng
	 */
	private void changeCameraToPosition(String lat, String lng) {
		double latitude = Double.valueOf(lat);
		double longitude= Double.valueOf(lng);
		LatLng destPos = new LatLng(latitude, longitude);
		// Keeps the current zoom and animates over 300 ms, reporting back to onFinish or onCancel
		// on this activity.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(destPos, aMap.getCameraPosition().zoom, 0, 0));
		aMap.animateCamera(cameraUpdate, 300, this);
	}
}
