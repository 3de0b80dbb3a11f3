/*
 * Feeds a list view with branch entries mixed with city section headings, picking a row layout
 * from each entry's section flag and reusing recycled rows through the holder stored in their tag.
 * Tapping a branch row does one of two things: when the hosting screen's from is "pay", it hands
 * the branch back to that screen as a result; otherwise it opens a detail screen. The call button
 * opens a dialog of the branch's phone numbers. setData replaces the list, addData extends it and
 * clear empties it, and each change triggers a redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.activity.BranchListActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分店adapter
 */
public class BranchListAdapter extends BaseAdapter {
	/**
	 * Holds branch rows and section rows in display order; after setData this is the caller's own
	 * list, so addData and clear change that same list too.
	 */
	private List<BranchInfo> mCities = new ArrayList<BranchInfo>();
	private Activity mContext;
	/**
	 * Passed on as goods_id to the branch detail screen; stays null until setGoodsId is called.
	 */
	private String mGoodsId;
	
	private final static int ITEM_TYPE = 0;
	private final static int SECTION_TYPE = 1;
	/**
	 * The list view keeps this many pools of recycled rows, and every type returned by
	 * getItemViewType must stay below it.
	 */
	private final static int VIEW_TYPE_COUNT = 3;
	
	public BranchListAdapter(Activity context) {
		this.mContext = context;
	}
	
	public void setData(List<BranchInfo> city) {
		this.mCities = city;
		notifyDataSetChanged();
	}
	
	public void addData(List<BranchInfo> city) {
		if (city != null) {
			mCities.addAll(city);
			notifyDataSetChanged();
		}
	}
	
	public void clear() {
		if (mCities != null) {
			mCities.clear();
			notifyDataSetChanged();
		}
	}
	
	public void setGoodsId(String goodsId) {
		this.mGoodsId = goodsId;
	}
	
