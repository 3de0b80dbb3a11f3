/*
 * Shows a list of Childcategory entries as cells, each with a loaded picture and a name. The
 * constructor supplies the list, the PictureUtils loader and its display settings. getView reuses
 * cells through a ViewHolder tag and asks PictureUtils to load each entry's image into the icon
 * view. setData and addData both replace the whole list and refresh.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.vo.Childcategory;

import java.util.ArrayList;

public class AllShopPingSortChildAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<Childcategory> childcategory;
	private PictureUtils pictureUtils;
	private BitmapDisplayConfig config;
	
	public AllShopPingSortChildAdapter(Context context,ArrayList<Childcategory> list,PictureUtils pictureUtils,BitmapDisplayConfig config){
		this.mContext = context;
		this.childcategory = list;
		this.pictureUtils = pictureUtils;
		this.config = config;
	}
	
	@Override
	public int getCount() {
		// The list must not be null, as its size is read directly.
		return childcategory.size();
	}

	@Override
	public Object getItem(int position) {
		return childcategory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.all_shopping_sort_child_item, null);
			holder.shopping_type_icon = (ImageView) convertView.findViewById(R.id.shopping_type_icon);
			holder.shopping_type_tv = (TextView) convertView.findViewById(R.id.shopping_type_tv);

			convertView.setTag(holder);
		}

		// The image arrives through the callback. On success the background becomes the
		// transparent color and the bitmap is set. On failure nothing is changed, so the view
		// keeps what the layout and config gave it.
		pictureUtils.display(holder.shopping_type_icon, childcategory.get(position).getChildcategory_img(), config, new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

			}

			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				container.setBackgroundResource(R.color.transparent);
				container.setImageBitmap(bitmap);
			}
		});
		holder.shopping_type_tv.setText(childcategory.get(position).getChildcategory_name());

		return convertView;
	}

	class ViewHolder {
		ImageView shopping_type_icon;
		TextView shopping_type_tv;	
	}
	
	public void setData(ArrayList<Childcategory> data){
		// Keeps the given list reference rather than a copy.
		this.childcategory = data;
		notifyDataSetChanged();
	}
	
	public void addData(ArrayList<Childcategory> data){
		// Works the same as setData: the new list replaces the old one instead of being appended
		// to it.
		this.childcategory = data;
		notifyDataSetChanged();
	}
}
