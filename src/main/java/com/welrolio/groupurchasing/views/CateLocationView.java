/*
 * Shows the address bar for a category list and works out which coordinates the list should be
 * queried with. The session decides the branch throughout. When the chosen city id differs from
 * the located city id, the stored city coordinates are used and reverse-geocoded. When the two ids
 * match, device location is used, and a fresh fix is requested if the session has no located
 * coordinates. Results come back through onSuccess and onError, which stop the refresh spinner,
 * write the address text and tell the registered listener to reload. setData must be given a
 * session before any click or location call, because those read it without a null check.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.RefreshType;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;

/**
 * 分类 城市切换/地址定位
 */
public class CateLocationView extends FrameLayout implements View.OnClickListener,ApiRequestListener {

    private View locationView;
    private TextView select_address_iv;
    private TextView addressTv;
    private ImageView refreshImageView;
    private Context mContext;
    private View refreshLayout;
	/**
	 * Kept as strings. They start as "0", are overwritten by configLatLong or setAddress, and are
	 * parsed by startLocation(String,String).
	 */
	private String lat = "0";
	private String lng = "0";
	/**
	 * Set only when a device fix starts. onSuccess uses it to choose FILTER_REFRESH for
	 * SORT_LOCATION and PULL_TO_REFRESH for anything else.
	 */
	private RefreshType locationType;
	private LocationUtils locationUtil;
	private Session mSession;
	private onLocationAddressListener mLocationAddressListener;