	@Override
	public int getCount() {
		return mCities.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mCities.get(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Section entries map to SECTION_TYPE (1) and all others to ITEM_TYPE (0). A recycled row
		// is only handed back for an entry of the same kind, so its tag holds the matching holder.
		return mCities.get(position).isSection() ? 1 : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ItemViewHolder itemViewHolder = null;
		SectionViewHolder sectionViewHolder = null;
		int type = getItemViewType(position);
		// A recycled row already carries the holder that was built for its type and stored with
		// setTag, so only the cast is needed.
		if (convertView != null) {
			view = convertView;
			switch (type) {
			case ITEM_TYPE:
				itemViewHolder = (ItemViewHolder) view.getTag();
				break;
			case SECTION_TYPE:
				sectionViewHolder = (SectionViewHolder) view.getTag();
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case ITEM_TYPE:
				itemViewHolder = new ItemViewHolder();
				view = View.inflate(mContext, R.layout.item_branch_info, null);
				itemViewHolder.tv_branch_name = (TextView) view.findViewById(R.id.tv_branch_name);
				itemViewHolder.tv_branch_address = (TextView) view.findViewById(R.id.tv_branch_address);
				itemViewHolder.tv_branch_distance = (TextView) view.findViewById(R.id.tv_branch_distance);
				itemViewHolder.branchLayout = (LinearLayout) view.findViewById(R.id.ll_branch_info);
				itemViewHolder.ibtn_branch_call = (ImageButton) view.findViewById(R.id.ibtn_branch_call);
				view.setTag(itemViewHolder);
				break;
			case SECTION_TYPE:
				sectionViewHolder = new SectionViewHolder();
				view = View.inflate(mContext, R.layout.item_branch_info_section, null);
				sectionViewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
				view.setTag(sectionViewHolder);
				break;
			default:
				break;
			}
		}
		
		//数据绑定
		final BranchInfo branchInfo = mCities.get(position);
		switch (type) {
		case ITEM_TYPE: //ITEM
			String tv_address;
			String tv_name;
			// Null or empty fields are written as blank text, so a recycled row never keeps the
			// previous entry's value.
			if(TextUtils.isEmpty(branchInfo.getAddress())) {
				tv_address = "";
			} else {
				tv_address = branchInfo.getAddress();
			}
			if(TextUtils.isEmpty(branchInfo.getFd_name())) {
				tv_name = "";
			} else {
				tv_name = branchInfo.getFd_name();
			}
			
			itemViewHolder.tv_branch_address.setText(tv_address);
			//处理distance距离
			String distanceStr = StringFormatUtil.getDistanceStr(branchInfo.getDistance());
			// When the formatter yields nothing, the distance view is hidden with GONE so the row
			// closes up. The else branch must make it visible again because rows are recycled.
			if (TextUtils.isEmpty(distanceStr)) {
				itemViewHolder.tv_branch_distance.setVisibility(View.GONE);
			} else {
				itemViewHolder.tv_branch_distance.setVisibility(View.VISIBLE);
				itemViewHolder.tv_branch_distance.setText(distanceStr);
			}
			itemViewHolder.tv_branch_name.setText(tv_name);
			
			itemViewHolder.branchLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast requires the adapter to be built with a BranchListActivity. A from
					// value of "pay" returns the chosen entry as branch_info with RESULT_OK and
					// closes the screen; any other value opens a detail screen.
					String from = ((BranchListActivity)mContext).from;
					if ("pay".equals(from)) {
						Intent data = new Intent();
						data.putExtra("branch_info", branchInfo);
						mContext.setResult(Activity.RESULT_OK, data);
						mContext.finish();
					} else {
						startShopDetailActivity(branchInfo);
					}
				}
			});
			itemViewHolder.ibtn_branch_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Analytics failures are swallowed so the phone dialog still opens.
					try {
						RecordUtils.onEvent(mContext, R.string.td_shop_list_call_phone);
					} catch (Exception e) {
					}
					showDialog(branchInfo);
				}
			});
			break;

		case SECTION_TYPE:
			String tv_shop_cityname;
			String tv_shop_citynum;
			if(TextUtils.isEmpty(branchInfo.getCity_name())) {
				tv_shop_cityname = "";
			} else {
				tv_shop_cityname = branchInfo.getCity_name();
			}
			if (TextUtils.isEmpty(branchInfo.getBranch_sum())) {
				tv_shop_citynum = "";
			} else {
				tv_shop_citynum = branchInfo.getBranch_sum();
			}
			// The heading is the city name followed by the branch count in parentheses, e.g. name
			// "A" with sum "3" gives "A(3)"; with both empty it shows "()".
			sectionViewHolder.tv_shop_name.setText(tv_shop_cityname + "(" + tv_shop_citynum + ")");
			break;
		default:
			break;
		}
		return view;
	}
	
	/**
	 * Converts a distance in metres given as text. "150000" gives 150, which is above 99, so
	 * ">99千米"; "1500" gives 1.5 and "1.5千米"; "350" gives 0.35, which is scaled back to 350 and
	 * shown as "350米". Null or empty input yields "", and a non-numeric string throws
	 * NumberFormatException.
	 */
	public String getDistanceFormat(String distance) {
		String distanceFormat = "";
		if(!TextUtils.isEmpty(distance)) {
			Double distanceDbl = Double.valueOf(distance);
			double rs = (double) distanceDbl/1000;
			if (rs > 99) {
				distanceFormat = ">99千米";
			} else if(rs >=1) {
				// Shows at most two decimals with no trailing zeros, so 2.0 prints as "2" and
				// 1.234 as "1.23".
				DecimalFormat dft = new DecimalFormat("#.##");
				distanceFormat = dft.format(rs)+"千米";
			} else {
				DecimalFormat dft = new DecimalFormat("##");
				rs = rs*1000;
				distanceFormat = dft.format(rs)+"米";
			}
		}
		return distanceFormat;
	}
	
	/**
	 * @param branchInfo
	 */
	public void startShopDetailActivity(BranchInfo branchInfo) {
		// Any cinema id other than "0", null included, opens the cinema screen; only "0" takes the
		// branch detail path.
		if (!"0".equals(branchInfo.getCinemaId())) {
			Intent intent = new Intent(mContext, CinemaDetailActivity.class);
			intent.putExtra("cinemaId", branchInfo.getCinemaId());
			mContext.startActivity(intent);
		} else {
			try {
				RecordUtils.onEvent(mContext, R.string.td_shop_list_select);
			} catch (Exception e) {
			}
			ShopInfo shopInfo = new ShopInfo();
			// Only the first comma-separated phone number is kept. telephones must be non-null,
			// and lat_lng must be non-null and hold two comma-separated parts with latitude first,
			// or the split or the index throws.
			NearestShop nearestShop = new NearestShop(branchInfo.getBranch_id(), branchInfo.getFd_name(), 
					branchInfo.getAddress(), branchInfo.getTelephones().split(",")[0], 
					branchInfo.getLat_lng().split(",")[0], branchInfo.getLat_lng().split(",")[1]);
			nearestShop.setSp_hours(branchInfo.getShop_hours());
			shopInfo.setNearest_shop(nearestShop);
			Intent intent = new Intent(mContext, BranchDetailActivity.class);
			intent.putExtra("extra_from", "extra_from_goodsdetail");
			intent.putExtra("sp_info", shopInfo);
			intent.putExtra("goods_id", mGoodsId);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 打开拨打电话窗口
	 * 
	 * @param bra
	 */
	private void showDialog(BranchInfo bra) {
		String[] mBussinessPhone;
		
		// Each comma-separated number becomes one choice in the dialog, e.g. "a,b" gives two;
		// telephones must be non-null.
		mBussinessPhone = bra.getTelephones().split(",");
		
		PhoneDialogMuti dialog = new PhoneDialogMuti(mContext, Arrays.asList(mBussinessPhone));
		dialog.show();
	}
	
	/**
	 * Caches the branch row's child views so that binding a recycled row skips repeated
	 * findViewById lookups.
	 */
	class ItemViewHolder {
		TextView tv_branch_name;
		TextView tv_branch_address;
		TextView tv_branch_distance;
		ImageButton ibtn_branch_call;
		LinearLayout branchLayout;
	}
	
	class SectionViewHolder {
		TextView tv_shop_name;
	}
}
