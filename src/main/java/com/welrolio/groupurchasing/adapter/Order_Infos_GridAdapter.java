/*
 * Backs a grid of order-status tiles, each with an image, a label and an optional count badge. The
 * number of tiles comes from the image list, and the texts list must be at least as long. setmImgs
 * and setmTexts do not refresh the grid while setmNums does, so images and texts are set first and
 * counts last.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class Order_Infos_GridAdapter extends BaseAdapter {

	private Context mContext;
	private List<Drawable> mImgs = new ArrayList<Drawable>();
	private List<String> mTexts = new ArrayList<String>();
	private List<String> mNums = new ArrayList<String>();
	
	public Order_Infos_GridAdapter(Context context) {
		mContext = context;
	}
	
	public void setmNums(List<String> nums) {
		mNums = nums;
		notifyDataSetChanged();
	}
	
	public void setmImgs(List imgs) {
		mImgs = imgs;
	}
	
	public void setmTexts(List texts) {
		mTexts = texts;
	}
	
	@Override
	public int getCount() {
		return mImgs.size();
	}
	

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new tile is inflated on every call, so no earlier tile's badge state carries over.
		view = View.inflate(mContext, R.layout.layout_orderinfos_griditem, null);
		ImageView img_unpaided = (ImageView) view.findViewById(R.id.img_unpaided);
		TextView tv_unpaided = (TextView) view.findViewById(R.id.tv_unpaided);
		TextView tv_unpaided_nums = (TextView) view.findViewById(R.id.tv_unpaided_nums);
		img_unpaided.setBackgroundDrawable(mImgs.get(position));
		tv_unpaided.setText(mTexts.get(position));
		// A badge appears only when the counts list matches the image list in size and the entry
		// is non-empty and not "0". Counts above 99 show as "99+", so "120" becomes "99+". Entries
		// must parse as integers.
		if (mNums.size() > 0 && mNums.size() == mImgs.size() && !TextUtils.isEmpty(mNums.get(position))) {
			if (!mNums.get(position).equals("0")) {
				tv_unpaided_nums.setVisibility(View.VISIBLE);
				if (Integer.parseInt(mNums.get(position)) > 99) {
					tv_unpaided_nums.setText("99+");
				} else {
					tv_unpaided_nums.setText(mNums.get(position));
				}
			}else {
				tv_unpaided_nums.setVisibility(View.GONE);
			}
			
		}else {
			tv_unpaided_nums.setVisibility(View.GONE);
		}
		return view;
	}
	

}
