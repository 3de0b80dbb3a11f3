/*
 * Shows installed apps as rows with an icon and a label, and chooses each label by package name.
 * setApps turns a null argument into an empty list, so getCount and getItem always work on a list.
 * Each package name checked in getView gets its own fixed label in place of the app's name. Any
 * other app shows its own name, or a fixed fallback label when that name is null or empty.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.APP;

import java.util.ArrayList;

public class AppItemAdapter extends BaseAdapter{
	private ArrayList<APP> apps;
	private LayoutInflater inflater;
	public AppItemAdapter(Context mContext, ArrayList<APP> apps) {
		setApps(apps);
		inflater = LayoutInflater.from(mContext);
	}
	public void setApps(ArrayList<APP> apps) {
		if(apps!=null) this.apps = apps;
		else this.apps = new ArrayList<APP>();
	}
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so no state from an
		// earlier row can carry over.
		View view=inflater.inflate(R.layout.app_item, null);
		ImageView iv=(ImageView)view.findViewById(R.id.app_iv);
		TextView tv=(TextView)view.findViewById(R.id.app_name);
		APP app=apps.get(position);
		iv.setImageDrawable(app.getIcon());
		// Package checks run before the name check, so a matching package always gets its fixed
		// label even when the app has a name of its own.
		if("com.baidu.BaiduMap".equals(app.getPackageName())){
			tv.setText("\u767e\u5ea6\u5730\u56fe");
		}else if("com.autonavi.minimap".equals(app.getPackageName())){
			tv.setText("\u9ad8\u5fb7\u5730\u56fe");
		}else if("com.google.android.apps.maps".equals(app.getPackageName())){
			tv.setText("\u8c37\u6b4c\u5730\u56fe");
		}else if("com.tencent.map".equals(app.getPackageName())){
			tv.setText("\u817e\u8baf\u5730\u56fe");
		}else if("com.mapbar.android.mapbarmap".equals(app.getPackageName())){
			tv.setText("\u56fe\u5427\u5bfc\u822a");
		}else if("com.mapbar.android.mapbarmap1".equals(app.getPackageName())){
			tv.setText("\u56fe\u5427\u5730\u56fe");
		}else if("com.sogou.map.android.maps".equals(app.getPackageName())){
			tv.setText("\u641c\u72d7\u5730\u56fe");
		}else if(app.getName()==null||"".equals(app.getName())){
			tv.setText("\u5730\u56fe");
		}else tv.setText(app.getName());
		return view;
	}
	
}
