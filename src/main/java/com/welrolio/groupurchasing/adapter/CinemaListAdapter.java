/*
 * Feeds a cinema ListView from a list of Cinema entries: each row shows name, district, address,
 * distance, lowest price and remaining showings, plus icons and blocks chosen by the cinema's buy
 * type. Callers load rows with setData, addData or the two Delete overloads, and each of these
 * calls notifyDataSetChanged so the list redraws. The type string, flag and recent fields are
 * shared state read by getView on every row. type "1" switches rows to a date/time block, flag
 * shows a recent-purchase label on row 0, and recent shows the recent-purchase image on row 0.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院列表Adapter
 */
@SuppressLint("CutPasteId")
public class CinemaListAdapter extends BaseAdapter{
	
	/**
	 * Starts as an empty private list, but after setData it is the caller's own list object, so
	 * later addData and Delete(Cinema) calls change that caller's list too.
	 */
	private List<Cinema> mCinemaList = new ArrayList<Cinema>();
	private Context mContext;
	/**
	 * Set by setData and cleared by deleteRecently; when true, getView shows the recent-purchase
	 * text on row 0.
	 */
	private boolean flag = false;
	/**
	 * Only the value "1" is checked in getView; it selects the date/time layout over the sale
	 * layout.
	 */
	private String type;
	//最近一次选择
	private boolean recent;
	public CinemaListAdapter(Context context) {
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return mCinemaList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCinemaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}
	
