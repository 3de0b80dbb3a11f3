/*
 * Shows paid orders as a four-tab pager whose pages are list fragments: all, awaiting comment,
 * refund and logistics. It also runs one title-bar edit mode for deleting orders from whichever
 * list is current. The inner adapter creates the page fragments, caching each in an activity
 * field, and also listens for page changes. Each page selection records an analytics event,
 * updates currentFragment and currentIndex, and re-syncs the delete controls from that fragment's
 * list adapter. Tapping the right icon or text toggles the adapter's edit flag. The delete button
 * sends the trade numbers of items whose isClickable() is true in one request, and the success or
 * error callback hides the progress dialog and refreshes the current list.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgress;
import com.melnodex.widget.LazyViewPager;
import com.melnodex.widget.TopIndicator;
import com.melnodex.widget.indicator.PagerSlidingTabStrip;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PaiedOrderListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.fragment.PaidOrderAllFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderBackPayFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderExpressdetailFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderUncommentFragment;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

/**
 * 已付款订单
 * 
 */
public class PaidOrderPagerActivity extends FragmentActivity implements InitViews, TopIndicator.OnTopIndicatorListener, View.OnClickListener, ApiRequestListener {
    private Context context;

    private TextView mTitleTv;
    private ImageView mBackImg, mRightImg;
    private TopIndicator mTopIndicator;

    private LazyViewPager mViewPager;
    private FragmentManager mFragmentManager;
    private TabPagerAdapter mPagerAdapter;
    private PagerSlidingTabStrip mTabList;

    private TextView right_tv;

    /**
     * Holds the list adapter last resolved by updateDeleteCount or reCount. If currentFragment
     * matches none of the four fragment types, those methods count the previously stored adapter
     * again.
     */
    PaiedOrderListAdapter paiedOrderListAdapter = null;
    /**
     * Both flags are raised together by onActivityResult on request code 0 with result code 1;
     * initIntent also sets the second one from the "isComment" extra. Nothing in this class reads
     * them after that, so they are public for other callers.
     */
    public boolean isCommentSuccessForAll = false;
    public boolean isCommentSuccessForUN = false;
    private Button deleteAllBT;
    private RelativeLayout deleteRL;
    /**
     * Fragment whose list adapter every delete, count and restore method works on. It is set by
     * getItem for page 0 and by onPageSelected, and stays null until one of those runs, which
     * makes the delete methods do nothing.
     */
    private Fragment currentFragment;
    /**
     * Page index last passed to onPageSelected, exposed through getCurrentIndex and
     * setCurrentIndex.
     */
    private int currentIndex = 0;

