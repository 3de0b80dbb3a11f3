/*
 * Shows one city's outbound-travel goods as a paged pull-to-refresh list and opens a goods detail
 * screen when a row is tapped. The tab index selects a city from the session's out-city list.
 * Pull-down restarts at offset 0 and pull-up moves the offset past the last batch; both call
 * getData, and onSuccess or onError handles the reply. A successful reply replaces or appends
 * adapter data, while both callbacks end the refresh animation after a delay and close the
 * progress dialog, which is shown only before the first successful load.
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
import com.welrolio.groupurchasing.adapter.HotOutTravelAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.entity.travel.OutCity;
import com.welrolio.groupurchasing.entity.travel.OutTravel;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class OutTravelListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ApiRequestListener, AdapterView.OnItemClickListener {
    private static final String ARG_POSITION = "position";
    /**
     * Position in the session's out-city list whose city id getData requests.
     */
    private int position;
    private PullToRefreshListView mPullList;
    private PictureUtils bitmapUtils;
    private HotOutTravelAdapter hotOutTravelAdapter;
    private Session mSession;
    /**
     * The default 4 is overwritten in onCreate by the session's house order, which is also used
     * for outbound requests.
     */
    private int order = 4;
    /**
     * Only the most recent batch; its size is the step added on pull-up and subtracted back in
     * onError.
     */
    private List<HotGoods> goods_list;
    /**
     * Paging start sent to the server; 0 selects replacement rather than appending in onSuccess.
     */
    private int offset = 0;
    /**
     * Cleared only by a GET_OUTBAND_TRAVEL_JSON success, so failures keep the progress dialog in
     * use for later requests.
     */
    private boolean isFirst = true;
    Handler handler;
    private int width;

    public static Fragment newInstance(int position) {
        OutTravelListFragment arroundTravelListFragment = new OutTravelListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        arroundTravelListFragment.setArguments(b);
        return arroundTravelListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        mSession = Session.get(getActivity());
        bitmapUtils = PictureUtils.getInstance(getActivity());
        order = mSession.getHouseOrder();
        width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_adrround_travel_list, null);
        mPullList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullList.setMode(PullToRefreshBase.Mode.BOTH);
        mPullList.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        hotOutTravelAdapter = new HotOutTravelAdapter(getActivity(), width);
        mPullList.setShowFooter(false);
        mPullList.setAdapter(hotOutTravelAdapter);
        mPullList.setOnItemClickListener(this);
        mPullList.setOnRefreshListener(this);
        // Starts the first load through the pull-down path, so it also resets the offset and logs
        // a refresh event.
        onPullDownToRefresh(mPullList);
        return view;
    }

    private void getData() {
        if (isFirst) {
            // A dialog that is already showing is closed first, so only one is open at a time.
            if (ShowProgressDialog.isDialogShowing()) {
                ShowProgressDialog.ShowProgressOff();
            }
            ShowProgressDialog.ShowProgressOn(getActivity(), "提示", "正在加载中...");
        }
        // The element at this tab's position is cast to OutCity; its city id, the offset and the
        // order make up the request.
        AppApi.getOutBoundTravelList(getActivity(), this, ((OutCity) mSession.getOutCityList().get(position)).getCity_id(), offset, order);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GET_OUTBAND_TRAVEL_JSON:
                isFirst = false;
                setPtrComplete();
                OutTravel outTravel = (OutTravel) obj;
                if (outTravel != null) {
                    goods_list = outTravel.getGoods_list();
                    // A zero offset marks a fresh load whose batch replaces the adapter data;
                    // otherwise the batch is appended.
                    if (offset == 0) {
                        if (goods_list != null && goods_list.size() > 0) {
                            hotOutTravelAdapter.setData(goods_list);
                        } else {
                            ShowMessage.showToast(getActivity(), "此城市暂无境外游数据，请切换其他城市");
                        }
                        // A batch under 10 items, or a missing one, is treated as the last page.
                        // Example: 6 items end paging at once, while 10 keep pull-up enabled.
                        if (goods_list == null || (goods_list != null && goods_list.size() < 10)) {
                            mPullList.onLoadComplete(false, true);
                        }
                    } else {
                        if (goods_list != null) {
                            hotOutTravelAdapter.addData(goods_list);
                        }
                        // Appended pages use the same rule: batches of 10 and 10, then 3 at offset
                        // 20, end paging.
                        if (goods_list == null || (goods_list != null && goods_list.size() < 10)) {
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
        if (offset > 0 && goods_list != null) {
            offset -= goods_list.size();
        }
        // Failures put the list into the same completed state as a short final batch.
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
     * Delays onRefreshComplete by 100 ms through a handler created on first use and then reused.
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
        RecordUtils.onEvent(getActivity(), "境外游-下拉刷新");
        // Clears the completed state left by a short batch or an error, so pull-up works again
        // after a refresh.
        mPullList.onLoadComplete(true, false);
        offset = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(getActivity(), "境外游-上拉加载");
        // Example: a first batch of 10 gives offset 10 for the next request; if that fails,
        // onError takes it back to 0.
        if (goods_list != null) {
            offset += goods_list.size();
        }
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(getActivity(), "境外游-商品选择");
        // The row object comes from the parent's adapter and must be a HotGoods; the detail screen
        // also receives the session's travel city coordinates.
        HotGoods hotGoods = (HotGoods) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("extra_from", "extra_from_nearby");
        intent.putExtra("goods_id", hotGoods.getGoods_id());
        intent.putExtra("goods_type", hotGoods.getGoods_type());
        intent.putExtra("product", hotGoods.getProduct());
        intent.putExtra("lat", mSession.getTravel_city_lat());
        intent.putExtra("lng", mSession.getTravel_city_lng());
        startActivity(intent);
    }
}