	/**
	 * 设置数据
	 * @param list
	 * @param type 
	 */
	public void setData(List<Cinema> list , String type , boolean flag){
		// Clears the list held until now before replacing it, unless the same list is passed again.
		// After an earlier setData that is the caller's own list. The new list is then held by
		// reference, not copied.
		if (mCinemaList != list) {
			mCinemaList.clear();
		}
		mCinemaList = list;
		this.type = type;
		this.flag = flag;
		notifyDataSetChanged();
	}
	
	
	/**
	 * Hands back the held list itself, the same object setData stored, rather than a copy.
	 */
	public ArrayList<Cinema> getData(){
		return (ArrayList<Cinema>) mCinemaList;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;	
		View convertView1 = convertView;
		// A recycled row already carries its ViewHolder as its tag; only a freshly inflated row
		// needs the lookups below.
		if (convertView1 != null) {
			holder = (ViewHolder) convertView1.getTag();
		} else {
			holder = new ViewHolder();
			convertView1 = View.inflate(mContext, R.layout.item_cinema, null);

            holder.ll_on_sale = (LinearLayout) convertView1.findViewById(R.id.ll_on_sale); //出售状态（限时特惠、新片首映）
			holder.mTvCinemaName = (TextView) convertView1.findViewById(R.id.cinema_tv_name); //影院名称
			holder.mTvAdress = (TextView) convertView1.findViewById(R.id.cinema_tv_address);  //影院地址
			holder.mTvPrice = (TextView) convertView1.findViewById(R.id.cinema_tv_ticket_price); //票价
			holder.mTvSaleType = (TextView) convertView1.findViewById(R.id.tv_sale_type); //优惠活动类型
			holder.mTvOnSale = (TextView) convertView1.findViewById(R.id.tv_on_sale); //在售场次
			holder.mTvDistance = (TextView) convertView1.findViewById(R.id.tv_distance); //距离
			holder.mTvDistrict = (TextView) convertView1.findViewById(R.id.tv_cinema_district); //商圈
			holder.cinema_tv_no_any_cinemas = (TextView) convertView1.findViewById(R.id.cinema_tv_no_any_cinemas);//场次
			// Looked up with the same id as ll_on_sale, so both holder fields point at one layout
			// and hiding either one hides it.
			holder.ll_total_onSale = (LinearLayout) convertView1.findViewById(R.id.ll_on_sale);
			holder.mIvTuan = (ImageView) convertView1.findViewById(R.id.cinema_iv_tuan); //团购符号
            holder.mIvZuo = (ImageView) convertView1.findViewById(R.id.cinema_iv_zuo); //选座符号
            holder.data_title = (TextView) convertView1.findViewById(R.id.data_title);//时间
            holder.my_cinema_tv_ticket_price = (TextView)convertView1.findViewById(R.id.my_cinema_tv_ticket_price);
            holder.ll_cinema_time = convertView1.findViewById(R.id.ll_cinema_time);
            
            holder.tv_sale_type = (TextView) convertView1.findViewById(R.id.tv_sale_type);
            holder.chang_tv = (TextView)convertView1.findViewById(R.id.chang_tv);
            holder.add_distance_tv = (TextView)convertView1.findViewById(R.id.add_distance_tv);
            holder.yu_chang_tv = (TextView)convertView1.findViewById(R.id.yu_chang_tv);
            
            holder.recent_buy_tv = (TextView)convertView1.findViewById(R.id.recent_buy_tv);
            
			convertView1.setTag(holder);
		}
		//最近的一次购票
		ImageView lately_buy = (ImageView) convertView1.findViewById(R.id.lately_buy);
		// These views are found again on every call rather than taken from the holder, so they
		// work for both new and recycled rows.
		TextView mTvCinemaName = (TextView) convertView1.findViewById(R.id.cinema_tv_name); //影院名称
		TextView mTvAdress = (TextView) convertView1.findViewById(R.id.cinema_tv_address);  //影院地址
		TextView mTvPrice = (TextView) convertView1.findViewById(R.id.cinema_tv_ticket_price); //票价
		TextView mTvOnSale = (TextView) convertView1.findViewById(R.id.tv_on_sale); //在售场次
		TextView mTvDistance = (TextView) convertView1.findViewById(R.id.tv_distance); //距离
		TextView mTvDistrict = (TextView) convertView1.findViewById(R.id.tv_cinema_district); //商圈
		
		// Rows map one-to-one onto list indexes; position must be below getCount.
		Cinema cinema = mCinemaList.get(position);
		if (cinema != null) {

            holder.add_distance_tv.setText("(" + cinema.getDistrictName() + ") " + cinema.getDistance());
            // 最近一次购票
            if (position == 0 && recent) {
                lately_buy.setVisibility(View.VISIBLE);
            } else {
                lately_buy.setVisibility(View.GONE);
            }
			mTvCinemaName.setText(cinema.getCinemaName());
			mTvDistrict.setText("( " + cinema.getDistrictName() + " )");
			mTvAdress.setText(cinema.getAddress());
			mTvDistance.setText(StringFormatUtil.getDistanceStr(cinema.getDistance()));
			// The price is turned into text by appending an empty string before it is formatted as
			// money.
			mTvPrice.setText(StringFormatUtil.formatMoney(cinema.getLowestPrice()+""));
            holder.my_cinema_tv_ticket_price.setText(StringFormatUtil.formatMoney(cinema.getLowestPrice()+""));
            holder.yu_chang_tv.setText("余" +cinema.getRestScheduleCount()+"场");

			// The buy type arrives as a string and must hold an integer, since Integer.parseInt
			// throws on anything else.
			int buyType = Integer.parseInt(cinema.getBuyType());
			switch (buyType) {
			// Buy type 0 shows only the seat-selection icon and the on-sale count; the no-schedule
			// text replaces the count only when both counts are zero.
			case 0:
				holder.mIvZuo.setVisibility(View.VISIBLE);
				holder.mIvTuan.setVisibility(View.GONE);
				holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
				holder.ll_total_onSale.setVisibility(View.VISIBLE);
				holder.mTvOnSale.setText(""+cinema.getRestScheduleCount());//在售场次
				if(cinema.getRestScheduleCount() == 0){
                    holder.mTvOnSale.setText(""+cinema.getRestScheduleCount());
				}
				//在售场次和总场次都为0，显示暂无排期
				if(cinema.getRestScheduleCount()==0 && cinema.getTotalScheduleCount() == 0){
					holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
                    holder.ll_on_sale.setVisibility(View.GONE);
					holder.ll_total_onSale.setVisibility(View.GONE);
				}
				break;
			// Buy type 1 shows only the group-buy icon and hides every count.
			case 1:
				holder.mIvTuan.setVisibility(View.VISIBLE);
				holder.mIvZuo.setVisibility(View.GONE);
				holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
				holder.ll_total_onSale.setVisibility(View.GONE);
				break;
			// Buy type 2 shows both icons; the count stays visible if either count is non-zero.
			// For example, rest 0 and total 5 skips the first check, passes the second, and shows
			// the count block.
			case 2:
				holder.mIvTuan.setVisibility(View.VISIBLE);
				holder.mIvZuo.setVisibility(View.VISIBLE);
				//在售场次不为0
				if (cinema.getRestScheduleCount() != 0) {
					holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
					holder.ll_total_onSale.setVisibility(View.VISIBLE);
					holder.mTvOnSale.setText(""+cinema.getRestScheduleCount());//在售场次
					break;
				}
				//总场次不为0
				if(cinema.getTotalScheduleCount() != 0){
					holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
					holder.ll_total_onSale.setVisibility(View.VISIBLE);
					holder.mTvOnSale.setText(""+cinema.getRestScheduleCount());//在售场次
					break;
				}
				//零场次
				holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
				holder.ll_total_onSale.setVisibility(View.GONE);
				break;
			// Buy type 3 hides both icons and shows only the no-schedule text.
			case 3:
				holder.mIvZuo.setVisibility(View.GONE);
				holder.mIvTuan.setVisibility(View.GONE);
				holder.ll_total_onSale.setVisibility(View.GONE);
				holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
				break;

			// Any other buy type changes nothing here, so the icons keep whatever visibility the
			// recycled row last had.
			default:
				break;
			}
		}
		// For every row, the count written inside the switch is replaced here by the number of
		// films on line.
		holder.mTvOnSale.setText("" + cinema.getNumFilmOnLine());
		// Date/time mode hides the sale block and the no-schedule text, whatever the switch chose
		// above.
		if("1".equals(type)){
            holder.ll_on_sale.setVisibility(View.GONE);
			holder.ll_cinema_time.setVisibility(View.VISIBLE);
			holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
			// Date and time are joined only when both are non-empty; otherwise buy types "0" and
			// "2" show the no-schedule message and all others get an empty title.
			if(!"".equals(cinema.getDate()) && !"".equals(cinema.getTime())){
				holder.data_title.setText(cinema.getDate() + " " + cinema.getTime());
				holder.data_title.setVisibility(View.VISIBLE);
			}else {
				if("0".equals(cinema.getBuyType()) || "2".equals(cinema.getBuyType())){
					holder.data_title.setText("影院暂无排期");
				}else {
					holder.data_title.setText("");
				}
			}	
		}else {
			// Outside date/time mode, a cinema whose buy type parses to 1 still uses the time
			// block, and every other cinema uses the sale block.
			holder.data_title.setVisibility(View.GONE);
	        if(1 == Integer.parseInt(cinema.getBuyType())){
	        	if("1".equals(cinema.getBuyType()) || "2".equals(cinema.getBuyType())){
	        		holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
	        	}else {
	        		holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
				}
	        	holder.ll_cinema_time.setVisibility(View.VISIBLE);
				holder.ll_on_sale.setVisibility(View.GONE);
	        }else {
	        	 holder.ll_on_sale.setVisibility(View.VISIBLE);
 				 holder.ll_cinema_time.setVisibility(View.GONE);
 				 holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
			}
		}
		// Only row 0 can carry the recent-purchase label; in date/time mode its date title is
		// hidden to make way for it.
		if (flag && position == 0) {
			if("1".equals(type)){
				holder.data_title.setVisibility(View.GONE);
			}
			holder.recent_buy_tv.setVisibility(View.VISIBLE);
		}else {
			holder.recent_buy_tv.setVisibility(View.GONE);
		}
		
		return convertView1;
	}
	class ViewHolder{
		//出售状态（限时特惠、新片首映）
        public LinearLayout ll_on_sale;
		TextView mTvCinemaName;
		TextView mTvAdress;
		TextView mTvPrice;
		TextView mTvOnSale;
		TextView mTvDistrict;
		TextView mTvDistance;
		public TextView mTvSaleType;
		TextView cinema_tv_no_any_cinemas;  //影院无场次
		LinearLayout ll_total_onSale;
		ImageView mIvTuan;
		ImageView mIvZuo;
		ImageView lately_buy;
        TextView data_title;
        TextView my_cinema_tv_ticket_price;

