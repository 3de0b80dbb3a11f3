/*
 * Fills one tab with the goods of the category at its index in the Session's category list,
 * loading them in batches. Pull-down sets the offset to 0 and replaces the list; pull-up moves the
 * offset on by the size of the last batch and appends. Sort order is copied from the Session once
 * when the fragment is created. A batch of fewer than 20 items marks the list as fully loaded, and
 * the refresh indicator is cleared 100 ms after each reply.
 */
package com.welrolio.groupurchasing.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.welrolio.groupurchasing.adapter.ArroundToursimListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.travel.ArroundToursimListJson;
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.entity.travel.LikeCate;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class ArroundTravelListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ApiRequestListener, AdapterView.OnItemClickListener {

    private static final String ARG_POSITION = "position";
    private int position;
    private PullToRefreshListView mPullList;
    private ArroundToursimListAdapter arroundToursimListAdapter;
    private PictureUtils bitmapUtils;
    private Session mSession;
    private int order = 4;
    private int offset = 0;
    private List<HotGoods> goodsList;
    /**
     * Keeps the progress dialog to the loads made before the first successful reply.
     */
    private boolean isFirst = true;

    public static Fragment newInstance(int position) {
        ArroundTravelListFragment arroundTravelListFragment = new ArroundTravelListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        arroundTravelListFragment.setArguments(b);
        return arroundTravelListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index into the Session's category list; it picks the cate_id sent with each request.
        position = getArguments().getInt(ARG_POSITION);
        bitmapUtils = PictureUtils.getInstance(getActivity());
        mSession = Session.get(getActivity());
        // Read only here, so a later sort change reaches this page only when the fragment is
        // created again.
        order = mSession.getOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_adrround_travel_list, null);
        mPullList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullList.setMode(PullToRefreshBase.Mode.BOTH);
        mPullList.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        arroundToursimListAdapter = new ArroundToursimListAdapter(getActivity());
        mPullList.getFooterLoadAll().findViewById(R.id.bottom_driver).setVisibility(View.GONE);
        mPullList.setAdapter(arroundToursimListAdapter);
        mPullList.setOnRefreshListener(this);
        mPullList.setShowFooter(false);
        mPullList.setOnItemClickListener(this);
        // The first load runs as a pull-down refresh, so it starts at offset 0 and replaces the
        // adapter's data.
        onPullDownToRefresh(mPullList);
        return view;
    }

    /**
     * True only when the travel city being viewed is the located city and a located latitude
     * exists; the adapter gets this flag with every batch.
     */
    private boolean isDistance() {
        return mSession.getTravelCityId().equals(mSession.getLocation_city_id())
                && !TextUtils.isEmpty(mSession.getLocation_city_lat());
    }

    private void getData() {
        if (isFirst && !ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOn(getActivity(), "提示", "正在加载中...");
        }
        AppApi.getArroundAmbitusInfo(getActivity(), this,
                Integer.parseInt(mSession.getTravelCityId()),
                mSession.getCate_list().get(position).getCate_id(),
                order, offset, mSession.getTravel_city_lng(), mSession.getTravel_city_lat());
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // The dialog is dismissed on every successful reply, whatever the action.
        ShowProgressDialog.ShowProgressOff();
        switch (method) {
        case GET_ARROUND_AMBITUS_JSON:
            isFirst = false;
            setPtrComplete();
            ArroundToursimListJson arroundToursimListJson = (ArroundToursimListJson) obj;
            // A null reply returns before goodsList changes, so the previous batch size still sets
            // the next pull-up offset.
            if (arroundToursimListJson == null) {
                ShowMessage.showToast(getActivity(), "此分类暂无周边游数据，请切换其他分类");
                return;
            }
            goodsList = arroundToursimListJson.getGoods_list();
            if (offset == 0) {
                arroundToursimListAdapter.setData(isDistance(),
                        goodsList);
                if (goodsList == null || goodsList.size() <= 0) {
                    ShowMessage.showToast(getActivity(), "此分类暂无周边游数据，请切换其他分类");
                }
                // A short first batch means there is nothing more to page; 7 items, for example,
                // puts the footer in its all-loaded state.
                if (goodsList == null || goodsList.size() < 20) {
                    mPullList.onLoadComplete(false, true);
                }

            } else {
                arroundToursimListAdapter.addData(isDistance(),
                        goodsList);
                // After a 20-item first page, pull-up asks for offset 20; if 5 come back they are
                // appended and paging stops.
                if (goodsList == null || goodsList.size() < 20) {
                    mPullList.onLoadComplete(false, true);
                }
            }

            break;

        default:
            break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        setPtrComplete();
        // A failed pull-up returns the offset to the start of the batch it asked for.
        if (offset > 0 && goodsList != null) {
            // Offset 40, reached by adding a 20-item batch, goes back to 20.
            offset = offset - goodsList.size();
        }
        // Any error puts the footer in its all-loaded state, whichever load failed.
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
     * Created on the first call to setPtrComplete, in the thread that makes that call.
     */
    Handler handler;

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
        RecordUtils.onEvent(getActivity(), "周边游细分类列表-下拉刷新");
        // Puts the footer back into its loadable state before the first batch is fetched again.
        mPullList.onLoadComplete(true, false);
        offset = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(getActivity(), "周边游细分类列表-上拉加载");
        // Moves past the last batch: from 0 with 20 goods loaded, the next request asks for offset
        // 20.
        offset = offset + (goodsList == null ? 0 : goodsList.size());
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(getActivity(), "周边游细分类列表-商品选择");
        // The item is taken from the parent's adapter, so a position that counts list headers
        // still maps to the right goods.
        HotGoods hotGoods = (HotGoods) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("extra_from",
                "extra_from_nearby");
        intent.putExtra("goods_id", hotGoods.getGoods_id());
        intent.putExtra("goods_type", hotGoods.getGoods_type());
        intent.putExtra("product", hotGoods.getProduct());

        // The detail screen gets the travel city's coordinates, not the device location.
        intent.putExtra("lat", mSession.getTravel_city_lat());
        intent.putExtra("lng", mSession.getTravel_city_lng());
        startActivity(intent);
    }

}
