/*
 * Settings screen that lists the fixed common address types, "公司/学校" and then "家", through
 * SettingCommonAddressAdapter. An "add address" row is inflated and placed above the list. The
 * back button and the add row each get their own click handling.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SettingCommonAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingCommonAddressActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private List<String> addressTypes;
	private SettingCommonAddressAdapter adapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_comm_address);
		// The adapter gets this list, so the order of the adds is the order of the rows.
		addressTypes = new ArrayList<String>();
		addressTypes.add("公司/学校");
		addressTypes.add("家");
		backButton = (ImageView)findViewById(R.id.back);
		titleView = (TextView)findViewById(R.id.title);
		listView = (ListView)findViewById(R.id.listview);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.setting_common_address);
		backButton.setImageResource(R.drawable.icon_back);
		backButton.setVisibility(View.VISIBLE);
		adapter = new SettingCommonAddressAdapter(mContext, addressTypes);
		ListView listView = this.listView;
		View foot = View.inflate(mContext, R.layout.item_setting_comm_address_add, null);
		RelativeLayout addAddress = (RelativeLayout)foot.findViewById(R.id.rl_addaddress);
		// Taps on the add row go to a separate listener, not to this activity's onClick.
		addAddress.setOnClickListener(new SettingCommonAddressAddClickListener(this));
		// The header is added before setAdapter, because older Android versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(foot);
		this.listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the back id is handled; any other view that uses this listener does nothing.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
