/*
 * Builds a cinema list in which fixed header views come first and cinema rows follow, each row
 * bound from a Cinema by its buy type and schedule counts. setData must run first. It stores the
 * cinema list, builds the recently bought cinema header through configRecentView and
 * configFilm2Holer, and refills viewList with the headers; addData then appends more cinemas while
 * dropping the recent one. getCount, getItem and getView all offset positions by viewList.size().
 * The recent flag is shared by setData, configFilm2Holer and getView, and decides which badge,
 * divider and all_movie view are shown.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.CustomFilmView;

import java.util.ArrayList;
import java.util.List;

public class GroupbuyCinemaListAdapter extends BaseAdapter {

	private Context context;
	private Cinema recentCinema;
	/**
	 * Cinemas shown after the headers; this is null until setData runs, and getCount treats null
	 * as no rows.
	 */
	private List<Cinema> recommondList;
	/**
	 * Header views shown before the cinema rows, in the order moviesView then recentView when each
	 * is non-null; rebuilt on every setData.
	 */
	private List<View> viewList;
	private OnClickListener clickListener;
	private View moviesView;
	/**
	 * Clickable container inside recentView; it carries the header's ViewHolder as its tag and,
	 * while non-null, marks the recent header as already inflated.
	 */
	private View recentLayout;
	private View recentView;
	private View recommondView;
	/**
	 * True while a recently bought cinema is set; configFilm2Holer reads and clears it, and
	 * setData sets it again afterwards.
	 */
	private Boolean recent = false;
	private BitmapDisplayConfig config;
	/**
	 * Divider inside the recent header; it is assigned only when that header is inflated, and
	 * configFilm2Holer relies on it being set.
	 */
	private View line;

	public GroupbuyCinemaListAdapter(Context context,
			OnClickListener clickListener) {
		this.context = context;
		viewList = new ArrayList<View>();
		this.clickListener = clickListener;
		config = new BitmapDisplayConfig();
		// The same default poster is used both while loading and on load failure.
		config.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.movie_default_poster_mid));
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.movie_default_poster_mid));
	}

	@Override
	public int getCount() {
		// Example: with two headers and 10 cinemas this returns 12; a null cinema list contributes
		// no rows.
		int count = viewList.size();
		return count + (recommondList == null ? 0 : recommondList.size());
	}

	@Override
	public Object getItem(int position) {
		// Header positions give a negative index and return null, as do indices past the end; e.g.
		// position 3 with two headers returns cinema 1. recommondList must already be set by
		// setData.
		int mPosition = position - viewList.size();
		return mPosition >= 0 && mPosition < recommondList.size() ? recommondList
				.get(mPosition) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// One type per header plus one for cinema rows; getItemViewType is not overridden here, so
		// rows share the default type and a recycled view may be a header.
		return viewList.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// Header positions return the stored header view itself and ignore convertView, so each
		// header is one shared instance.
		if (position < viewList.size()) {
			view = viewList.get(position);
		} else {
			final int mPosition = position - viewList.size();

			ViewHolder holder = null;
			// The tag check rejects recycled header views such as recentView, whose root has no
			// tag set here, so only inflated cinema rows are reused.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {

				holder = (ViewHolder) convertView.getTag();

			} else {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_cinema, null);
				holder.lately_buy = (ImageView) convertView
						.findViewById(R.id.lately_buy);
				holder.ll_on_sale = (LinearLayout) convertView
						.findViewById(R.id.ll_on_sale);
				holder.mTvCinemaName = (TextView) convertView
						.findViewById(R.id.cinema_tv_name);
				holder.mTvAdress = (TextView) convertView
						.findViewById(R.id.cinema_tv_address);
				holder.mTvPrice = (TextView) convertView
						.findViewById(R.id.cinema_tv_ticket_price);
				holder.mTvSaleType = (TextView) convertView
						.findViewById(R.id.tv_sale_type);
				holder.mTvOnSale = (TextView) convertView
						.findViewById(R.id.tv_on_sale);
				holder.mTvDistance = (TextView) convertView
						.findViewById(R.id.tv_distance);
				holder.mTvDistrict = (TextView) convertView
						.findViewById(R.id.tv_cinema_district);
				holder.cinema_tv_no_any_cinemas = (TextView) convertView
						.findViewById(R.id.cinema_tv_no_any_cinemas);
				holder.ll_total_onSale = (LinearLayout) convertView
						.findViewById(R.id.ll_on_sale);
				holder.mIvTuan = (ImageView) convertView
						.findViewById(R.id.cinema_iv_tuan);
				holder.mIvZuo = (ImageView) convertView
						.findViewById(R.id.cinema_iv_zuo);
				holder.tvDistance =(TextView)convertView.findViewById(R.id.add_distance_tv);
				convertView.setTag(holder);
			}
			// mPosition already excludes the headers; e.g. position 4 with two headers binds
			// cinema index 2.
			Cinema cinema = recommondList.get(mPosition);
			if (cinema != null) {
				// With a recent cinema, only the row at list position 0 gets the badge; with none,
				// the badge is hidden and the all_movie view in recommondView is shown again.
				if (recent && position == 0) {
					holder.lately_buy.setVisibility(View.VISIBLE);
				} else if (!recent) {
					holder.lately_buy.setVisibility(View.GONE);
					recommondView.findViewById(R.id.all_movie)
							.setVisibility(View.VISIBLE);
				}
	
				holder.mTvCinemaName.setText(cinema.getCinemaName());
				holder.mTvDistrict.setText("( " + cinema.getDistrictName()
						+ " )");
				holder.mTvOnSale.setText("" + cinema.getRestScheduleCount());
				holder.mTvAdress.setText(cinema.getAddress());
				holder.mTvDistance.setText(StringFormatUtil
						.getDistanceStr(cinema.getDistance()));
				holder.mTvPrice.setText(StringFormatUtil
						.formatMoney("" + cinema.getLowestPrice()));
				// This second distance label joins the district name in parentheses with the raw
				// getDistance value, unlike mTvDistance, which goes through getDistanceStr.
				holder.tvDistance.setText("("+cinema.getDistrictName()+")"+cinema.getDistance());
				// buyType arrives as a string. A non-numeric value makes parseInt throw
				// NumberFormatException, and a number outside 0 to 3 hits default, which leaves
				// icons and labels as the recycled row had them.
				int getBuyType = Integer.parseInt(cinema
						.getBuyType());
	
				switch (getBuyType) {
				case 0:
					holder.mIvZuo.setVisibility(View.VISIBLE);
					holder.mIvTuan.setVisibility(View.GONE);
					holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
					holder.ll_total_onSale.setVisibility(View.VISIBLE);
					holder.mTvOnSale.setText("" + cinema.getRestScheduleCount());
					// 如果某影院今天的座位都已被售完，当前影院按所有场次数量来计算
					if (cinema.getRestScheduleCount() == 0) { 
						holder.mTvOnSale.setText("" + cinema.getTotalScheduleCount());
					}
					break;
				// Type 1 shows only the tuan icon and hides both the count block and the
				// no-cinemas label.
				case 1:
					holder.mIvTuan.setVisibility(View.VISIBLE);
					holder.mIvZuo.setVisibility(View.GONE);
					holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
					holder.ll_total_onSale.setVisibility(View.GONE);
	
					break;
				// Type 2 shows both icons; the count block appears only while remaining schedules
				// are above zero, and otherwise the no-cinemas label takes its place.
				case 2:
					/**
					 * 卖排座的两种状态
					 */
					holder.mIvTuan.setVisibility(View.VISIBLE);
					holder.mIvZuo.setVisibility(View.VISIBLE);
					if (cinema.getRestScheduleCount() == 0) {
						// 当前影院没有场次
						holder.cinema_tv_no_any_cinemas
								.setVisibility(View.VISIBLE);
						holder.ll_total_onSale.setVisibility(View.GONE);
					} else { // 当前影院有场次
						holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
						holder.ll_total_onSale.setVisibility(View.VISIBLE);
						holder.mTvOnSale.setText("" + cinema.getRestScheduleCount());
					}
					break;
				case 3:
					/**
					 * 都不售卖（灰色样式）
					 */
					holder.mIvZuo.setVisibility(View.GONE);
					holder.mIvTuan.setVisibility(View.GONE);
					holder.ll_total_onSale.setVisibility(View.GONE);
					holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			view = convertView;
		}
		return view;
	}

	/**
	 * setData must have supplied a mutable list, since entries are appended in place. Every entry
	 * with the recent cinema's id is then removed so that cinema appears only in its header; i--
	 * re-checks the element that shifted into the removed slot, so adjacent matches at 3 and 4 are
	 * both caught.
	 */
	public void addData(List<Cinema> list) {
		recommondList.addAll(list);
		if (recentCinema != null) {
			for (int i = 0; i < recommondList.size(); i++) {
				if (recommondList.get(i).getCinemaId()
						.equals(recentCinema.getCinemaId())) {
					recommondList.remove(i);
					i--;
				}
			}
		}
		recent = recent.booleanValue();
		notifyDataSetChanged();
	}

	/**
	 * Order matters: recent is set before configRecentView so configFilm2Holer reads the value for
	 * this call, and is set again below after configFilm2Holer resets it.
	 */
	public synchronized void setData(List<Cinema> list, List<Film> filmList,
			Cinema recentList) {
		// The list is kept by reference, so later addData calls change the caller's list.
		this.recommondList = list;
		recent = recentList != null;
		// configRecentView runs before configRecommondView because configFilm2Holer inflates a
		// fresh recommondView, which configRecommondView then keeps since it is non-null.
		configRecentView(filmList, recentList);
		configRecommondView();
		// Headers are re-added in order, so moviesView, when set, precedes recentView.
		viewList.clear();
		if (recentList != null) {
			// A null argument keeps the previous recentCinema, so addData still filters that
			// cinema out after the recent header is cleared.
			this.recentCinema = recentList;
		}
		recent = recentList != null ? true : false;
		if (moviesView != null) {
			viewList.add(moviesView);
		}
		if (recentView != null) {
			viewList.add(recentView);
		}

		// With a null cinema list no refresh is requested, even though viewList has been rebuilt.
		if (recommondList != null) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 最近购买的view
	 * 
	 * @param filmList
	 * @param recentList
	 */

	private void configRecentView(List<Film> filmList, Cinema recentList) {
		// Nulling recentLayout as well forces a fresh inflate the next time a recent cinema is
		// set.
		if (recentList == null) {
			recentLayout = recentView = null;
		} else {
			ViewHolder holder = null;
			// recentLayout serves as the inflated marker; the holder is kept in its tag and reused
			// on later calls.
			if (recentLayout == null) {
				holder = new ViewHolder();
				recentView = View.inflate(context,
						R.layout.view_cinema_header_recently, null);
				holder.cinema_line = recentView.findViewById(R.id.cinema_line);
				recentLayout = recentView.findViewById(R.id.ll_recent_cinema);
				line = recentView.findViewById(R.id.line);
				holder.lately_buy = (ImageView) recentView.findViewById(R.id.lately_buy);
				holder.ll_on_sale = (LinearLayout) recentView.findViewById(R.id.ll_on_sale);
				holder.mTvCinemaName = (TextView) recentView.findViewById(R.id.cinema_tv_name);
				holder.mTvAdress = (TextView) recentView.findViewById(R.id.cinema_tv_address);
				holder.mTvPrice = (TextView) recentView.findViewById(R.id.cinema_tv_ticket_price);
				holder.mTvSaleType = (TextView) recentView.findViewById(R.id.tv_sale_type);
				holder.mTvOnSale = (TextView) recentView.findViewById(R.id.tv_on_sale);
				holder.mTvDistance = (TextView) recentView.findViewById(R.id.tv_distance);
				holder.mTvDistrict = (TextView) recentView.findViewById(R.id.tv_cinema_district);
				holder.cinema_tv_no_any_cinemas = (TextView) recentView.findViewById(R.id.cinema_tv_no_any_cinemas);
				holder.ll_total_onSale = (LinearLayout) recentView.findViewById(R.id.ll_on_sale);
				holder.mIvTuan = (ImageView) recentView.findViewById(R.id.cinema_iv_tuan);
				holder.mIvZuo = (ImageView) recentView.findViewById(R.id.cinema_iv_zuo);
				recentLayout.setOnClickListener(clickListener);
				recentLayout.setTag(holder);
			} else {
				holder = (ViewHolder) recentLayout.getTag();
			}
			View filmDividerView = recentView.findViewById(R.id.filmDividerView);
			// The divider shows only when at least four films are given; a null or shorter list
			// hides it.
			if (filmList != null && filmList.size() >= 4) {
				filmDividerView.setVisibility(View.VISIBLE);
			} else {
				filmDividerView.setVisibility(View.GONE);
			}
			// Binding uses line and the holder views found above, so this call comes last.
			configFilm2Holer(holder, recentList);
		}
	}

	/**
	 * Inflates the header only when none exists; since configFilm2Holer may already have replaced
	 * it, the returned view is whichever was inflated last.
	 */
	private View configRecommondView() {
		if (recommondView == null) {
			recommondView = View.inflate(context,
					R.layout.view_cinema_header_recommond, null);
		}
		return recommondView;
	}

	/**
	 * The cast throws ClassCastException unless the list passed to setData was an ArrayList; the
	 * caller receives the adapter's own list.
	 */
	public ArrayList<Cinema> getData() {
		return (ArrayList<Cinema>) this.recommondList;
	}

	/**
	 * Fills the recent header from one cinema, using the same buy-type rules as the rows in
	 * getView but setting mTvDistance to the unformatted getDistance value.
	 */
	private void configFilm2Holer(ViewHolder holder, Cinema cinemas) {

		holder.mTvCinemaName.setText(cinemas.getCinemaName());
		holder.mTvDistrict.setText("( " + cinemas.getDistrictName() + " )");
		holder.mTvOnSale.setText("" + cinemas.getRestScheduleCount());
		holder.mTvAdress.setText(cinemas.getAddress());
		holder.mTvDistance.setText(cinemas.getDistance());
		holder.mTvPrice.setText(StringFormatUtil.formatMoney(""
				+ cinemas.getLowestPrice()));

		int getBuyType = Integer.parseInt(cinemas.getBuyType());
		// recommondView is replaced by a new inflate on every call, so the visibility set below
		// applies to this new instance.
		recommondView = View.inflate(context,
				R.layout.view_cinema_header_recommond, null);
		// When recent is true, the badge shows and both dividers and all_movie are hidden. recent
		// is then cleared, so a second call without setData takes the else branch.
		if (recent) {
			line.setVisibility(View.GONE);
			recommondView.findViewById(R.id.all_movie)
					.setVisibility(View.GONE);
			holder.lately_buy.setVisibility(View.VISIBLE);
			holder.cinema_line.setVisibility(View.GONE);
			recent = false;
		} else {
			line.setVisibility(View.VISIBLE);
			recommondView.findViewById(R.id.all_movie)
					.setVisibility(View.VISIBLE);
			holder.lately_buy.setVisibility(View.GONE);
		}

		// Example: type 0 with 0 remaining schedules shows the total schedule count instead.
		switch (getBuyType) {
		case 0:
			holder.mIvZuo.setVisibility(View.VISIBLE);
			holder.mIvTuan.setVisibility(View.GONE);
			holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
			holder.ll_total_onSale.setVisibility(View.VISIBLE);
			holder.mTvOnSale.setText("" + cinemas.getRestScheduleCount());
			// 如果某影院今天的座位都已被售完，当前影院按所有场次数量来计算
			if (cinemas.getRestScheduleCount() == 0) { 
				holder.mTvOnSale.setText("" + cinemas.getTotalScheduleCount());
			}
			break;
		case 1:
			holder.mIvTuan.setVisibility(View.VISIBLE);
			holder.mIvZuo.setVisibility(View.GONE);
			holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
			holder.ll_total_onSale.setVisibility(View.GONE);

			break;
		case 2:
			/**
			 * 卖排座的两种状态
			 */
			holder.mIvTuan.setVisibility(View.VISIBLE);
			holder.mIvZuo.setVisibility(View.VISIBLE);
			if (cinemas.getRestScheduleCount() == 0) {
				// 当前影院没有场次
				holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
				holder.ll_total_onSale.setVisibility(View.GONE);
			} else { // 当前影院有场次
				holder.cinema_tv_no_any_cinemas.setVisibility(View.GONE);
				holder.ll_total_onSale.setVisibility(View.VISIBLE);
				holder.mTvOnSale.setText("" + cinemas.getRestScheduleCount());
			}
			break;
		case 3:
			/**
			 * 都不售卖（灰色样式）
			 */
			holder.mIvZuo.setVisibility(View.GONE);
			holder.mIvTuan.setVisibility(View.GONE);
			holder.ll_total_onSale.setVisibility(View.GONE);
			holder.cinema_tv_no_any_cinemas.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	class FilmViewHolder {
		CustomFilmView view_film_0, view_film_1, view_film_2, view_film_3,
				view_film_4, view_film_5;
		View ll_square_poster_below;
		TextView tv_all_movies;
	}

	/**
	 * Caches row child views so findViewById runs once per inflated view; cinema_line is filled
	 * only for the recent header and tvDistance only for list rows.
	 */
	static class ViewHolder {
		TextView mTvCinemaName;
		TextView mTvAdress;
		TextView mTvPrice;
		TextView mTvSaleType;
		TextView mTvOnSale;
		TextView mTvDistance;
		TextView mTvDistrict;
		ImageView mIvTuan;
		ImageView mIvZuo;
		TextView cinema_tv_no_any_cinemas;
		LinearLayout ll_total_onSale;
		LinearLayout ll_on_sale;
		ImageView lately_buy;
		View cinema_line;
		TextView tvDistance;
	}

}
