/*
 * Lists the user's coupon codes in a pull-to-refresh list and pages through the server results.
 * initData seeds the list from a CodeList cached in the session, and each successful page writes
 * the merged list back under the same key. The isRefresh and isLoadMore flags decide whether a
 * GET_CODELIST_JSON response replaces the list or is appended to it, and the offset from the
 * response drives the next page request. Item clicks open a movie detail screen or a generic code
 * screen. The adapter's confirm callback stores the row position and type in curpos and curtype,
 * so that refreshItem can update that row when the confirm call returns.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CodeListAdapter;
import com.welrolio.groupurchasing.adapter.TicketPwdNumListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.CodeList;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 类说明 我的拉手券列表
 * 
 */
public class TicketListActivity extends BaseActivity implements InitViews, ApiRequestListener, android.view.View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, TicketPwdNumListAdapter.ToConfirmBack {
    /**
     * Built in initData over codesList, so the adapter and the activity share one list instance;
     * changes appear after notifyDataSetChanged.
     */
    private CodeListAdapter codeListAdapter;
    private ImageView backIv;
    private List<CodeItem> codesList;
    private ProgressBarView progressBarView;
    /**
     * Held per instance so the handler below can reach the list view.
     */
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Captured after the adapter is set and restored after a non-empty load, because the empty and
     * error branches switch the list to DISABLED.
     */
    private PullToRefreshBase.Mode refreshMode;

