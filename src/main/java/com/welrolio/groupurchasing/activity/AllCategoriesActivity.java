/*
 * Shows every category for the session's city and offers shortcuts into group-buy lists. onCreate
 * binds the views and starts AppApi.updateData, and the ProgressBarView shows loading until the
 * answer comes back. onSuccess stores the categories in the session, passes them to the adapter
 * and calls handleViews, which hides each shortcut whose subcategory cannot be found. The
 * shortcuts resolve their ids through toSubList and open GroupbuyListActivity with an integer
 * "cate_id". The retry callbacks of the progress view send the same request again.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.tourism.TourismHomeIndexActivity;
import com.welrolio.groupurchasing.adapter.AllCategroyNewAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.CateUpdate;
import com.welrolio.groupurchasing.vo.updatedata.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类页面
 */
public class AllCategoriesActivity extends BaseActivity implements InitViews, ApiRequestListener,
        View.OnClickListener, ProgressBarView.ProgressBarViewClickListener {

    /**
     * header 中布局
     */
    private TextView mAllCategory, mCategoryMovie, mCategoryToday, mTvToursim;

    /**
     * 全部分类页面 --- 抽奖公益
     */
    private TextView loteryTV;

    private ListView groupLv;
    private ImageView backIv;
    private TextView mTitleTv;
    private View headView, footView;
    private View downView;
    /**全部分类公共adapter*/
    private AllCategroyNewAdapter mAdapter;
    private List<Category> categoryList;
    private ProgressBarView progressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreenOn(this);
        setContentView(R.layout.activity_allcategory);
        getViews();
        setViews();
        setListeners();
        initData();
        handleViews();
    }

    /**
     * The call from onCreate comes before any data, so categoryList is still null and it returns
     * at once; the real pass happens in onSuccess. The movie, lottery and today shortcuts are
     * hidden when no subcategory has exactly that name, while the all-categories and tourism
     * entries always stay.
     */
    private void handleViews() {
        if(categoryList == null){
            return;
        }
        String movieCateID = toSubList("电影");
        String loteryCateID = toSubList("抽奖公益");
        String toadyCateID = toSubList("今日新单");
        if(TextUtils.isEmpty(movieCateID)){
            mCategoryMovie.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(loteryCateID)){
            loteryTV.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(toadyCateID)){
            mCategoryToday.setVisibility(View.GONE);
        }
    }

    /**
     * The result comes back through onSuccess or onError on this activity, because it is passed as
     * the listener.
     */
    private void initData() {
        progressView.startLoading(getString(R.string.is_loading));
        AppApi.updateData(this, this, mSession.getCity_id());
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // A null result is ignored, which leaves the progress view in its loading state.
        if (obj != null) {
            switch (method) {
                case UPDATE_DATA_JSON:
                    progressView.loadSuccess();
                    CateUpdate result = (CateUpdate) obj;
                    // When categories are missing, categoryList keeps its earlier value, null on
                    // the first load, and that value is still saved and shown.
                    if(result.getUpdate_data().getCategories() != null){
                        categoryList = result.getUpdate_data().getCategories().getCategory();
                    }
                    // The cast requires the list to be an ArrayList at runtime, or it throws
                    // ClassCastException.
                    mSession.setCategoryList((ArrayList<Category>) categoryList);
                    // setViews has already created the adapter, so the else branch is the one
                    // normally taken.
                    if (null == mAdapter) {
                        mAdapter = new AllCategroyNewAdapter(this);
                        groupLv.setAdapter(mAdapter);
                        mAdapter.setData(categoryList);
                    } else {
                        mAdapter.setData(categoryList);
                    }
                    handleViews();
                    break;
            }
        }
    }

    private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // 滚动到底部时隐藏向下提示
            boolean isBottom = (firstVisibleItem + visibleItemCount >= totalItemCount);
            setDownView(isBottom);
        }
    };

    private void setDownView(boolean isBottom) {
        // INVISIBLE keeps the arrow's space in the layout, so nothing shifts while scrolling.
        downView.setVisibility(isBottom ? View.INVISIBLE : View.VISIBLE);
    }



    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case UPDATE_DATA_JSON:
                // In this failure state the progress view's retry reaches loadFailureNoNet below.
                progressView.loadFailureNoNet(getResources().getString(R.string.network_not_available), getResources().getString(R.string.detail_load_failed));
                break;
        }
    }

    @Override
    public void getViews() {
        // title bar
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        backIv = (ImageView) findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);
        // The header and footer are attached here, before setViews calls setAdapter, the order
        // older ListView versions require.
        headView = View.inflate(AllCategoriesActivity.this, R.layout.allcategory_titile,
                null);
        footView = View.inflate(AllCategoriesActivity.this, R.layout.lottery_button,
                null);
        // header 中的控件id
        mAllCategory = (TextView) headView.findViewById(R.id.tv_all_category);
        mCategoryMovie = (TextView) headView.findViewById(R.id.tv_categroy_movie);
        mCategoryToday = (TextView) headView.findViewById(R.id.tv_category_newtoday);
        loteryTV = (TextView) footView.findViewById(R.id.lotery_tv);
        mTvToursim = (TextView) headView.findViewById(R.id.tv_toursim);
        groupLv = (ListView) findViewById(R.id.lv_category);
        groupLv.addHeaderView(headView);
        groupLv.addFooterView(footView);
        downView = findViewById(R.id.iv_cate_down);
        progressView = (ProgressBarView) findViewById(R.id.layout_progress);
    }

    @Override
    public void setViews() {
        mTitleTv.setText(R.string.all_category);
        backIv.setVisibility(View.VISIBLE);
        groupLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        groupLv.setOnScrollListener(listener);
        // The adapter starts empty and gets its data in onSuccess.
        mAdapter = new AllCategroyNewAdapter(this);
        groupLv.setAdapter(mAdapter);
    }

    @Override
    public void setListeners() {
        backIv.setOnClickListener(this);
        mAllCategory.setOnClickListener(this);
        mCategoryMovie.setOnClickListener(this);
        mCategoryToday.setOnClickListener(this);
        loteryTV.setOnClickListener(this);
        progressView.setBarViewClickListener(this);
        mTvToursim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_all_category:
                // This name takes the first category's own id, not a subcategory id.
                gotoGroupBuyFragment("全部分类");
                break;
            case R.id.tv_categroy_movie:
                // Movies open the list without a "cate_id" extra.
                Intent intent = new Intent();
                intent.setClass(AllCategoriesActivity.this,
                        GroupbuyListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_toursim:
                startActivity(new Intent(AllCategoriesActivity.this, TourismHomeIndexActivity.class));
                break;
            case R.id.tv_category_newtoday:
                gotoGroupBuyFragment("今日新单");
                break;
            case R.id.lotery_tv:
                gotoGroupBuyFragment("抽奖公益");
                break;
            default:
                break;
        }
    }

    /**
     * The id must be a decimal integer string, because parseInt throws NumberFormatException
     * otherwise; a missing id only shows a toast.
     */
    private void gotoGroupBuyFragment(String name) {
        String subid = toSubList(name);
        if (!TextUtils.isEmpty(subid)) {
            Intent intent = new Intent();
            intent.setClass(AllCategoriesActivity.this,
                    GroupbuyListActivity.class);
            intent.putExtra("cate_id", Integer.parseInt(subid));
            startActivity(intent);
        } else {
            ShowMessage.showToast(this, "暂无分类信息");
        }
    }

    /**
     * Only the first category and its subcategories are searched. The loop has no break, so with
     * duplicate names the last match wins. The method returns null when the list is empty or
     * nothing matches. For example, with subcategories 电影 id "12" and 今日新单 id "30", asking for
     * 今日新单 returns "30".
     */
    private String toSubList(String name) {
        String string = null;
        if(name.equals("全部分类")){
            if(categoryList != null && categoryList.size() > 0){
                string = categoryList.get(0).getCategory_id();
            }
        }else{
            if(categoryList != null && categoryList.size() > 0 && categoryList.get(0).getSubcategory() != null){
                for (int i = 0; i < categoryList.get(0).getSubcategory().size(); i++) {
                    String category_name = categoryList.get(0).getSubcategory().get(i).getSubcategory_name();
                    if (!TextUtils.isEmpty(category_name) && category_name.equals(name)) {
                        string = categoryList.get(0).getSubcategory().get(i).getSubcategory_id();
                    }
                }
            }
        }
        return  string;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RecordUtils is told of each resume here and of each pause in onPause.
        RecordUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPause(this);
    }

    /**
     * Unlike loadFailureNoNet, this retry and loadFailure do not restart the loading indicator
     * before requesting again.
     */
    @Override
    public void loadDataEmpty() {//重新加载数据
        AppApi.updateData(this, this, mSession.getCity_id());
    }

    @Override
    public void loadFailureNoNet() {
        progressView.startLoading(getString(R.string.is_loading));
        AppApi.updateData(this, this, mSession.getCity_id());
    }

    @Override
    public void loadFailure() {
        AppApi.updateData(this, this, mSession.getCity_id());
    }
}
