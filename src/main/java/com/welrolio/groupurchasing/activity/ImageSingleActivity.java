/*
 * Shows a product name over a fixed default picture taken from resources. Tapping the picture
 * closes the screen.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;

public class ImageSingleActivity extends BaseActivity implements InitViews, View.OnClickListener {

	private String mProductName;
	private ImageView mCinemaBigImg;
	private TextView mCinemaName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singleimg);
		handleIntent();
		getViews();
		setViews();
		setListeners();
	}

	private void handleIntent() {
		// The "product" extra is read before the views are set up, so setViews can show it at
		// once.
		mProductName = getIntent().getStringExtra("product");
	}
	@Override
	public void getViews() {
		mCinemaBigImg = (ImageView) findViewById(R.id.vp_image_gallery);
		mCinemaName = (TextView) findViewById(R.id.tv_product_name);
	}

	@Override
	public void setViews() {
		mCinemaName.setText(mProductName);
		// The picture is always this bundled drawable, not one passed in the intent.
		mCinemaBigImg.setImageResource(R.drawable.cinema_pic_defualt);
	}

	@Override
	public void setListeners() {
		mCinemaBigImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the picture has this listener, so a tap on it is the one way this handler closes
		// the screen.
		case R.id.vp_image_gallery:
			finish();
			break;
		}
	}
}
