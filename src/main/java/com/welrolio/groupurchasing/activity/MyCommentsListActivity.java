/*
 * Shows the signed-in user's own comments in a pull-to-refresh list that loads more pages as the
 * user scrolls, with a bottom menu to edit or delete one comment. requestData sends the list
 * request with a page number, and onSuccess or onError receive the answer; refreshList then merges
 * each page into the adapter. The fields isRefresh, isBottomLoadMore, commentsListResult and
 * offset carry paging state between these calls. Item clicks record delectPosition and
 * currentEditEntity for the menu handlers, which either open the edit screen for a result or send
 * a delete request answered through onSuccess. After an edit, the list is refreshed either from
 * onActivityResult or from a session flag checked in onStart.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.adapter.MyCommentsListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.Feedback;
import com.welrolio.groupurchasing.entity.MyCommentsEntity;
import com.welrolio.groupurchasing.entity.MyCommentsListResult;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsListActivity extends BaseActivity implements View.OnClickListener,
        InitViews, ApiRequestListener, PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnLastItemVisibleListener, ProgressBarView.ProgressBarViewClickListener {

    /**
     * Reset to 0 by a refresh and set to the size of the last non-empty page; onError uses 0 to
     * choose a full-screen error over a toast.
     */
    protected int offset = 0;
    /**
     * Allows only one load-more request per page. onLastItemVisible clears it when it sends a
     * request, and refreshList sets it again when a non-empty page arrives, as does onError.
     */
    boolean isBottomLoadMore = true;
    protected static final int PULL_TO_REFRESH = 10;
    protected static final int PULL_LOAD_MORE = 20;
    /**
     * Read by the retry callbacks; with its initial value, a retry from the progress view reloads
     * page 1 as a refresh.
     */
    protected int type = PULL_TO_REFRESH;
    /**
     * Set by a refresh request and cleared only when a non-empty page replaces the list, so a
     * refresh that returns nothing leaves it true.
     */
    private boolean isRefresh = false;
    /**
     * A page with fewer items than this tells the list view there is no more data.
     */
    private int mPageSize = 10;

    /**
     * Matched in onActivityResult to refresh the list after the edit screen closes.
     */
    private static final int REQUEST_CODE_COMMENTSLIST = 101;


    protected PullToRefreshListView mListView;
    private MyCommentsListAdapter mAdapter;
    private ImageView mBackImg;

    private ProgressBarView mProgressBarView;
    private MyCommentsListResult commentsListResult;

    /**
     * Adapter position of the item whose menu was opened; -1 means none. A successful delete
     * consumes it.
     */
    private int delectPosition = -1;


    /**
     * The layout must be set before getViews looks up views, and getViews already sends the first
     * list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_my_comments_list);
        initBitmapUtils();
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void getViews() {
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);

        mListView = (PullToRefreshListView) findViewById(R.id.ptr_common_list);

        mProgressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        mProgressBarView.setBarViewClickListener(this);

        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mAdapter = new MyCommentsListAdapter(mContext, new ArrayList<MyCommentsEntity>());


        // Stores the tapped row's position for a later delete before opening the menu for that
        // entity.
        mAdapter.setOnEditClickListener(new MyCommentsListAdapter.OnEditClickListener() {

            @Override
            public void onEditClick(MyCommentsEntity entity,int position) {
                delectPosition = position;
                shouEditLayout(entity);
            }
        });
        mAdapter.setOnShopAddressClickListener(new MyCommentsListAdapter.OnShopAddressClickListener() {
            @Override
            public void onAddressClick(MyCommentsEntity entity) {
                // A non-empty cinema id wins and opens the cinema screen; otherwise a non-empty
                // address id opens the branch screen, and with neither nothing happens.
                if(entity != null){
                    String cinemaId = entity.getCinema_id();
                    if (TextUtils.isEmpty(cinemaId)) {
                        String addressId = entity.getAddress_id();
                        if(!TextUtils.isEmpty(addressId)){
                            Intent intent = new Intent(mContext,BranchDetailActivity.class);
                            intent.putExtra("extra_from","extra_from_map");
                            intent.putExtra("address_id",addressId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, CinemaDetailActivity.class);
                        intent.putExtra("FROM_WHERE", "MOVIE_BUY_TIKET");
                        intent.putExtra("moveName", "影院详情");
                        intent.putExtra("cinemaId", cinemaId);
                        intent.putExtra("topType", "1");
                        intent.putExtra("BUYTYPE", "1");
                        startActivity(intent);
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);

        // The loading view is shown before the request; both onSuccess and onError call
        // loadSuccess to dismiss it.
        showLoading();
        requestData(type);

        initEditLayout();
    }

    @Override
    public void setViews() {
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before super.onPause runs.
        AppUtils.hideSoftKeybord(this);
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * Picks the page to request: a refresh always asks for page 1, and a load-more asks for
     * next_page from the last result, or page 1 if no result has arrived yet. For example, if page
     * 1 came back with next_page 2, the next load-more sends "2". The user id is passed twice.
     */
    protected void requestData(int type) {
        int page = 1;
        switch (type) {
            case PULL_TO_REFRESH:
                // refresh
                offset = 0;
                isRefresh = true;
                break;
            case PULL_LOAD_MORE:
                // load more
                if (null != commentsListResult) {
                    page = commentsListResult.getNext_page();
                }
                break;

            default:
                break;
        }
        AppApi.getMyCommentsById(this, this,mSession.getUid(), mSession.getUid(), String.valueOf(page), null, null);
    }

    /**
     * A non-empty page is appended, or replaces the list if a refresh is pending. For example, 7
     * items give offset 7, which is below 10, so onLoadComplete(false) stops further loading. An
     * empty page on a refresh clears the list and shows the empty view. An empty page on a
     * load-more changes nothing, and isBottomLoadMore stays false.
     */
    private void refreshList(final List<MyCommentsEntity> listData) {
        if (listData != null && !listData.isEmpty()) {
            if (isRefresh) {
                mAdapter.removeAllItems();
                // This sets isRefresh to false, so later pages append instead of clearing the
                // list.
                isRefresh = !isRefresh;
                offset = 0;
            }

            isBottomLoadMore = true;

            mAdapter.addMoreItems(listData);
            offset = listData.size();

            if (offset < mPageSize)
                mListView.onLoadComplete(false);
            else
                mListView.onLoadComplete(true);


        } else if (isRefresh) {
            mAdapter.removeAllItems();
            showEmpty();
        }

    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Every response ends the pull spinner and the progress overlay before branching on the
        // action.
        this.mListView.onRefreshComplete();
        mProgressBarView.loadSuccess();
        switch (method) {
            case GET_MYCOMMENTS_BY_ID_JSON:
                // A missing or unexpected result clears the list and shows the empty view, even
                // during a load-more.
                if (null != obj && obj instanceof MyCommentsListResult) {
                    MyCommentsListResult result = (MyCommentsListResult) obj;
                    commentsListResult = result;
                    List<MyCommentsEntity> commentsList = result.getData();
                    refreshList(commentsList);
                }else{
                    mAdapter.removeAllItems();
                    showEmpty();
                }
                break;
            case DEL_MYCOMMENT_BY_ID_JSON:
                if (null != obj && obj instanceof Boolean) {
                    Boolean status = (Boolean)obj;

                    if(status){
                        // The row is removed only if a position was recorded, and the toast
                        // appears only when the server returned true.
                        if (delectPosition != -1){
                            mAdapter.removeItemByPosition(delectPosition);
                            delectPosition = -1;
                        }

                        ShowMessage.ShowToast(mContext,"删除成功");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GET_MYCOMMENTS_BY_ID_JSON:
                this.mListView.onRefreshComplete();
                mProgressBarView.loadSuccess();
                isBottomLoadMore = true;

                if (offset == 0) {
                    handleError(statusCode, true);
                } else {
                    handleError(statusCode, false);
                }
                break;
            case DEL_MYCOMMENT_BY_ID_JSON:
                handleError(statusCode, false);
                delectPosition = -1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        requestData(PULL_TO_REFRESH);

    }

    @Override
    public void onLastItemVisible() {
        // The flag blocks a second load-more request until a response or error restores it. The
        // analytics event is recorded on every call, even when no request is sent.
        if (isBottomLoadMore) {
            requestData(PULL_LOAD_MORE);
            isBottomLoadMore = !isBottomLoadMore;
        }

        RecordUtils.onEvent(mContext, R.string.td_comment_list_uploading);//我的评论-评论列表-加载更多

    }

    @Override
    public void loadDataEmpty() {

    }

    @Override
    public void loadFailureNoNet() {
        // Retry from the failure view resends the request with the current type.
        requestData(type);
    }

    @Override
    public void loadFailure() {
        requestData(type);
    }


    protected void showLoading() {
        mProgressBarView.startLoading("数据加载中...");
    }

    public void showEmpty() {
        mProgressBarView.loadEmpty("暂无符合条件的数据哦", "随便逛逛");
    }

    public void showErrow() {
        this.mListView.onRefreshComplete();
        mProgressBarView.loadFailure("数据加载失败", "重新加载");
    }

    public void showNoNet() {
        this.mListView.onRefreshComplete();
        mProgressBarView.loadFailureNoNet("暂无网络",
                "重新加载");
    }

    /**
     * The message starts as load_failed. A ResponseErrorMessage supplies its own text and the
     * failure view; the strings "3001" and "3003" pick network messages and the no-network view.
     * The full-screen views appear only when isShow is true, and the toast is always shown.
     */
    public void handleError(Object statusCode, boolean isShow) {
        String message = getString(R.string.load_failed);
        if (statusCode instanceof ResponseErrorMessage) {
            ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
            message = errorMessage.getMessage();
            if (isShow)
                showErrow();

        } else if ("3001".equals(statusCode)) {
            message = getString(R.string.network_error_timeout);

            if (isShow)
                showNoNet();

        } else if ("3003".equals(statusCode)) {
            message = getString(R.string.network_error_please_check);
            if (isShow)
                showNoNet();
        }

        ShowMessage.ShowToast(mContext, message);
    }
    private View editMenuLayout;
    private View editTv;
    private View editTvLine;
    private MyCommentsEntity currentEditEntity;



    /**
     * An entity whose edit field is "1" gets the menu without the edit option; any other value
     * shows it. A null entity leaves the menu hidden.
     */
    private void shouEditLayout(MyCommentsEntity entity){
        if(null != entity){
            currentEditEntity = entity;
            if("1".equals(currentEditEntity.getEdit())){
                editTv.setVisibility(View.GONE);;
                editTvLine.findViewById(R.id.v_edit).setVisibility(View.GONE);;
            } else {
                editTv.setVisibility(View.VISIBLE);
                editTvLine.setVisibility(View.VISIBLE);
            }
            editMenuLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Wires the bottom menu; each action hides the menu first. Edit does nothing if trade number,
     * goods id or user id is null per Tools.isNull; otherwise it builds a Feedback of type 1 from
     * the entity and opens CommentActivityNew for a result.
     */
    private void initEditLayout() {
        editMenuLayout = findViewById(R.id.ll_edit);
        editTv = findViewById(R.id.tv_edit);
        editTvLine = findViewById(R.id.v_edit);
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMenuLayout.setVisibility(View.GONE);
                if(null != currentEditEntity){
                    String trad_no = currentEditEntity.getTrade_no();
                    String go_id = currentEditEntity.getGoods_id();
                    String userId = mSession.getUid();
                    if(Tools.isNull(trad_no) || Tools.isNull(go_id) || Tools.isNull(userId)){
                        return;
                    }

                    Feedback mFeedback = new Feedback();
                    mFeedback.setComment_id(currentEditEntity.getId());
                    mFeedback.setFd_id(currentEditEntity.getAddress_id());
                    mFeedback.setFd_name(currentEditEntity.getAddress_name());
                    mFeedback.setType(1);
                    mFeedback.setCodes("");
                    Intent evaluateIntent = new Intent(mContext,CommentActivityNew.class);
                    evaluateIntent.putExtra("extra_fd_id",mFeedback.getFd_id());
                    evaluateIntent.putExtra("extra_trade_no",currentEditEntity.getTrade_no());
                    evaluateIntent.putExtra("extra_goods_id",currentEditEntity.getGoods_id());
                    evaluateIntent.putExtra("extra_feed_back",mFeedback);

                    startActivityForResult(evaluateIntent,REQUEST_CODE_COMMENTSLIST);
                }
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMenuLayout.setVisibility(View.GONE);
                if(null != currentEditEntity){
                    // The answer arrives in onSuccess as DEL_MYCOMMENT_BY_ID_JSON, where
                    // delectPosition picks the row to remove.
                    AppApi.delMyCommentById(mContext,MyCommentsListActivity.this,mSession.getUid(),currentEditEntity.getGoods_id(),currentEditEntity.getId());

                }
            }
        });

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMenuLayout.setVisibility(View.GONE);
            }
        });


        // Tapping the area above the menu closes it, the same as cancel.
        findViewById(R.id.ll_bottom_menu_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMenuLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // A session flag set after an edit triggers one refresh; clearing it stops a refresh on
        // every later onStart.
        if(mSession.isMyCommentsItemIsEditSuccess()){
            requestData(PULL_TO_REFRESH);
            mSession.setMyCommentsItemIsEditSuccess(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null intent triggers a refresh; the session flag is
        // cleared here as well.
        if (null == data || resultCode != 1 ){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_COMMENTSLIST:
                requestData(PULL_TO_REFRESH);
                mSession.setMyCommentsItemIsEditSuccess(false);
                break;
            default:
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handle;
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open menu and consumes the key; with the menu hidden, the case
                // falls through to the default handling.
                if (editMenuLayout.isShown()) {
                    editMenuLayout.setVisibility(View.GONE);
                    handle = true;
                    break;
                }
                // menu not shown: let the default handling run
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }

        return handle;
    }




}
