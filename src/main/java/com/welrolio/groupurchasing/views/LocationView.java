/*
 * Inflates the include_refresh_location layout into this LinearLayout, which shows a location
 * address next to a refresh icon, and registers itself as the click handler for both the address
 * row and the icon. Callers set the address text through setLocationAddress. The constructor's
 * order matters: the layout is inflated before initViews looks up the child views, and initViews
 * runs before setListener uses them.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class LocationView extends LinearLayout implements View.OnClickListener {

	public LocationView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.include_refresh_location, this);  
		initViews();
		setListener();
	}

	/** 地址view */
	private View view_location_address;
	/** 地址textview */
	private TextView addressTextView;
	/** 刷新ImageView */
	private ImageView refreshImageView;
	
	private void initViews(){
		view_location_address = findViewById(R.id.view_location_address);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		refreshImageView = (ImageView) findViewById(R.id.refreshImageView);
	}
	
	private void setListener(){
		view_location_address.setOnClickListener(this);
		refreshImageView.setOnClickListener(this);
	}
	
	public interface LocationAddressListener{
		public void refreshLocation();
	}
	
	public void setLocationAddress(String address){
		addressTextView.setText(address);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
