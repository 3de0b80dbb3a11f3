/*
 * Shows a list of SinaUser accounts handed over in the launching Intent under "sinaUsers" and
 * returns the user's choice to the caller as an activity result. onCreate locks portrait, then
 * finds the header icons, fills the list through SinaLoginAdapter and finally attaches click
 * listeners. Tapping a row returns a copy of that account with SINA_LOGIN_RESULT_CODE. The right
 * icon returns SINA_LOGIN_RESULT_ADD_CODE with no data, and the back icon finishes without setting
 * any result.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SinaLoginAdapter;
import com.welrolio.groupurchasing.entity.SinaUser;

import java.util.ArrayList;

public class SinaLoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, InitViews,
		View.OnClickListener {

	private ImageView back_img;
	private ImageView right_img;
	private ListView listView;
	private Intent intent;
	private SinaLoginAdapter adapter;
	private ArrayList<SinaUser> users;
	public static final int SINA_LOGIN_RESULT_CODE = 7699;
	public static final int SINA_LOGIN_RESULT_ADD_CODE = 968;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_sina_login);
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void getViews() {
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.icon_back);
		right_img = (ImageView) findViewById(R.id.right_img);
	}

	@Override
	public void setViews() {
		intent = getIntent();
		listView = (ListView) findViewById(R.id.act_sina_loginList);
		listView.setOnItemClickListener(this);
		// Unchecked cast: the caller must put an ArrayList of SinaUser under this key, and
		// onItemClick later indexes the same list by row position.
		users = (ArrayList<SinaUser>) intent.getSerializableExtra("sinaUsers");
		adapter = new SinaLoginAdapter(this, users);
		listView.setAdapter(adapter);
	}

	@Override
	public void setListeners() {
		back_img.setOnClickListener(this);
		right_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			// No Intent is attached, so the caller can tell this choice apart only by the result
			// code.
			setResult(SINA_LOGIN_RESULT_ADD_CODE);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in = new Intent();
		SinaUser us = users.get(position);
		// The copy is taken before setCheck(true), so the returned user carries the check state
		// the row had before the tap, while the list entry itself is marked selected for the
		// adapter.
		SinaUser tempUs = new SinaUser();
		tempUs.setCheck(us.isCheck());
		tempUs.setExpiresTime(us.getExpiresTime());
		tempUs.setToken(us.getToken());
		tempUs.setUserName(us.getUserName());
		tempUs.setUserID(us.getUserID());
		us.setCheck(true);
		adapter.setSelect(us);
		in.putExtra("sinaUser", tempUs);
		setResult(SINA_LOGIN_RESULT_CODE, in);
		finish();
	}
}
