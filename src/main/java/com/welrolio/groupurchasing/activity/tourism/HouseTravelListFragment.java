/*
 * Shows one city's domestic-travel goods as a pull-to-refresh list that pages through server
 * results, and opens a goods detail screen when a row is tapped. The tab index picks a city from
 * the session's house-city list. Pull-down resets the offset to 0 and pull-up advances it by the
 * last batch size; both then call getData, whose reply arrives in onSuccess or onError. Those
 * callbacks replace or append adapter data, end the refresh animation after a short delay, and
 * close the progress dialog, which is shown only until the first successful load.
 */
package com.welrolio.groupurchasing.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.adapter.HotCountryTravelAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.travel.HotCountryData;
import com.welrolio.groupurchasing.entity.travel.HouseCity;
import com.welrolio.groupurchasing.entity.travel.HouseTravel;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class HouseTravelListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ApiRequestListener, AdapterView.OnItemClickListener {
    private static final String ARG_POSITION = "position";
    /**
     * Index into the session's house-city list; getData uses it to pick the city whose id is
     * requested.
     */
    private int position;
    private PullToRefreshListView mPullList;
    private PictureUtils bitmapUtils;
    private HotCountryTravelAdapter hotCountryTravelAdapter;
    private Session mSession;
    /**
     * Sort order sent with every request; the initial 4 is replaced in onCreate by the session's
     * house order.
     */
    private int order = 4;
    /**
     * Holds only the last batch received, not the whole list; its size sets the pull-up offset
     * step and the rollback in onError.
     */
    private List<HotCountryData> mHouseCityList;
    /**
     * Count of items already loaded, sent as the paging start; 0 makes the next result replace the
     * adapter contents instead of appending.
     */
    private int offset = 0;
    /**
     * Stays true until a GET_HOUSE_TRAVEL_JSON success, so an error before then shows the progress
     * dialog again on the next attempt.
     */
    private boolean isFirst = true;
    Handler handler;
    private int width;

    public static Fragment newInstance(int position) {
        HouseTravelListFragment arroundTravelListFragment = new HouseTravelListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        arroundTravelListFragment.setArguments(b);
        return arroundTravelListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        bitmapUtils = PictureUtils.getInstance(getActivity());
        mSession = Session.get(getActivity());
        order = mSession.getHouseOrder();
        width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_adrround_travel_list, null);
        mPullList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullList.setMode(PullToRefreshBase.Mode.BOTH);
        mPullList.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        hotCountryTravelAdapter = new HotCountryTravelAdapter(getActivity(), width);
        mPullList.setAdapter(hotCountryTravelAdapter);
        mPullList.setShowFooter(false);
        mPullList.setOnItemClickListener(this);
        mPullList.setOnRefreshListener(this);
        // Calling the pull-down handler directly starts a load at offset 0 each time the view is
        // built, and also logs a refresh event.
        onPullDownToRefresh(mPullList);
        return view;
    }

    private void getData() {
        if (isFirst) {
            // Any dialog still showing is closed before a new one opens, so repeated calls do not
            // stack dialogs.
            if (ShowProgressDialog.isDialogShowing()) {
                ShowProgressDialog.ShowProgressOff();
            }
            ShowProgressDialog.ShowProgressOn(getActivity(), "提示", "正在加载中...");
        }
        // The list element is cast to HouseCity. The request carries the session's travel city id,
        // the paging offset, this tab's city id and the sort order.
        AppApi.getHouseTravelJson(getActivity(), this, mSession.getTravelCityId(), offset, ((HouseCity) mSession.getmHouseCityList().get(position)).getCity_id(), order);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // The dialog is closed for every action, including ones the switch below ignores.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GET_HOUSE_TRAVEL_JSON:
                isFirst = false;
                setPtrComplete();
                HouseTravel houseTravel = (HouseTravel) obj;
                if (houseTravel != null) {
                    mHouseCityList = houseTravel.getGoods_list();
                    // An offset of 0 means a first load or pull-down, so the batch replaces the
                    // adapter data; any other offset appends it.
                    if (offset == 0) {
                        if (mHouseCityList != null && mHouseCityList.size() > 0) {
                            hotCountryTravelAdapter.setData(mHouseCityList);
                        } else {
                            ShowMessage.showToast(getActivity(), "此城市暂无国内游数据，请切换其他城市");
                        }
                        // Fewer than 10 items, or none, is taken as the final page. Example: a
                        // first batch of 7 ends paging at once, while 10 leaves pull-up active.
                        if (mHouseCityList == null || (mHouseCityList != null && mHouseCityList.size() < 10)) {
                            mPullList.onLoadComplete(false, true);
                        }
                    } else {
                        if (mHouseCityList != null) {
                            hotCountryTravelAdapter.addData(mHouseCityList);
                        }
                        // The same short-batch test for appended pages: batches of 10, 10, then 4
                        // end paging once the offset reaches 20.
                        if (mHouseCityList == null || (mHouseCityList != null && mHouseCityList.size() < 10)) {
                            mPullList.onLoadComplete(false, true);
                        }
                    }
                } else {
                    ShowMessage.showToast(getActivity(), "此城市暂无数据，请切换其他城市");
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        setPtrComplete();
        // A failed pull-up returns the offset to the start of the batch it asked for.
        if (offset > 0 && mHouseCityList != null) {
            offset -= mHouseCityList.size();
        }
        // Any failure leaves the list in the same completed state as a short batch.
        mPullList.onLoadComplete(false, true);
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        if (statusCode instanceof ResponseErrorMessage) {
            ShowMessage.showToast(getActivity(), ((ResponseErrorMessage) statusCode).getMessage() + ",请尝试刷新操作...");
        } else {
            ShowMessage.showToast(getActivity(), "网络异常,请检查网络或尝试刷新操作...");
        }
    }

    /**
     * Posts ptrRunnable 100 ms later instead of completing the refresh at once; each call queues
     * another post on the lazily created handler.
     */
    private void setPtrComplete() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(ptrRunnable, 100);
    }

    private Runnable ptrRunnable = new Runnable() {
        @Override
        public void run() {
            mPullList.onRefreshComplete();
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(getActivity(), "国内游-下拉刷新");
        // Undoes the completed state set after a short batch or error, so paging can resume after
        // a refresh.
        mPullList.onLoadComplete(true, false);
        offset = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(getActivity(), "国内游-上拉加载");
        // Example: after a first batch of 10 the offset becomes 10, and another batch of 10 moves
        // it to 20. Before any batch arrives, the offset stays at 0.
        if (mHouseCityList != null) {
            offset += mHouseCityList.size();
        }
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(getActivity(), "国内游-商品选择");
        // The row is read from the parent's adapter and cast to HotCountryData. The extras below
        // add the session's travel city coordinates to the goods fields.
        HotCountryData hotCountryData = (HotCountryData) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("extra_from", "extra_from_nearby");
        intent.putExtra("goods_id", hotCountryData.getGoods_id());
        intent.putExtra("goods_type", hotCountryData.getGoods_type());
        intent.putExtra("product", hotCountryData.getProduct());
        intent.putExtra("lat", mSession.getTravel_city_lat());
        intent.putExtra("lng", mSession.getTravel_city_lng());
        startActivity(intent);
    }
}
