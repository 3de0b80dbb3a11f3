/*
 * Mirrors the district adapter for MovieLine entries: it uses the same row layout, shows each
 * line's name and count, and hides the right-side image for the entry named 全部. Rows are recycled
 * through a tagged ViewHolder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.MovieLine;

import java.util.ArrayList;

public class LeftSubwayAdapter  extends BaseAdapter {

	private Context mActivity;
	private ArrayList<MovieLine> movieLines;

	public LeftSubwayAdapter(Context mActivity, ArrayList<MovieLine> movieLines) {
		this.mActivity = mActivity;
		this.movieLines = movieLines;
	}

	@Override
	public int getCount() {
		// There is no null check, so the list passed in must be non-null.
		return movieLines.size();
	}

	@Override
	public Object getItem(int i) {
		return movieLines.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mActivity, R.layout.item_movie_pop_fileter, null);
			holder.tv_cate_name = (TextView) view.findViewById(R.id.tv_cate_name);
			holder.tv_cate_num = (TextView) view.findViewById(R.id.tv_cate_num);
			holder.iv_cate_right = (ImageView) view.findViewById(R.id.iv_cate_right);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// equals is called on the returned name, so a line with a null name would throw here.
		if(movieLines.get(i).getName().equals("全部")) {
			holder.iv_cate_right.setVisibility(View.GONE);
		} else {
			holder.iv_cate_right.setVisibility(View.VISIBLE);
		}
		holder.tv_cate_num.setText(movieLines.get(i).getNum());
		holder.tv_cate_name.setText(movieLines.get(i).getName());

		return view;
	}

	public void setData(ArrayList<MovieLine> movieLines){
		// Only the reference is swapped and nothing calls notifyDataSetChanged here, so the list
		// view shows the new lines only after the caller or another event triggers a refresh.
		this.movieLines = movieLines;
	}

	class ViewHolder {
		TextView tv_cate_name;
		TextView tv_cate_num;
		ImageView iv_cate_right;
	}
}