    public CateLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init(context);
    }

    public CateLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context);
    }

    public CateLocationView(Context context) {
        super(context);
        
        init(context);
    }

    public void init(Context context) {
    	mContext = context;
        // Inflation must come before initViews, because every findViewById there searches the
        // layout attached to this view.
        LayoutInflater.from(context).inflate(R.layout.my_include_cinema_float_layout, this);
        initViews();
        setListener();
    }

	/**
	 * @category 加载界面
	 */
    private void initViews() {
    	locationView = findViewById(R.id.addressRelativeLayout);
    	select_address_iv = (TextView)findViewById(R.id.select_address_iv);
    	refreshLayout = findViewById(R.id.refreshLinearLayout);
        addressTv = (TextView) findViewById(R.id.addressTextView);
        refreshImageView = (ImageView) findViewById(R.id.refreshImageView);
        findViewById(R.id.im_line).setVisibility(GONE);
    }

    /**
     * @category 设置监听器
     */
	private void setListener() {
		findViewById(R.id.view_location_address).setOnClickListener(this);
		refreshImageView.setOnClickListener(this);
	}    

	/**
	 * Stores the session and fills lat and lng from it, dropping the boolean result. If the chosen
	 * city is the located city but no located coordinates exist, this call already starts a device
	 * fix.
	 */
	public void setData(Session mSession) {
		this.mSession = mSession;
		configLatLong();
	}
	
	public void setAddress(String text) {
		addressTv.setText(text);
	}
	
	public String getAddress() {
		return addressTv.getText().toString();
	}
	
	/**
	 * Unlike setData, this overload passes the new coordinates to the listener through
	 * onLatLngChanged.
	 */
	public void setAddress(String text,String lat,String lng) {
		addressTv.setText(text);
		configLatLong(lat,lng);
	}

	public TextView getAddressTv() {
		return addressTv;		
	}
	
	public TextView getSelect_address_iv() {
		return select_address_iv;		
	}
	
	public View getRefreshLayout() {
		return refreshLayout;
	}
	
	public ImageView getRefreshImageView() {
		return refreshImageView;
	}
	
	public View getLocationView() {
		return locationView;
	}

    @Override
    public void onClick(View v) {
		// With no listener registered, taps do nothing, including taps on the refresh button.
		if (mLocationAddressListener == null)
			return;

		switch (v.getId()) {
		case R.id.view_location_address:
			mLocationAddressListener.onClickLocationView();
			break;
		case R.id.refreshImageView:
			// A manual refresh is forwarded only when the chosen city is the located city.
			// Otherwise a toast is shown and nothing reloads.
			if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
				mLocationAddressListener.onRefreshListData(RefreshType.HAND_LOCATION);
			} else {
        		ShowMessage.ShowToast(mContext, 
        				mContext.getString(R.string.city_differ_note));
			}
			break;
		}
    }
    
	@Override
	public void onSuccess(AppApi.Action method, Object result) {
		switch (method) {
			case LOCATION_ADDGRESS:
				WelrolioAnimationUtils.stopRotate(mContext, refreshImageView);
				String text = "";
				// Chooses the prefix. A different chosen city gets the city_center string and
				// hides the select indicator. The located city gets a literal prefix.
				if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
					select_address_iv.setVisibility(GONE);
					String locationCity = mContext.getText(R.string.city_center).toString();
					text = locationCity+result.toString();
				} else {
					text = "当前:" + result.toString();
				}
				addressTv.setText(text);
				// Checked after the prefix is applied, so an empty result replaces the prefixed
				// text with the literal failure text.
				if (TextUtils.isEmpty(result.toString())) {
					select_address_iv.setVisibility(GONE);
					addressTv.setText("定位失败");
				}
				
				// Reloads only when configLatLong could set coordinates. When it returns false it
				// has already started another device fix, and that result comes back here.
				if (configLatLong()) {
					if (locationType == RefreshType.SORT_LOCATION) {
						if (mLocationAddressListener != null)
							mLocationAddressListener.onRefreshListData(RefreshType.FILTER_REFRESH);
					} else {
						if (mLocationAddressListener != null)
							mLocationAddressListener.onRefreshListData(RefreshType.PULL_TO_REFRESH);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
		case LOCATION_ADDGRESS:
		case LOCATION:
			// Two failures end here: an address lookup failure and a coordinate parse failure in
			// startLocation(String,String). Either way the spinner stops and the listener is told.
			WelrolioAnimationUtils.stopRotate(mContext, refreshImageView);
			addressTv.setText(R.string.locate_failure);
			if (mLocationAddressListener != null)
				mLocationAddressListener.onLocationError();
			break;
		default:
			break;
		}
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
    
	private void configLatLong(String lat, String lng) {
		this.lat = lat;
		this.lng = lng;
		if (mLocationAddressListener != null)
			mLocationAddressListener.onLatLngChanged(lat,lng);
	}

	/**
	 * Returns true once lat and lng are set from the session. It uses the chosen city's
	 * coordinates when the chosen and located cities differ, and the located ones otherwise. It
	 * starts a HAND_LOCATION fix and returns false when either located coordinate is empty. It
	 * does not notify the listener.
	 */
	private boolean configLatLong() {
		if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
			lat = mSession.getCity_lat();
			lng = mSession.getCity_lng();
		} else {
			if (TextUtils.isEmpty(mSession.getLocation_city_lat()) || 
					TextUtils.isEmpty(mSession.getLocation_city_lng())) {
				startLocation(RefreshType.HAND_LOCATION);
				return false;
			}
			lat = mSession.getLocation_city_lat();
			lng = mSession.getLocation_city_lng();
		}
		return true;
	}
	
	public void startLocation(RefreshType type) {
		// A different chosen city always reverse-geocodes the current lat and lng, whatever type
		// is passed. For the located city, LATLON_LOCATION does the same, SORT_LOCATION and
		// HAND_LOCATION request a device fix, and any other type does nothing.
		if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
			startLocation(lat,lng);
		} else {
			switch (type) {
			case LATLON_LOCATION:
				startLocation(lat,lng);
				break;
			case SORT_LOCATION:
			case HAND_LOCATION:
				locationType = type;
				// A new LocationUtils is created per request, with this view as its callback, so
				// setStopLocation reaches only the latest one.
				locationUtil = new LocationUtils();
				locationUtil.getLocation(mContext,this,false,true);
				WelrolioAnimationUtils.startRotate(mContext, refreshImageView);
				addressTv.setText(R.string.locating);
				break;
			}
		}
	}
	
	private void startLocation(String lat,String lng) {
		double latitude, longitude;
		// A non-numeric or null string throws here and is reported as a LOCATION error, so the
		// lookup is never started.
		try {
			latitude = Double.parseDouble(lat);
			longitude = Double.parseDouble(lng);
		} catch (Exception e) {
			onError(AppApi.Action.LOCATION, null);
			return;
		}
		locationUtil = new LocationUtils();
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		locationUtil.getLocationFromPoint(mContext, this, 
				latLonPoint, 0);
		WelrolioAnimationUtils.startRotate(mContext, refreshImageView);
		addressTv.setText(R.string.locating);
	}
    
    public interface onLocationAddressListener{
    	public void onRefreshListData(RefreshType type);
    	public void onLatLngChanged(String lat,String lng);
    	public void onClickLocationView();
    	public void onClickLocationRefresh();
    	public void onLocationError();
    }
    
	public void setOnLocationAddressListener(
			onLocationAddressListener mLocationAddressListener) {
		this.mLocationAddressListener = mLocationAddressListener;
	}

	/**
	 * @category 控制view显示
	 * @param isShow
	 */
	public void showView(boolean isShow) {
		if (isShow) {
			locationView.setVisibility(View.VISIBLE);
		} else {
			locationView.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Only the most recent LocationUtils is marked stopped. Before any location call has run,
	 * there is nothing to stop.
	 */
	public void setStopLocation() {
		if (locationUtil != null) {
			locationUtil.setStopped(true);
		}
	}
}
