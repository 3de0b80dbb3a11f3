/*
 * Lists Sina users, each row showing a name with a check image drawn from the user's check flag.
 * The list can be replaced, grown or shrunk, and add and delete redraw at once. setSelect clears
 * the check flag on every other entry and puts the given user in place of the entry with the same
 * user ID.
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
import com.welrolio.groupurchasing.entity.SinaUser;

import java.util.ArrayList;

/**
 * 新浪微博登录列表Adapter
 */
public class SinaLoginAdapter extends BaseAdapter {
	private ArrayList<SinaUser> users = new ArrayList<SinaUser>();
	private Context context;

	/**
	 * context stays null here; only the two-argument constructor sets it, and getView inflates
	 * rows with it.
	 */
	public SinaLoginAdapter() {
		super();
	}

	public SinaLoginAdapter(Context context, ArrayList<SinaUser> users) {
		super();
		this.context = context;
		this.users = users;
	}

	public void setData(ArrayList<SinaUser> users) {
		// Unlike the other mutators this does not notify, so the rows on screen change only at the
		// next redraw.
		this.users = users;
	}

	public void add(SinaUser user) {
		users.add(user);
		notifyDataSetChanged();
	}

	public void delete(SinaUser user) {
		// Removes the first entry that matches user by equals, not by user ID.
		users.remove(user);
		notifyDataSetChanged();
	}

	public void setSelect(SinaUser user) {
		// h stays 0 when no ID matches, so the first entry is then replaced by user; on an empty
		// list the set call throws.
		int h = 0;
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getUserID().equals(user.getUserID())) {
				h = i;
			} else {
				users.get(i).setCheck(false);
			}
		}
		users.set(h, user);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public SinaUser getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_sina_login_item, null);
			holder = new Holder();
			holder.checkImg = (ImageView) convertView
					.findViewById(R.id.act_sina_loginCheckImg);
			holder.nameTx = (TextView) convertView
					.findViewById(R.id.act_sina_loginNameTx);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SinaUser _item = users.get(position);
		if (_item.isCheck()) {
			holder.checkImg.setImageResource(R.drawable.finish_check_check);
		} else {
			holder.checkImg.setImageResource(R.drawable.finish_check_normal);
		}
		holder.nameTx.setText(_item.getUserName());
		return convertView;
	}

	class Holder {
		TextView nameTx;
		ImageView checkImg;
	}

}