        TextView tv_sale_type;
        TextView chang_tv;
        TextView add_distance_tv;
        TextView yu_chang_tv;
        TextView recent_buy_tv;//最近一次购票

        View ll_cinema_time;//时间
	}
	
	/**
	 * Appends to the list held now, which may be the caller's list from setData, and keeps the
	 * current type and flag.
	 */
	public void addData(List<Cinema> mRecommendcinemaList) {
		mCinemaList.addAll(mRecommendcinemaList);
		notifyDataSetChanged();
	}
	
	/**
	 * 切换城市刷新页面
	 */
	public void Delete(){
		// Replaces the reference with a new empty list instead of clearing it, so a list handed in
		// through setData keeps its items.
		mCinemaList = new ArrayList<Cinema>();
		notifyDataSetChanged();
	}
	/**
	 * 最近一次购票
	 */
	public void Delete(Cinema recentCinema){
		// Appends at the end of the list, while the recent-purchase markers in getView apply only
		// to position 0. This cinema is therefore marked only if the list was empty before the
		// call.
		mCinemaList.add(recentCinema);
		notifyDataSetChanged();
	}
	/**
	 * 删除最近一次购票
	 */
	public void deleteRecently(){
		// Removes whatever sits at index 0, so the list must not be empty. It also turns off the
		// recent label but leaves the recent image setting alone.
		mCinemaList.remove(0);
		flag = false;
		notifyDataSetChanged();
	}
	
	//是否显示最近一次购票标记
	public void isRecentCinema(boolean bool){
		// Only stores the setting; rows pick it up on their next getView, for example after a
		// later notifyDataSetChanged.
		recent = bool;
	}
}