    /**
     * One cached instance per tab, created on demand in getItem; reCount and restoreView reach the
     * lists through these fields rather than through the pager.
     */
    private PaidOrderAllFragment fragment;
    private PaidOrderUncommentFragment fragment1;
    private PaidOrderBackPayFragment fragment2;
    private PaidOrderExpressdetailFragment fragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_order_pager);
        context = this;
        getViews();
        setViews();
        setListeners();
        // Runs last because it calls onPageSelected and setCurrentItem, which need the adapter and
        // pager wired by the earlier steps.
        initIntent();
    }

    private void initIntent() {
        try {
            isCommentSuccessForUN = getIntent().getBooleanExtra("isComment", false);
        } catch (Exception e) {
        }
        // This selection is followed by a second one from "tab_index", so it only matters for the
        // event it records and any fragment already created. For example, isComment true with no
        // tab_index selects 1, then selects 0.
        if (isCommentSuccessForUN) {
            mPagerAdapter.onPageSelected(1);
        } else {
            mPagerAdapter.onPageSelected(0);
        }

        // Defaults to 0 when the extra is absent. Only index 1 also moves the pager; other values
        // update state and analytics while the pager stays on its current page.
        int tabIndex = getIntent().getIntExtra("tab_index", 0);
        mPagerAdapter.onPageSelected(tabIndex);
        if (1 == tabIndex) {
            mViewPager.setCurrentItem(tabIndex);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getViews() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        right_tv = (TextView) findViewById(R.id.right_la);
        right_tv.setText("取消");
        right_tv.setBackgroundResource(R.drawable.imageview_btn_selector);
        right_tv.setTextColor(getResources().getColor(R.color.title_text_color));
        right_tv.setGravity(Gravity.CENTER);
        mRightImg.setImageResource(R.drawable.delete_edit_icon_o);
        mViewPager = (LazyViewPager) findViewById(R.id.view_pager);
        mFragmentManager = getSupportFragmentManager();
        // The adapter constructor registers itself as the pager's page-change listener, so
        // mViewPager must be looked up before this line.
        mPagerAdapter = new TabPagerAdapter(mFragmentManager);
        mTabList = (PagerSlidingTabStrip) findViewById(R.id.pstb_list_tab);
        deleteRL = (RelativeLayout) findViewById(R.id.deleteRL);
        deleteAllBT = (Button) findViewById(R.id.deleteAllBT);
    }

    @Override
    public void setViews() {
        mTitleTv.setText("已付款订单");
        mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(mPagerAdapter);
        // The tab strip reads titles and count from the adapter, so the adapter is attached to the
        // pager first.
        mTabList.setViewPager(mViewPager);
        mViewPager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        deleteAllBT.setOnClickListener(this);
    }

    @Override
    public void onIndicatorSelected(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * Serves the four tab fragments and also acts as the pager's page-change listener, so page
     * selection and fragment creation share the same cached fields.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements LazyViewPager.OnPageChangeListener {
        /**
         * Index i is the title of page i; getPageTitle indexes this array directly, so its length
         * must match getCount's 4.
         */
        private CharSequence[] mLabels = { "全部", "待评价", "退款单", "物流单" };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment mfragment = (Fragment) super.instantiateItem(container, position);
            return mfragment;
        }

        /**
         * FragmentStatePagerAdapter calls this when it needs a fragment for a position. The cached
         * field is returned if already created, so one instance per tab is reused. Positions
         * outside 0..3 return null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment mfragment = null;
            switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = new PaidOrderAllFragment();
                }
                mfragment = fragment;
                // Only page 0 sets currentFragment here, which gives the delete controls a target
                // when the screen first opens without a page-selection callback.
                currentFragment = fragment;
                break;
            case 1:
                if (fragment1 == null) {
                    fragment1 = new PaidOrderUncommentFragment();
                }
                mfragment = fragment1;

                break;
            case 2:
                if (fragment2 == null) {
                    fragment2 = new PaidOrderBackPayFragment();
                }
                mfragment = fragment2;
                break;
            case 3:

                if (fragment3 == null) {
                    fragment3 = new PaidOrderExpressdetailFragment();
                }
                mfragment = fragment3;
                break;

            default:
                break;
            }
            LogUtils.i("getItem --position" + position);
            return mfragment;
        }

        public CharSequence getPageTitle(int position) {
            return mLabels[position];
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Called by the pager on swipe or tab tap and directly by initIntent. The case numbers
         * follow the mLabels order, and each case checks for null because the fragment may not
         * have been created by getItem yet.
         */
        public void onPageSelected(int position) {
            LogUtils.e("当前位置页面++++++++=====" + position);
            currentIndex = position;
            switch (position) {
            case 0:// 全部
                RecordUtils.onEvent(PaidOrderPagerActivity.this, R.string.td_my_paied_all_list);
                if (fragment != null) {
                    currentFragment = fragment;
                    fragment.setCurrentView();
                }
                break;
            case 1:// 待评价
                RecordUtils.onEvent(PaidOrderPagerActivity.this, R.string.td_my_paied_express);
                if(fragment1 != null) {
                    currentFragment = fragment1;
                    // For the awaiting-comment tab, all three delete controls are hidden first.
                    // The following restoreDeleteBTStatus shows them again only when this list
                    // already has items.
                    mRightImg.setVisibility(View.GONE);
                    right_tv.setVisibility(View.GONE);
                    deleteRL.setVisibility(View.GONE);
                }
                break;
            case 2:// 退款单
                RecordUtils.onEvent(PaidOrderPagerActivity.this, R.string.td_my_paied_refund);
                if (fragment2 != null) {
                    currentFragment = fragment2;
                    fragment2.setCurrentView();
                }
                break;
            case 3:// 物流单
                RecordUtils.onEvent(PaidOrderPagerActivity.this, R.string.td_my_paied_uncomment);
                if (fragment3 != null) {
                    currentFragment = fragment3;
                    fragment3.setCurrentView();
                }
                break;
            }

            // Resynchronises the title-bar controls with the edit state of the newly current list.
            restoreDeleteBTStatus();
        }
    }

    /**
     * 恢复删除按钮
     */
    private void restoreDeleteBTStatus() {
        // Mirrors the current adapter's edit flag into the controls. Edit on shows the delete bar
        // and the cancel text; edit off shows only the delete icon. An empty or missing adapter
        // leaves the controls untouched.
        PaiedOrderListAdapter obj = null;
        if (currentFragment != null) {
            if (currentFragment instanceof PaidOrderAllFragment) {
                obj = ((PaidOrderAllFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderUncommentFragment) {
                obj = ((PaidOrderUncommentFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderBackPayFragment) {
                obj = ((PaidOrderBackPayFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderExpressdetailFragment) {
                obj = ((PaidOrderExpressdetailFragment) currentFragment).getOrderListAdapter();
            }
            if (null != obj) {
                int count = obj.getCount();
                if (count > 0) {
                    if (obj.getEdit()) {
                        deleteRL.setVisibility(View.VISIBLE);
                        mRightImg.setVisibility(View.GONE);
                        right_tv.setVisibility(View.VISIBLE);
                    } else {
                        deleteRL.setVisibility(View.GONE);
                        mRightImg.setVisibility(View.VISIBLE);
                        right_tv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The right icon and the cancel text share one handler, so one tap enters edit mode and the
     * other leaves it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_img:
            RecordUtils.onEvent(this, R.string.td_my_paied_back);
            finish();
            break;
        case R.id.right_img:
        case R.id.right_la:
            dealDeleteButton();
            break;
        // The click event is recorded before deletePaidOrder, which records a second, tab-specific
        // event only when the current fragment has an adapter.
        case R.id.deleteAllBT:
            /**以下是统计真实的点击事件，不管该订单是否存在*/
            RecordUtils.onEvent(this, R.string.td_my_paied_all_del);
            
            deletePaidOrder();
            break;
        default:
            break;
        }
    }

    /**
     * Target edit state computed by dealDeleteButton and then pushed into the current list
     * adapter.
     */
    private boolean isEdit;
    /**
     * The four first-time flags all start true and are only read and written through the accessors
     * below; this class never branches on them.
     */
    private boolean isfirst = true;
    private boolean isfirst1 = true;
    private boolean isfirst2 = true;
    private boolean isfirst3 = true;

    public boolean isIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isIsfirst1() {
        return isfirst1;
    }

    public void setIsfirst1(boolean isfirst1) {
        this.isfirst1 = isfirst1;
    }

    public boolean isIsfirst2() {
        return isfirst2;
    }

    public void setIsfirst2(boolean isfirst2) {
        this.isfirst2 = isfirst2;
    }

    public boolean isIsfirst3() {
        return isfirst3;
    }

    public void setIsfirst3(boolean isfirst3) {
        this.isfirst3 = isfirst3;
    }

    /**
     * Builds the request from the current list. For example, checked items with trade numbers 1001
     * and 1002 give "1001,1002,", and the trailing comma is cut to "1001,1002". Nothing is sent
     * when no item is checked.
     */
    private void deletePaidOrder() {
        if (currentFragment != null) {
            // The progress dialog opens before any item is inspected; onSuccess and onError are
            // the places that close it.
            ShowProgress.ShowProgressOn(PaidOrderPagerActivity.this, "提示", "数据正在加载中");
            PaiedOrderListAdapter obj = null;
            int rid = -1;
            if(currentFragment instanceof PaidOrderAllFragment) {
                obj = ((PaidOrderAllFragment) currentFragment).getOrderListAdapter();
                rid = R.string.td_my_paied_all_del;
            } else if (currentFragment instanceof PaidOrderUncommentFragment) {
                obj = ((PaidOrderUncommentFragment) currentFragment).getOrderListAdapter();
                rid = R.string.td_my_paied_all_del;
            } else if (currentFragment instanceof PaidOrderBackPayFragment) {
                obj = ((PaidOrderBackPayFragment) currentFragment).getOrderListAdapter();
                rid = R.string.td_my_paied_refund_del;
            } else if (currentFragment instanceof PaidOrderExpressdetailFragment) {
                obj = ((PaidOrderExpressdetailFragment) currentFragment).getOrderListAdapter();
                rid = R.string.td_my_paied_express_del;
            }
            if(obj != null) {
                RecordUtils.onEvent(context, rid);
                
                List<OrderItem> datas = obj.getDatas();
                StringBuffer tradeNoStr = new StringBuffer();
                int cout = 0;
                for(OrderItem item : datas) {
                    if(item.isClickable()) {
                        tradeNoStr.append(item.getTrade_no()+",");
                        cout++;
                    }
                }
                
                if(cout > 0) {
                    // The count check guarantees at least one appended comma, so removing the last
                    // character cannot go below zero.
                    String  str=tradeNoStr.substring(0,tradeNoStr.length()-1).trim();
                    if(!TextUtils.isEmpty(str)) {
                        // The value is sent as the string "2", built by concatenating the integer
                        // with an empty string.
                        String is_del = 2+""; // 设置is_del为2
                        // Results come back asynchronously through onSuccess or onError with
                        // action DELETE_PAIDORDER_JSON, since this activity is passed as the
                        // listener.
                        AppApi.deletePaidOrder(this,this,Session.get(this).getUid(),str,is_del);
                    }
                }
                
            }
        }
    }

    /**
     * Toggles edit mode for the current list only when it has items. Entering edit mode swaps the
     * icon for the cancel text, shows the delete bar and refreshes its count. In every other case
     * the delete bar is hidden.
     */
    private void dealDeleteButton() {
        PaiedOrderListAdapter obj = null;
        if (currentFragment != null) {
            if(currentFragment instanceof PaidOrderAllFragment) {
                obj = ((PaidOrderAllFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderUncommentFragment) {
                obj = ((PaidOrderUncommentFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderBackPayFragment) {
                obj = ((PaidOrderBackPayFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderExpressdetailFragment) {
                obj = ((PaidOrderExpressdetailFragment) currentFragment).getOrderListAdapter();
            }
            if (null != obj) {
                int count = obj.getCount();
                if(count > 0) {
                    if (!obj.getEdit()) {
                        isEdit = true;
                        right_tv.setVisibility(View.VISIBLE);
                        mRightImg.setVisibility(View.GONE);
                        deleteRL.setVisibility(View.VISIBLE);
                        updateDeleteCount();
                    } else {
                        isEdit = false;
                        right_tv.setVisibility(View.GONE);
                        mRightImg.setVisibility(View.VISIBLE);
                        deleteRL.setVisibility(View.GONE);
                    }
                    // The adapter keeps the edit flag, which restoreDeleteBTStatus reads back when
                    // the user switches tabs.
                    obj.setEdit(isEdit);
                } else {
                    deleteRL.setVisibility(View.GONE);
                }
            } else {
                deleteRL.setVisibility(View.GONE);
            }
        } else {
            deleteRL.setVisibility(View.GONE);
        }
    }

    
    /**
     * Counts the checked items of the current list and relabels the delete button. For example, 3
     * checked items give "删除（3）" enabled, and 0 gives a disabled "删除".
     */
    public void updateDeleteCount() {
        if(currentFragment != null) {
            if(currentFragment instanceof PaidOrderAllFragment) {
                paiedOrderListAdapter = ((PaidOrderAllFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderUncommentFragment) {
                paiedOrderListAdapter = ((PaidOrderUncommentFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderBackPayFragment) {
                paiedOrderListAdapter = ((PaidOrderBackPayFragment) currentFragment).getOrderListAdapter();
            } else if (currentFragment instanceof PaidOrderExpressdetailFragment) {
                paiedOrderListAdapter = ((PaidOrderExpressdetailFragment) currentFragment).getOrderListAdapter();
            }
            // Stays non-null once any list has been resolved, so a later call can recount an
            // adapter from an earlier tab.
            if(paiedOrderListAdapter != null) {
                List<OrderItem> datas = paiedOrderListAdapter.getDatas();
                int cout = 0;
                for(OrderItem item : datas) {
                    if(item.isClickable()) {
                        cout++;
                    }
                }
                if(cout > 0) {
                    deleteAllBT.setEnabled(true);
                    deleteAllBT.setText("删除（" + cout +"）");
                } else {
                    deleteAllBT.setEnabled(false);
                    deleteAllBT.setText("删除");
                }
            }
        }
    }

    
    /**
     * Same counting as updateDeleteCount, but for positions 0 to 3 the adapter is taken from the
     * cached fragment for pos, overriding the one resolved from currentFragment. Any other pos
     * keeps the currentFragment result.
     */
    public void reCount(int pos){
        if(currentFragment instanceof PaidOrderAllFragment) {
            paiedOrderListAdapter = ((PaidOrderAllFragment) currentFragment).getOrderListAdapter();
        } else if (currentFragment instanceof PaidOrderUncommentFragment) {
            paiedOrderListAdapter = ((PaidOrderUncommentFragment) currentFragment).getOrderListAdapter();
        } else if (currentFragment instanceof PaidOrderBackPayFragment) {
            paiedOrderListAdapter = ((PaidOrderBackPayFragment) currentFragment).getOrderListAdapter();
        } else if (currentFragment instanceof PaidOrderExpressdetailFragment) {
            paiedOrderListAdapter = ((PaidOrderExpressdetailFragment) currentFragment).getOrderListAdapter();
        }
        // Each case dereferences the cached field for that position, so that tab's fragment must
        // already have been created by getItem.
        switch(pos){
        case 0:
            paiedOrderListAdapter =fragment.getOrderListAdapter();
            break;
        case 1:
            paiedOrderListAdapter=fragment1.getOrderListAdapter();
            break;
        case 2:
            paiedOrderListAdapter=fragment2.getOrderListAdapter();
            break;
        case 3:
            paiedOrderListAdapter=fragment3.getOrderListAdapter();
            break;
        }
        if(paiedOrderListAdapter != null) {
            List<OrderItem> datas = paiedOrderListAdapter.getDatas();
            int cout = 0;
            for(OrderItem item : datas) {
                if(item.isClickable()) {
                    cout++;
                }
            }
            if(cout > 0) {
                deleteAllBT.setEnabled(true);
                deleteAllBT.setText("删除（" + cout +"）");
            } else {
                deleteAllBT.setEnabled(false);
                deleteAllBT.setText("删除");
            }
        }
    }
    
    /**
     * Only request code 0 with result code 1 counts as a completed comment. Any other result
     * leaves both flags unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == 1) {
            isCommentSuccessForAll = true;
            isCommentSuccessForUN = true;
        }
    }

    /**
     * Only the delete action is handled. The progress dialog is closed in every case, but the
     * toast and the list refresh happen only when a response object arrives.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
        case DELETE_PAIDORDER_JSON:
            ShowProgress.ShowProgressOff();
            if (null != obj) {
                ShowMessage.showToast(PaidOrderPagerActivity.this, obj.toString());
                restoreView();
            }
            break;

        default:
            break;
        }

    }

    /**
     * The cached fragment field is refreshed rather than currentFragment itself; both refer to the
     * same instance because currentFragment is always assigned from those fields.
     */
    public void restoreView() {
        if(currentFragment instanceof PaidOrderAllFragment) {
            fragment.onRefresh();
        } else if (currentFragment instanceof PaidOrderUncommentFragment) {
            fragment1.onRefresh();
        } else if (currentFragment instanceof PaidOrderBackPayFragment) {
            fragment2.onRefresh();
        } else if (currentFragment instanceof PaidOrderExpressdetailFragment) {
            fragment3.onRefresh();
        }
        // The button is reset to its disabled, uncounted label because the refreshed list starts
        // with no checked items.
        deleteAllBT.setText("删除");
        deleteAllBT.setEnabled(false);
    }

    /**
     * Failures close the progress dialog and refresh the list like a success does. A toast is
     * shown only when the error is a ResponseErrorMessage.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
        case DELETE_PAIDORDER_JSON:
            ShowProgress.ShowProgressOff();
            if (statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                ShowMessage.showToast(PaidOrderPagerActivity.this, errorMessage.getMessage());
                restoreView();
            } else {
                restoreView();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Keeps the delete bar opposite to the icon: GONE shows the bar, VISIBLE hides it, and
     * INVISIBLE changes only the icon.
     */
    public void setRightImg(int visible){
        mRightImg.setVisibility(visible);
        if(visible == View.GONE){
            deleteRL.setVisibility(View.VISIBLE);
        }else if(visible == View.VISIBLE){
            deleteRL.setVisibility(View.GONE);
        }
    }
    
    /**
     * Hides the icon, the cancel text and the delete bar together; nothing else in this class
     * shows them again until a page selection or edit toggle.
     */
    public void setRightall() {
        mRightImg.setVisibility(View.GONE);
        right_tv.setVisibility(View.GONE);
        deleteRL.setVisibility(View.GONE);
    }
}