    /**
     * Start of the next page, overwritten from each response's offset; only load-more requests
     * send it.
     */
    private int offset = 0;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Handles the delayed message sent from onCreate and uses pullToRefreshListView, so it must
     * not run before getViews has assigned that field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pullToRefreshListView.demo2();
            pullToRefreshListView.setRefreshing(false);
        }
    };

    public interface OnActivityResultListener {
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data);
    }

    /**
     * Request code for TicketNumPwdListActivity; its result may ask this list to reload.
     */
    private static final int REQUEST_CODE_TICKET_DETAIL = 21;
    /**
     * A new wake lock is created and acquired in each onResume and released in onPause.
     */
    private PowerManager.WakeLock wl = null;
    private static final String TAG = "ticket_detail_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        initData();
        getViews();
        setViews();
        setListeners();
        if (CommonUtils.isNetworkAvailable(this)) {
            // The loading indicator appears only when the cache held no rows; cached rows stay
            // visible meanwhile. Without a network connection, no request is scheduled at all.
            if (codesList != null && codesList.size() == 0) {
                progressBarView.startLoading(getString(R.string.is_loading));
            }
            // Delays the message to the handler by 500 ms.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        if (wl != null)
            wl.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The adapter's own request code; the result is forwarded to the adapter.
        if (CodeListAdapter.REQUEST_CODE_LOGIN == requestCode) {
            codeListAdapter.onActivityResult(requestCode, resultCode, data);
        } else if (REQUEST_CODE_TICKET_DETAIL == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The detail screen asks for a reload through the "extra_need_refresh" extra;
                    // a missing extra means false.
                    boolean needRefresh = data.getBooleanExtra("extra_need_refresh", false);
                    if (needRefresh) {
                        refreshCodeList();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {

        // The key "codeList" is the same one that onSuccess writes the merged list back to.
        CodeList codeList = (CodeList) mSession.getObj("codeList");
        if (codeList != null) {
            codesList = codeList.getCodelist();
        } else {
            codesList = new ArrayList<CodeItem>();
        }

        codeListAdapter = new CodeListAdapter(this, codesList, this);
    }

    @Override
    public void getViews() {
        backIv = (ImageView) findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        progressBarView = (ProgressBarView) findViewById(R.id.layout_progress);

    }

    @Override
    public void setViews() {
        pullToRefreshListView.setAdapter(codeListAdapter);
        refreshMode = pullToRefreshListView.getMode();
    }

    @Override
    public void setListeners() {
        backIv.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    private void getCodeList() {
        // A refresh always restarts from "0", while a load-more passes the current offset.
        if (isRefresh) {
            AppApi.getCodeList(this, this, mSession.getUid(), "0", "1", "", "0", "20");
        } else {
            AppApi.getCodeList(this, this, mSession.getUid(), "" + offset, "1", "", "0", "20");
        }
    }

    private void refreshCodeList() {
        isRefresh = true;
        getCodeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_ticket_list_back);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {

        switch (method) {
            case GET_CODELIST_JSON:
                if (obj == null) {
                    progressBarView.loadFailure("", "");
                    return;
                }
                if (obj instanceof CodeList) {
                    CodeList codeList = (CodeList) obj;
                    // Offset and count come back as strings and are parsed as integers; when
                    // offset reaches count, for example 40 of 40, the list view gets
                    // onLoadComplete(false, true), and otherwise (true, false).
                    offset = Integer.valueOf(codeList.getOffset());
                    int count = Integer.valueOf(codeList.getCount());
                    if (offset >= count) {
                        pullToRefreshListView.onLoadComplete(false, true);
                    } else {
                        pullToRefreshListView.onLoadComplete(true, false);
                    }
                    // A refresh clears the shared list first so that the new page replaces it; a
                    // load-more keeps the list and appends to it.
                    if (isRefresh) {
                        isRefresh = false;
                        codesList.clear();
                    } else if (isLoadMore) {
                        isLoadMore = false;
                    }
                    List<CodeItem> codes = codeList.getCodelist();
                    // An empty page with nothing listed shows the empty view and turns pull-to-refresh off.
                    if (codesList.isEmpty() && (codes == null || codes.size() == 0)) {
                        progressBarView.loadEmpty("您当前没有可用的拉手券哦", "随便逛逛");
                        progressBarView.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {

                            @Override
                            public void loadFailureNoNet() {

                            }

                            @Override
                            public void loadFailure() {

                            }

                            @Override
                            public void loadDataEmpty() {
                                // Puts 1 under CURJUMP in the shared map before closing this
                                // screen.
                                ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
                                finish();
                            }
                        });
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        if (codes != null) {
                            // A null page with existing rows still counts as success and leaves
                            // the list unchanged.
                            codesList.addAll(codes);
                        }
                        progressBarView.loadSuccess();
                        pullToRefreshListView.setMode(refreshMode);
                    }
                    codeListAdapter.notifyDataSetChanged();

                    // Caches the whole merged list, not just this page, so reopening the screen
                    // shows every row loaded so far.
                    CodeList temp = new CodeList();
                    temp.setCodelist(codesList);
                    mSession.setObj("codeList", temp);

                    pullToRefreshListView.onRefreshComplete();
                }
                break;
            case CODE_CONFIRM_JSON:
            case CODE_DELAY_CONFIRM_JSON:
                if (obj instanceof Response) {
                    Response resp = (Response) obj;
                    // Closes the progress dialog that confirm opened before the request.
                    ShowProgressDialog.ShowProgressOff();
                    ShowMessage.showToast(this, resp.getMessage());
                    refreshItem(resp);
                }
                break;
        }
    }

    private int curpos;
    private String curtype;

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GET_CODELIST_JSON:
                // Both flags are cleared so that a later request is not treated as a refresh; the
                // retry button calls refreshCodeList, which sets isRefresh again.
                isRefresh = false;
                isLoadMore = false;
                progressBarView.loadFailure("加载数据失败", "重新加载");
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                pullToRefreshListView.onRefreshComplete();
                progressBarView.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {

                    @Override
                    public void loadFailureNoNet() {

                    }

                    @Override
                    public void loadFailure() {
                        refreshCodeList();
                        progressBarView.startLoading("正在加载...");
                    }

                    @Override
                    public void loadDataEmpty() {

                    }
                });
                break;
            case CODE_DELAY_CONFIRM_JSON:
            case CODE_CONFIRM_JSON:
                // Only a ResponseErrorMessage produces a toast; any other status object is
                // ignored.
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(this, errorMessage.getMessage());
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(this, R.string.td_ticket_list_refresh);
        refreshCodeList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the pull-to-refresh list counts a header row before the first
        // item, so position 1 maps to index 0.
        CodeItem codeItem = codesList.get(position - 1);
        String codeType = codeItem.getCode_type();
        HashMap<String, String> map = new HashMap<String, String>();
        // Movie codes, of type "2", open without a result, while other codes use
        // startActivityForResult so that their screen can request a reload.
        if ("2".equals(codeType)) {
            // 电影票券
            Intent intent = new Intent(this, TicketDetailMovieActivity.class);
            intent.putExtra(TicketDetailMovieActivity.EXTRA_CODE_ITEM, codeItem);
            startActivity(intent);
            map.put("type", "电影 进入影院详情");
        } else {
            // 其他商品
            Intent intent = new Intent(this, TicketNumPwdListActivity.class);
            intent.putExtra("extra_code_item", codeItem);
            startActivityForResult(intent, REQUEST_CODE_TICKET_DETAIL);

            map.put("type", "商品 进入拉手券详情");
        }
        RecordUtils.onEvent(this, R.string.td_ticket_list_item_click);
    }

    @Override
    public void onLastItemVisible() {
        // Sets the flag so that the next response is appended, then requests from the current
        // offset.
        isLoadMore = true;
        getCodeList();
    }

    @Override
    public void confirm(int position, String code, String type) {
        // The position and type are stored even when the type matches neither branch, in which
        // case no request is sent.
        curpos = position;
        curtype = type;
        if ("1".equals(type)) {
            ShowProgressDialog.ShowProgressOn(mContext, null, null, false);
            AppApi.confirmCode(mContext, this, mSession.getUid(), code, type);
        } else if ("2".equals(type)) {
            ShowProgressDialog.ShowProgressOn(mContext, null, null, false);
            AppApi.delayConfirmCode(mContext, this, mSession.getUid(), code);
        }
    }

    private void refreshItem(Response resp) {
        // Guards against a position that is no longer in the list, for example after a refresh
        // shrank it.
        if (codesList == null || codesList.size() <= curpos) {
            return;
        }
        if ("1".equals(curtype)) {
            // Confirming a row with several codes reloads the whole list, for example three codes
            // leads to a refresh; a row with a single code is simply removed.
            if (codesList.get(curpos).getCodes().size() > 1) {
                refreshCodeList();
            } else {
                codesList.remove(curpos);
            }
        } else if ("2".equals(curtype)) {
            // A delayed confirmation clears the first code's delay flag, copies the tips from the
            // response and removes the expiry message.
            codesList.get(curpos).getCodes().get(0).setIs_delay("0");
            codesList.get(curpos).getCodes().get(0).setTips(resp.getTips());
            codesList.get(curpos).setExpire_msg(null);
        }
        codeListAdapter.notifyDataSetChanged();
    }

}
