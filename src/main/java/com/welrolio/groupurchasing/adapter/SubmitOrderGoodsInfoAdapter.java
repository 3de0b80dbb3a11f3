/*
 * Keeps the editable list of sub-goods for one order and shows each as a row that shares one
 * title, price and image, while each row shows its own sub-title and amount. addSubGood and
 * modifySubGood merge rows by sub-goods id. They add the amounts and cap the sum at the smaller of
 * the max-bought and per-user limits, and every change ends with notifyDataSetChanged. One row at
 * a time can show a delete view, chosen through setDeleteButtonShowPosition. Pressing it reports
 * the item to the OnEditClickListener and then removes it, but only while more than one item is
 * left. getTotleCount sums the amounts.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SubGood;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.List;

public class SubmitOrderGoodsInfoAdapter extends PageAdapter<SubGood> {

	private Context mContext;

	private LayoutInflater mInflater;

	private PictureUtils pictureUtils;

	private BitmapDisplayConfig smallGalleryConfig;

	private String imageUrl;

	private String price;

	private String title;

	private OnEditClickListener onEditClickListener;

	/**
	 * Index of the row whose delete view is visible; -1 means none, and it goes back to -1 after a
	 * delete.
	 */
	private int deleteButtonShowPosition = -1;

	public SubmitOrderGoodsInfoAdapter(Context mContext,
			List<SubGood> subGoods, String mImageUrl, String mPrice,
			String mTitle) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		// Must run before any row is bound, since getAdapterView uses pictureUtils and
		// smallGalleryConfig.
		this.initBitmapUtils(mContext);
		// The caller's list object itself is assigned, so the edits below act on that same list.
		this.listData = subGoods;
		this.imageUrl = mImageUrl;
		this.price = mPrice;
		this.title = mTitle;
	}

	protected void initBitmapUtils(Context mContext) {
		pictureUtils = PictureUtils.getInstance(mContext);
		smallGalleryConfig = new BitmapDisplayConfig();
		// The same placeholder drawable is used while loading and when loading fails.
		smallGalleryConfig.setLoadFailedDrawable(mContext.getResources()
				.getDrawable(R.drawable.movie_poster_gallery));
		smallGalleryConfig.setLoadingDrawable(mContext.getResources()
				.getDrawable(R.drawable.movie_poster_gallery));
	}

	public void setData(List<SubGood> datas) {
		// A null list is ignored and the current data stays.
		if (datas != null) {
			this.listData = datas;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces oldSubGood with newSubGood. If another row already has the new id, the amounts are
	 * merged into that row and the old row is removed; otherwise the old row is overwritten in
	 * place. Nothing happens if either argument is null, or if the old id is not found in the
	 * overwrite case.
	 */
	public void modifySubGood(SubGood oldSubGood, SubGood newSubGood) {
		if (newSubGood == null || oldSubGood == null) {
			return;
		}
		int oldIndex = -1, containIndex = -1;
		// 如果新的subgood在列表中存在则合并
		for (int i = 0; i < listData.size(); i++) {
			SubGood s = listData.get(i);
			// Because of the else-if, a row matching the old id is never also taken as the new
			// one, so when old and new ids are equal containIndex stays -1 and the row is
			// overwritten in place.
			if (s.getSubGoodsId().equals(oldSubGood.getSubGoodsId())) {
				oldIndex = i;
			} else if (s.getSubGoodsId().equals(newSubGood.getSubGoodsId())) {
				containIndex = i;
			}
		}

		if (containIndex > -1) {
			SubGood s = listData.get(containIndex);
			if (s != null) {
				s.setSubMaxPerUser(newSubGood.getSubMaxPerUser());
				s.setSubMaxBought(newSubGood.getSubMaxBought());
				s.setSubMinPerUser(newSubGood.getSubMinPerUser());

				try {
					int sAmount = Integer.parseInt(s.getSubAmount());
					int subAmount = Integer.parseInt(newSubGood.getSubAmount());
					int maxBought = minValue(s.getSubMaxBought(),
							s.getSubMaxPerUser());
					int amount = sAmount + subAmount;
					// Example: amounts 2 and 4 with limits "5" and "3" give a cap of 3, so the sum
					// 6 becomes 3.
					amount = amount > maxBought ? maxBought : amount;
					s.setSubAmount(String.valueOf(amount));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				s.setSubGoodsId(newSubGood.getSubGoodsId());
				s.setSubTitle(newSubGood.getSubTitle());
			}
			// The old row is dropped so the merged variant appears only once.
			if (oldIndex > -1 && oldIndex < listData.size()) {
				listData.remove(oldIndex);
			}

		} else { // 如果新的subgood在列表中不存在则在原位置覆盖
			if (oldIndex > -1 && oldIndex < listData.size()) {
				SubGood s = listData.get(oldIndex);
				if (s != null) {
					s.setSubMaxPerUser(newSubGood.getSubMaxPerUser());
					s.setSubMaxBought(newSubGood.getSubMaxBought());
					s.setSubMinPerUser(newSubGood.getSubMinPerUser());
					s.setSubAmount(newSubGood.getSubAmount());
					s.setSubGoodsId(newSubGood.getSubGoodsId());
					s.setSubTitle(newSubGood.getSubTitle());
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Adds a sub-good, or, if a row with the same id exists, adds its amount to that row with the
	 * same cap as modifySubGood; only the first matching row is changed.
	 */
	public void addSubGood(SubGood subGood) {
		if (subGood == null) {
			return;
		}
		boolean isContain = false;
		SubGood s;
		for (int i = 0; i < listData.size(); i++) {
			s = listData.get(i);
			if (s.getSubGoodsId().equals(subGood.getSubGoodsId())) {
				try {
					int sAmount = Integer.parseInt(s.getSubAmount());
					int subAmount = Integer.parseInt(subGood.getSubAmount());
					int maxBought = minValue(s.getSubMaxBought(),
							s.getSubMaxPerUser());
					int amount = sAmount + subAmount;
					amount = amount > maxBought ? maxBought : amount;
					s.setSubAmount(String.valueOf(amount));
					isContain = true;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				break;
			}
		}
		if (!isContain) {
			listData.add(subGood);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the smaller of two numeric strings. A string that fails to parse counts as
	 * Integer.MAX_VALUE, so "3" and "abc" give 3, and two unparseable limits give no real cap.
	 */
	private int minValue(String firstStr, String secondStr) {
		int i = Integer.MAX_VALUE, j = Integer.MAX_VALUE;

		try {
			i = Integer.parseInt(firstStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			j = Integer.parseInt(secondStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return i > j ? j : i;

	}

	@Override
	public View getAdapterView(final int position, View convertView,
			ViewGroup parent) {
		// Rows are reused through the ViewHolder kept in the view's tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_select_subgoods2,
					null);
			holder = new ViewHolder();
			holder.deletetv = convertView.findViewById(R.id.tv_delete);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.colorSizeTv = (TextView) convertView
					.findViewById(R.id.tv_color_size);
			holder.privceTv = (TextView) convertView.findViewById(R.id.tv_price);
			holder.countTv = (TextView) convertView.findViewById(R.id.tv_count);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SubGood subGood = listData.get(position);
		if (subGood != null) {
			// Title, price and image come from the adapter fields and are the same on every row.
			holder.titleTv.setText(title);
			holder.privceTv.setText(StringFormatUtil.getPriceStr(price));
			pictureUtils.display(holder.image, imageUrl, smallGalleryConfig);
			holder.colorSizeTv.setText(subGood.getSubTitle());
			holder.countTv.setText("x" + subGood.getSubAmount());
			// The click listener is set only on the row showing the delete view; every other row
			// hides it.
			if (deleteButtonShowPosition == position) {
				holder.deletetv.setVisibility(View.VISIBLE);
				holder.deletetv.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The last remaining item can't be deleted; the click does nothing then.
						if (listData.size() > 1) {
							if (onEditClickListener != null) {
								// The listener runs before removal, so the item is still in the
								// list at that position when it is told.
								onEditClickListener.onEditClick(subGood,
										position);
							}
							deleteButtonShowPosition = -1;
							// 移除子商品
							listData.remove(position);
							notifyDataSetChanged();
						}
					}
				});
			} else {
				holder.deletetv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		View deletetv;
		TextView titleTv;
		TextView colorSizeTv;
		TextView countTv;
		TextView privceTv;
	}

	public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
		this.onEditClickListener = onEditClickListener;
	}

	public int getDeleteButtonShowPosition() {
		return deleteButtonShowPosition;
	}

	public void setDeleteButtonShowPosition(int deleteButtonShowPosition) {
		// With one item or none the request is ignored, so the last item never gets a delete view.
		if (listData.size() > 1) {
			this.deleteButtonShowPosition = deleteButtonShowPosition;
		}
	}

	public interface OnEditClickListener {
		void onEditClick(SubGood subGood, int position);
	}

	public List<SubGood> getListData() {
		return listData;
	}

	/**
	 * Sums all amounts and skips any that fail to parse; a null list gives 0.
	 */
	public int getTotleCount() {
		int count = 0;
		if (this.listData != null) {
			for (SubGood sg : this.listData) {
				try {
					count += Integer.parseInt(sg.getSubAmount());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}
}
