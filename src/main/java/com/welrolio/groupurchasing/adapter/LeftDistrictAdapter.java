/*
 * Lists MovieDistrict entries in the item_movie_pop_fileter row layout, showing each district's
 * name and count plus a right-side image that is hidden for the entry named 全部. setData swaps in a
 * new list and refreshes the view, and rows are recycled through a tagged ViewHolder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.MovieDistrict;

import java.util.ArrayList;

public class LeftDistrictAdapter  extends BaseAdapter {

	private Context mContext;
	private ArrayList<MovieDistrict> movieDistricts;

	public LeftDistrictAdapter(Context mActivity,
			ArrayList<MovieDistrict> movieDistricts) {
		this.mContext = mActivity;
		this.movieDistricts = movieDistricts;
	}

	@Override
	public int getCount() {
		// The list is used directly with no null check, so both the constructor and setData need a
		// non-null list.
		return movieDistricts.size();
	}

	@Override
	public Object getItem(int i) {
		return movieDistricts.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_movie_pop_fileter, null);
			holder.tv_cate_name = (TextView) view.findViewById(R.id.tv_cate_name);
			holder.tv_cate_num = (TextView) view.findViewById(R.id.tv_cate_num);
			holder.iv_cate_right = (ImageView) view.findViewById(R.id.iv_cate_right);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// getName() must not return null here, since equals is called on its result.
		if(movieDistricts.get(i).getName().equals("全部")) {
			holder.iv_cate_right.setVisibility(View.GONE);
		} else {
			holder.iv_cate_right.setVisibility(View.VISIBLE);
		}
		holder.tv_cate_num.setText(movieDistricts.get(i).getNum());
		holder.tv_cate_name.setText(movieDistricts.get(i).getName());

		return view;
	}

	public void setData(ArrayList<MovieDistrict> movieDistricts){
		this.movieDistricts = movieDistricts;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_cate_name;
		TextView tv_cate_num;
		ImageView iv_cate_right;
	}
}
