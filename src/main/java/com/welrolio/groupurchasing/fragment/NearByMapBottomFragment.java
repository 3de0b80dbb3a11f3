/*
 * Fills one page of a swipeable pager shown at the bottom of a nearby-map screen, for either a
 * cinema or a food shop. The choice comes from the arguments written by one of the two newInstance
 * factories. onCreate reads them and sets isCinema, which picks the layout in onCreateView and
 * which views initViews binds and fills. Taps on the whole page, and on the shop layout's "more"
 * area, go to the registered OnPagerItemClickListener along with the page's position.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.Foods;

import java.util.ArrayList;

/*
 * 附近地图页面底部ViewPage滑动显示
 */
public class NearByMapBottomFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Bundle keys shared by the two factories and read back in onCreate; a value under
	 * EXTRA_CINEMA is what selects the cinema layout.
	 */
	public static final String EXTRA_POSITION = "extra_position";
	public static final String EXTRA_FOODS = "extra_foods";
	public static final String EXTRA_CINEMA = "extra_cinema";
	public static final String EXTRA_ = "";

	/**商户名称*/
	private TextView shopNameTv;
	/**商户距离*/
	private TextView shopDistanceTv;
	/**商品个数*/
	private TextView moreTv;
	/**商品条目*/
	private TextView shortMsgTv;
	/**商品现价*/
	private TextView priceTv;
	/**商品原价*/
	private TextView originalPriceTv;
	/**已售数量*/
	private TextView alreadyBuyCountTv;
	/**商户信息*/
	private Foods mFoods;
	/**查看更多*/
	private View moreLayout;
	/**该商户所在的条目*/
	private int position;
	/**影院*/
	private Cinema mCinema;
	private TextView mTvAdress;
	private TextView mTvOnSale;
	private TextView mTvCinemaName;
	private TextView mTvPrice;
	private TextView mTvDistance;
	private TextView mTvDistrict;
	private TextView tv_cinema_grade;
	private ImageView mIvZuo;
	private ImageView mIvTuan;
	private TextView cinema_tv_no_any_cinemas;
	private boolean isCinema;

	/**
	 * ViewPage滑动至当中间点击回调
	 */
	private OnPagerItemClickListener pagerItemClickListener;
	
	/**
	 * Stores no cinema, so onCreate leaves isCinema false and the shop layout is used.
	 */
	public static NearByMapBottomFragment newInstance(Foods foods, int position) {
		final NearByMapBottomFragment f = new NearByMapBottomFragment();
		final Bundle args = new Bundle();
		args.putInt(EXTRA_POSITION, position);
		args.putSerializable(EXTRA_FOODS, foods);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Stores no Foods entry, so mFoods stays null and only the cinema branch of initViews fills
	 * anything.
	 */
	public static NearByMapBottomFragment newInstance(Cinema cinema, int position){
		final NearByMapBottomFragment f = new NearByMapBottomFragment();
		final Bundle args = new Bundle();
		args.putInt(EXTRA_POSITION, position);
		args.putSerializable(EXTRA_CINEMA, cinema);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is only non-null when the fragment was built by a newInstance factory;
		// built any other way, these reads throw NullPointerException.
		final Bundle bundle = getArguments();
		position = bundle.getInt(EXTRA_POSITION);
		mFoods = (Foods) bundle.getSerializable(EXTRA_FOODS);
		mCinema =(Cinema) bundle.getSerializable(EXTRA_CINEMA);
		// Decided once here; onCreateView and initViews both branch on it, so the inflated layout
		// and the bound views always match.
		isCinema = mCinema != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if(isCinema){
			view = inflater.inflate(R.layout.viewpager_item_near_by_map_cinema, null);
		}else{
			view = inflater.inflate(R.layout.viewpager_item_near_by__map_bottom, null);
		}
		// A tap anywhere on the page reports its position; the null check ignores taps made before
		// setPagerItemClickListener is called.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pagerItemClickListener != null){
					pagerItemClickListener.onItemClick(position);
				}
			}
		});
		// Must follow the inflate above, since the ids it looks up exist only in the layout chosen
		// there.
		initViews(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		RecordUtils.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		RecordUtils.onPause(getActivity());
	}
	
	private void initViews(View view) {
		if(isCinema){
			mTvCinemaName = (TextView) view.findViewById(R.id.cinema_tv_name);
			mTvAdress = (TextView) view.findViewById(R.id.cinema_tv_address);
			mTvPrice = (TextView) view.findViewById(R.id.cinema_tv_ticket_price);
			mTvOnSale = (TextView) view.findViewById(R.id.tv_on_sale);
			mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
			mTvDistrict = (TextView) view.findViewById(R.id.tv_cinema_district);
			tv_cinema_grade = (TextView) view.findViewById(R.id.tv_cinema_grade);
			/**影院没有影院*/
			cinema_tv_no_any_cinemas = (TextView) view.findViewById(R.id.cinema_tv_no_any_cinemas);
			mIvTuan = (ImageView) view.findViewById(R.id.cinema_iv_tuan);
			mIvZuo = (ImageView) view.findViewById(R.id.cinema_iv_zuo);
			if(mCinema != null){
				// Position is zero-based but shown one-based: position 0 displays "1、 " followed
				// by the cinema name.
				mTvCinemaName.setText((position+1)+"、 " + mCinema.getCinemaName());
				mTvDistrict.setText("( " + mCinema.getDistrictName()+ " )");
				tv_cinema_grade.setText(mCinema.getGrade()+".0");
				mTvOnSale.setText(""+mCinema.getRestScheduleCount());
				mTvAdress.setText(mCinema.getAddress());
				mTvDistance.setText(StringFormatUtil.getDistanceStr(mCinema.getDistance()));
				mTvPrice.setText(StringFormatUtil.formatMoney(""+mCinema.getLowestPrice()));
				System.out.println(" cinemaasd  123"+mCinema);
				// The buy type is a string that must parse as an integer, or parseInt throws
				// NumberFormatException; values other than 0 to 3 leave both icons and the
				// no-cinemas label as the layout inflated them.
				int getBuyType = Integer.parseInt(mCinema.getBuyType());
				switch (getBuyType) {
				case 0:
					//选座
					mIvZuo.setVisibility(View.VISIBLE);
					mIvTuan.setVisibility(View.GONE);
					cinema_tv_no_any_cinemas.setVisibility(View.GONE);
					//可售数据
					mTvOnSale.setText(""+mCinema.getRestScheduleCount());
					if(mCinema.getRestScheduleCount() == 0){
						mTvOnSale.setText(""+mCinema.getTotalScheduleCount());
					}
					
					break;
				case 1:
					//团购
					mIvTuan.setVisibility(View.VISIBLE);
					mIvZuo.setVisibility(View.GONE);
					cinema_tv_no_any_cinemas.setVisibility(View.GONE);
					break;
				// Type 2 shows both icons; with no remaining schedules it shows the no-cinemas
				// label and keeps the count already written above, otherwise it hides the label
				// and rewrites the remaining count.
				case 2:
					mIvTuan.setVisibility(View.VISIBLE);
					mIvZuo.setVisibility(View.VISIBLE);
					if(mCinema.getRestScheduleCount() == 0){
						cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
					}else{
						cinema_tv_no_any_cinemas.setVisibility(View.GONE);
						mTvOnSale.setText(""+mCinema.getRestScheduleCount());
					}
					
					break;
				case 3:
					//否则
					mIvZuo.setVisibility(View.GONE);
					mIvTuan.setVisibility(View.GONE);
					cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
					break;
				}
			}
		}else{
			moreLayout = view.findViewById(R.id.more_layout);
			// Registered only in the shop branch, so onItemMoreViewClick can only be reached from
			// the shop layout.
			moreLayout.setOnClickListener(this);
			shopNameTv = ((TextView) view.findViewById(R.id.item_shop_name_tv));
			shopDistanceTv = ((TextView) view.findViewById(R.id.item_shop_distance));
			moreTv = ((TextView) view.findViewById(R.id.more_tv));
			shortMsgTv = ((TextView) view.findViewById(R.id.short_message));
			priceTv = ((TextView) view.findViewById(R.id.item_shop_price_tv));
			originalPriceTv = ((TextView) view.findViewById(R.id.original_price_tv));
			// ORs the strike-through bit into the existing paint flags so any flags already set
			// are kept.
			originalPriceTv.getPaint().setFlags(originalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
			alreadyBuyCountTv = ((TextView) view.findViewById(R.id.already_buy_count));
			if (mFoods != null) {
				ArrayList<FoodGoods> foodGoods = mFoods.getGoods_list();
				// Titles the page with the first goods' product, numbered one-based; with a null
				// or empty goods list, or a null first entry, it falls back to the shop's fd_name
				// with no number.
				if (foodGoods != null && foodGoods.size() > 0 && foodGoods.get(0) != null) {
					String product = ""+foodGoods.get(0).getProduct();
					shopNameTv.setText((position+1)+"、" + product);
				} else {
					shopNameTv.setText(""+mFoods.getFd_name());
				}
				shopDistanceTv.setText(""+StringFormatUtil.getDistanceStr(mFoods.getDistance()));
				// Without a usable first goods entry, the count, message, prices and sold views
				// keep whatever text the layout gave them.
				if (foodGoods != null && foodGoods.size() > 0 && foodGoods.get(0) != null) {
					moreTv.setText(getActivity().getString(R.string.near_by_map_more, foodGoods.size()));
					FoodGoods goods = foodGoods.get(0);
					String title = goods.getShort_title();
					// Prefers the short title and falls back to the full title when the short one
					// is null or empty.
					if (TextUtils.isEmpty(title)) {
						title = goods.getTitle();
					}
					shortMsgTv.setText(""+title);
					priceTv.setText(""+goods.getPrice());
					originalPriceTv.setText(""+goods.getValue());
					alreadyBuyCountTv.setText("已售"+goods.getBought());
					// Runs after the original price text is set, passing that view with the goods'
					// l_content and value.
					CommonUtils.dealActivities(getActivity(), originalPriceTv, goods.getL_content(), goods.getValue());
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * A plain field, not stored in the arguments, so it has to be set on each instance the pager
	 * uses.
	 */
	public void setPagerItemClickListener(OnPagerItemClickListener pagerItemClickListener) {
		this.pagerItemClickListener = pagerItemClickListener;
	}

	/**
	 * 导航回调
	 */
	public interface OnPagerItemClickListener {

		/**
		 * 条目点击
		 * @param position 条目位置
		 */
		void onItemClick(int position);
		
		/**
		 * 查看更多
		 * @param position 条目位置
		 */
		void onItemMoreViewClick(int position);

	}

	@Override
	public void onClick(View v) {
		
		// Only the "more" area is handled; the whole-page tap uses the anonymous listener set in
		// onCreateView.
		switch (v.getId()) {
		case R.id.more_layout:
			if(pagerItemClickListener != null){
				pagerItemClickListener.onItemMoreViewClick(position);
			}
			break;

		default:
			break;
		}
	}

}
