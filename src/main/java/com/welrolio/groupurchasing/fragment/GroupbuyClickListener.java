/*
 * Handles every click on the group-buy screen by view id, working on the shared GroupbuyFragment2
 * fields: tabs, district filters, location, the map, search and detail screens. Most branches
 * first log an analytics event whose key depends on useNewStyle, then call a static helper on the
 * fragment or start an activity. The map branch builds the largest intent, copying a window of at
 * most twenty shops or cinemas plus the search context. Ids not listed in the switch do nothing.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.LotteryDetailActivity;
import com.welrolio.groupurchasing.activity.ModifyAddressActivity;
import com.welrolio.groupurchasing.activity.NearByMapActivity;
import com.welrolio.groupurchasing.activity.SearchActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter.DistrictType;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;

final class GroupbuyClickListener implements OnClickListener {
	/**
	 * The fragment whose package-visible fields and static helpers every branch reads and drives.
	 */
	private GroupbuyFragment2 fragment;

	GroupbuyClickListener(GroupbuyFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			fragment.activity.finish();
			// The back event is logged only in the new style; the finish call runs in both styles.
			if (fragment.useNewStyle)
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_back);
			break;

		case R.id.radio_default:
			fragment.defaultRadio.setChecked(true);
			GroupbuyFragment2.selectDefaultTab(fragment);
			break;

		// locate by hand, only while the selected city is the located one
		case R.id.groupbuy_locate_button:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity, R.string.td_list_location_refresh);
			} else {
				RecordUtils.onEvent(fragment.activity, R.string.td_around_location_refresh);
			}
			// A manual refresh is allowed only when the selected city id equals the located city
			// id; otherwise a toast explains the mismatch. getSelectedCityId() must not be null
			// here, because equals is called on it.
			if (fragment.session.getSelectedCityId().equals(
					fragment.session.getCityId())) {
				GroupbuyFragment2.refreshGoods(fragment,
						GroupbuyRefreshType.HAND_LOCATION);
			} else {
				ShowMessage.showToast(fragment.activity,
						fragment.activity.getString(R.string.city_differ_note));
			}
			break;

		case R.id.radio_distance:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_sort_distance);
			} else {
				RecordUtils
						.onEvent(fragment.activity,
								R.string.home_popular_recommendations_nearby);
			}
			fragment.distanceRadio.setChecked(true);
			GroupbuyFragment2.selectDistanceTab(fragment);
			break;

		case R.id.radio_price:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_sort_price);
			} else {
				RecordUtils.onEvent(fragment.activity,
						R.string.home_popular_recommendations_preference);
			}
			fragment.priceRadio.setChecked(true);
			GroupbuyFragment2.selectPriceTab(fragment);
			break;

		case R.id.radio_area:
			// Without district data there is nothing to filter by, so the area tab stays unchecked
			// and a toast is shown instead.
			if (fragment.districtList == null) {
				ShowMessage.showToast(fragment.activity, fragment.activity
						.getString(R.string.filter_toast_nodata));
			} else {
				fragment.areaRadio.setChecked(true);
				GroupbuyFragment2.selectAreaTab(fragment);
			}
			break;

		case R.id.radio_sort:
			fragment.sortRadio.setChecked(true);
			GroupbuyFragment2.selectSortTab(fragment);
			break;

		case R.id.trade_area_txt:
			// DistrictPopupAdapter.type is static and shared; when it already matches, no switch
			// call is made, so a repeated tap does nothing.
			if (DistrictPopupAdapter.type != DistrictType.TRADE_AREA) {
				GroupbuyFragment2.switchDistrictType(fragment,
						DistrictType.TRADE_AREA);
			}
			break;

		case R.id.subway_txt:
			// Unlike the trade-area tap, this logs an event even when subway is already the active
			// type.
			RecordUtils.onEvent(fragment.activity,
					R.string.filter_sort_by_metro);
			if (DistrictPopupAdapter.type != DistrictType.SUBWAY) {
				GroupbuyFragment2.switchDistrictType(fragment,
						DistrictType.SUBWAY);
			}
			break;

		case R.id.btn_city_location:
		case R.id.current_address:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_position);
			} else {
				RecordUtils.onEvent(fragment.activity,
						R.string.home_popular_recommendations_position);
			}
			// It is started for a result with request code 1, so the result comes back to this
			// fragment rather than to the activity.
			fragment.startActivityForResult(
					new Intent(fragment.activity, ModifyAddressActivity.class),
					1);
			break;

		case R.id.group_nearby_map:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_map);
			} else {
				RecordUtils.onEvent(fragment.activity,
						R.string.home_popular_recommendations_map);
			}
			Intent intent = new Intent();
			// Only the BUSINESS category sends shops, and a category string equal to "29" sends
			// cinemas; any other category sends no list.
			if (fragment.category == GroupbuyCategory.BUSINESS) {
				ArrayList list = fragment.shopAdapter.getShops();
				// A list longer than twenty is cut to a twenty-item window that starts at
				// computeStartIndex of the first visible row. For example, a start of 10 on a
				// 35-item list sends entries 10 to 29. The loop needs start + 20 to be no more
				// than the list size.
				if (list != null && list.size() > 20) {
					GroupbuyFragment2 fragment2 = fragment;
					int start = GroupbuyFragment2.computeStartIndex(
							((ListView) fragment.listHolder.getListView())
									.getFirstVisiblePosition(),
							list.size());
					ArrayList newList = new ArrayList();
					for (int i = start; i < start + 20; i++) {
						newList.add(list.get(i));
					}
					intent.putExtra("extra_shop_list", newList);
				} else {
					// A null shop list, or one of twenty or fewer, is put into the intent
					// unchanged.
					intent.putExtra("extra_shop_list", list);
				}
			} else if ("29".equals(fragment.searchParams.getCategory())) {
				ArrayList list = fragment.cinemaAdapter.getCinemas();
				// Unlike the shop branch, a null cinema list adds no extra at all.
				if (list != null) {
					if (list.size() > 20) {
						GroupbuyFragment2 fragment2 = fragment;
						int start = GroupbuyFragment2.computeStartIndex(
								((ListView) fragment.listHolder.getListView())
										.getFirstVisiblePosition(),
								list.size());
						ArrayList newList = new ArrayList();
						for (int i = start; i < start + 20; i++) {
							newList.add(list.get(i));
						}
						intent.putExtra("extra_cinema_list", newList);
					} else {
						intent.putExtra("extra_cinema_list", list);
					}
				}
			}
			// The search latitude and longitude are added only when the order string equals "5".
			if ("5".equals(fragment.searchParams.getOrder())) {
				intent.putExtra("extra_select_lat", fragment.searchParams.getLat());
				intent.putExtra("extra_select_lng", fragment.searchParams.getLng());
			}
			// The category id, the category name at categoryIndex and the address text are sent
			// for every category.
			intent.putExtra("extra_category_id",
					fragment.searchParams.getParentCategoryId());
			intent.putExtra("extra_category_name",
					fragment.categoryNameAdapter.getCategoryName(fragment.categoryIndex));
			intent.putExtra("extra_select_address",
					fragment.addressText.getText().toString());
			intent.setClass(fragment.getActivity(), NearByMapActivity.class);
			fragment.startActivity(intent);
			break;

		case R.id.search_btn:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_search);
			} else {
				RecordUtils.onEvent(fragment.activity,
						R.string.home_popular_recommendations_search);
			}
			// This reuses the intent variable declared in the map case, since switch cases share
			// one scope. A new Intent is assigned, so no map extras carry over.
			intent = new Intent();
			intent.setClass(fragment.activity, SearchActivity.class);
			intent.putExtra("category", fragment.searchParams.getCategory());
			fragment.startActivity(intent);
			break;

		case R.id.group_category2_btn:
			// The category id travels in the button's tag; a button without a tag would throw on
			// toString.
			String categoryId = view.getTag().toString();
			GroupbuyFragment2.selectCategoryId(fragment, categoryId);
			break;

		case R.id.groupbuy_lottery_item:
			Intent intentToLotteryDetailActvity = new Intent(
					fragment.activity, LotteryDetailActivity.class);
			// The goods id is read as a string from the tapped item's tag.
			String goodId = view.getTag().toString();
			intentToLotteryDetailActvity
					.putExtra("goods_id", goodId);
			fragment.activity.startActivity(intentToLotteryDetailActvity);
			break;

		case R.id.cinema_layout:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_cinema_title);
			}
			intent = new Intent(fragment.activity, CinemaDetailActivity.class);
			// cinemaItem must already be set when this view is tapped, because its id is read
			// directly.
			intent.putExtra("cinemaId", fragment.cinemaItem.getCinemaId());
			fragment.activity.startActivity(intent);
			break;

		case R.id.movie_enter:
			if (fragment.useNewStyle) {
				RecordUtils.onEvent(fragment.activity,
						R.string.index_across_the_city_cinema_movies);
			}
			fragment.activity.startActivity(new Intent(fragment.activity,
					MovieListActivity.class));
			break;
		}
	}
}
