/*
 * Shows the user's recently viewed group-buy goods and merchants, read from the local database
 * through DBUtils, in two tabbed ListViews with one visible at a time. onCreate loads both lists,
 * then runs getViews, setViews and setListeners in that order, and onResume reloads the lists.
 * Rows are removed either one at a time through a confirm dialog (onDeleteListener, then
 * delListener) or in bulk: editCollect puts the adapters into multi-check mode, the check maps
 * handed to the adapters are read back here, and the delete button removes every checked row from
 * the list and the database. The selected flag of the two tab buttons decides which list every
 * delete and count acts on.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.RecentViewListAdapter;
import com.welrolio.groupurchasing.adapter.RecentViewMerchantsAdapter;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.MerchantInfo;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.listener.RecentViewDeleteListener;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近浏览
 */
public class RecentViewActivity extends BaseStoreActivity implements InitViews, View.OnClickListener, RecentViewDeleteListener, MutiDeleteCheckedChangeListener, ProgressBarView.ProgressBarViewClickListener {

    private static final String TAG = "RecentViewActivity";
    private TextView mRightTv;
    /**
     * True while the screen is in multi-select delete mode; flipped by editCollect and set by
     * setDeleteStatus and by the tab switches.
     */
    private boolean isDelete = false;
    private TextView mBackTv;
    private Button mGroupbuyBtn;
    private Button mMerchantBtn;
    private Button bt_delete;
    private RelativeLayout mDeleteLayout;
    private ListView mRecentViewGroupbuyLv;
    private ListView mRecentViewMerchantLv;
    private ProgressBarView mLookAroundPb;
    /**
     * Rows of the group-buy tab in the order DBUtils returns them; its indexes are the keys of
     * checkedItems and the values of deletePosition.
     */
    private List<GoodsDetail> goodsList;
    private List<MerchantInfo> mMerchantList;
    private RecentViewMerchantsAdapter mRecentViewMerchantsAdapter;
    private RecentViewListAdapter recentViewListAdapter;
    /**
     * Maps a goods row position to its checked flag. The same map instance is passed to
     * RecentViewListAdapter; this activity only reads and clears it. It is created together with
     * that adapter, so both stay null when there were no goods at creation.
     */
    private HashMap<Integer, Boolean> checkedItems;
    /**
     * Same role as checkedItems, for merchant row positions and RecentViewMerchantsAdapter.
     */
    private HashMap<Integer, Boolean> mCheckedBizItems;
    private Dialog dialog;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_recent_view);

        // Inflated before setViews, which adds it under the goods list; its bottom_driver child is
        // hidden.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_load_all, null);
        footerView.findViewById(R.id.bottom_driver).setVisibility(View.GONE);

        // Both lists are loaded before setViews, which reads them to choose between the list and
        // the empty view; either may come back null.
        goodsList = DBUtils.getRecentlyGoods(this);
        mMerchantList = DBUtils.getRecentViewMerchants(this);

        // The order matters: setViews and setListeners use the view fields that getViews fills.
        getViews();
        setViews();
        setListeners();
        if (goodsList == null || goodsList.size() == 0) {
            mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
        }
    }

    @Override
    public void getViews() {
        mRightTv = (TextView) findViewById(R.id.tv_delete);
        mBackTv = (TextView) findViewById(R.id.tv_back);
        mGroupbuyBtn = (Button)findViewById(R.id.btn_groupbuy);
        mMerchantBtn = (Button)findViewById(R.id.btn_merchant);
        bt_delete = (Button)findViewById(R.id.bt_delete1);
        mDeleteLayout = (RelativeLayout)findViewById(R.id.rl_delete_layout);
        mLookAroundPb = (ProgressBarView)findViewById(R.id.pb_look_around);
        mRecentViewGroupbuyLv = (ListView) findViewById(R.id.lv_recent_view_groupbuy);
        mRecentViewMerchantLv = (ListView)findViewById(R.id.lv_recent_view_merchant);

    }

    @Override
    public void setViews() {
        mGroupbuyBtn.setSelected(true);
        mMerchantBtn.setSelected(false);
        if (goodsList != null && goodsList.size() > 0) {
            // The false last argument makes the footer not selectable.
            mRecentViewGroupbuyLv.addFooterView(footerView,null,false);
            mRightTv.setVisibility(View.VISIBLE);
            checkedItems = new HashMap<Integer, Boolean>();
            recentViewListAdapter = new RecentViewListAdapter(this, goodsList, checkedItems,this, this);
            mRecentViewGroupbuyLv.setAdapter(recentViewListAdapter);
            if (mLookAroundPb.getVisibility() == View.VISIBLE) {
                mLookAroundPb.setVisibility(View.GONE);
            }
        } else {
            mRightTv.setVisibility(View.GONE);
            mRecentViewGroupbuyLv.setVisibility(View.GONE);
            // Taps on this empty view arrive in the ProgressBarViewClickListener methods below,
            // since setListeners registers this activity on it.
            mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
        }
        // This branch runs after the goods branch. mRightTv follows the goods list, because the
        // group-buy tab is selected on start.
        if (mMerchantList != null && mMerchantList.size() > 0) {
            // The merchant list gets its own footer instance, because one view can belong to only
            // one parent.
            View merchantFooterView = LayoutInflater.from(this).inflate(R.layout.footer_load_all, null);
            merchantFooterView.findViewById(R.id.bottom_driver).setVisibility(View.GONE);
            mRecentViewMerchantLv.addFooterView(merchantFooterView,null,false);
            mRightTv.setVisibility(goodsList != null && goodsList.size() > 0 ? View.VISIBLE : View.GONE);
            mCheckedBizItems = new HashMap<Integer, Boolean>();
            // Unlike the goods adapter, this one gets its rows through setData after construction.
            mRecentViewMerchantsAdapter = new RecentViewMerchantsAdapter(this, mCheckedBizItems, this, this);
            mRecentViewMerchantsAdapter.setData(mMerchantList);
            mRecentViewMerchantLv.setAdapter(mRecentViewMerchantsAdapter);
            if (mLookAroundPb.getVisibility() == View.VISIBLE) {
                mLookAroundPb.setVisibility(View.GONE);
            }
        } else {
            mRightTv.setVisibility(goodsList != null && goodsList.size() > 0 ? View.VISIBLE : View.GONE);
            mRecentViewMerchantLv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both adapters are reloaded from the database on every return to this screen. The goods
        // adapter and the goodsList field get the fresh list. mMerchantList is replaced.
        List<GoodsDetail> recentlyGoods = DBUtils.getRecentlyGoods(this);
        // With no adapter (no goods at creation), goodsList keeps its earlier value and the fresh
        // list is not shown.
        if(recentViewListAdapter != null) {
            goodsList = recentlyGoods;
            recentViewListAdapter.setData(recentlyGoods);
        }
        mMerchantList = DBUtils.getRecentViewMerchants(this);
        if (mRecentViewMerchantsAdapter != null) {
            mRecentViewMerchantsAdapter.setData(mMerchantList);
        }

    }

    @Override
    public void setListeners() {
        mBackTv.setOnClickListener(this);
        mGroupbuyBtn.setOnClickListener(this);
        mMerchantBtn.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
        mLookAroundPb.setBarViewClickListener(this);
    }

    /**
     * A new dialog is built on each call and kept in dialog so both button listeners can dismiss
     * it; cancel only dismisses, confirm runs delListener.
     */
    private void showDeleteDialog() {
        dialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null,
                "删除",
                "确定要删除该最近浏览吗?", "取消",
                "确定",
                cancelListener, delListener);
        dialog.show();
    }
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
    /**
     * Set by onDeleteListener just before the dialog opens; delListener reads it for whichever tab
     * is selected.
     */
    private int deletePosition;
    private View.OnClickListener delListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // The row's id is read for the database delete before the row leaves the list.
            // Example: deletePosition 1 in [A, B, C] deletes B's record, then the list becomes [A,
            // C].
            if (mGroupbuyBtn.isSelected()) {
                DBUtils.deleteByGoodsId(RecentViewActivity.this,goodsList.get(deletePosition).getGoods_id());
                goodsList.remove(deletePosition);
                recentViewListAdapter.setData(goodsList);
                // Removing the last row hides the list and the edit control and shows the empty
                // view.
                if (goodsList.size() == 0) {
                    mRightTv.setVisibility(View.GONE);
                    mRecentViewGroupbuyLv.setVisibility(View.GONE);
                    mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
                }
            } else if (mMerchantBtn.isSelected()) {
                DBUtils.deleteMerchantById(RecentViewActivity.this, mMerchantList.get(deletePosition).getBizId());
                mMerchantList.remove(deletePosition);
                mRecentViewMerchantsAdapter.setData(mMerchantList);
                if (mMerchantList.size() == 0) {
                    mRightTv.setVisibility(View.GONE);
                    mRecentViewMerchantLv.setVisibility(View.GONE);
                    mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete: //编辑
                editCollect();
                break;
            case R.id.tv_back:  //返回
                finish();
                break;
            case R.id.btn_groupbuy://团购
                // The selected flag set here is what the delete and count code later checks, so it
                // must stay in step with the drawables.
                mGroupbuyBtn.setBackgroundResource(R.drawable.icon_tab_comment_sel_left);
                mGroupbuyBtn.setTextColor(getResources().getColor(R.color.white));
                mGroupbuyBtn.setSelected(true);
                mMerchantBtn.setBackgroundResource(R.drawable.icon_tab_comment_nor_right);
                mMerchantBtn.setTextColor(getResources().getColor(R.color.app_orange));
                mMerchantBtn.setSelected(false);
                mRecentViewGroupbuyLv.setVisibility(View.VISIBLE);
                mRecentViewMerchantLv.setVisibility(View.GONE);
                if (goodsList.size() == 0) {
                    mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
                    mRightTv.setVisibility(View.GONE);
                } else {
                    mLookAroundPb.loadSuccess();
                    mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
                    mRightTv.setText("");
                    mRightTv.setVisibility(View.VISIBLE);
                }
                // Switching tabs always leaves delete mode and clears the checks of the tab now
                // shown; the other tab's map is left as it is.
                mDeleteLayout.setVisibility(View.GONE);
                isDelete = false;
                if (recentViewListAdapter != null) {
                    checkedItems.clear();
                    recentViewListAdapter.setMutiChecked(false);
                }
                break;
            case R.id.btn_merchant://商家
                mMerchantBtn.setBackgroundResource(R.drawable.icon_tab_comment_sel_right);
                mMerchantBtn.setTextColor(getResources().getColor(R.color.white));
                mMerchantBtn.setSelected(true);
                mGroupbuyBtn.setBackgroundResource(R.drawable.icon_tab_comment_nor_left);
                mGroupbuyBtn.setTextColor(getResources().getColor(R.color.app_orange));
                mGroupbuyBtn.setSelected(false);
                mRecentViewMerchantLv.setVisibility(View.VISIBLE);
                mRecentViewGroupbuyLv.setVisibility(View.GONE);
                if (mMerchantList.size() == 0) {
                    mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
                    mRightTv.setVisibility(View.GONE);
                } else {
                    mLookAroundPb.loadSuccess();//去掉了错误页， 成功页;
                    mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
                    mRightTv.setText("");
                    mRightTv.setVisibility(View.VISIBLE);
                }
                mDeleteLayout.setVisibility(View.GONE);
                isDelete = false;
                if (mRecentViewMerchantsAdapter != null) {
                    mCheckedBizItems.clear();
                    mRecentViewMerchantsAdapter.setMultiChecked(false);
                }
                break;

            case R.id.bt_delete1:  //删除
                // The event is recorded before the selection is checked, so it fires even when
                // nothing is selected.
                RecordUtils.onEvent(this, R.string.td_my_recent_del);//统计
                if (mGroupbuyBtn.isSelected()) {
                    // Checked rows are collected first and removed afterwards with removeAll,
                    // because removing by index inside the loop would shift later positions.
                    // Example: {0: true, 1: false, 2: true} over [A, B, C, D] collects A and C and
                    // leaves [B, D]; entries with false are skipped.
                    List<GoodsDetail> deleteDetails = new ArrayList<>();
                    for (Map.Entry<Integer, Boolean> mapEntry : checkedItems.entrySet()) {
                        boolean isChecked = mapEntry.getValue();
                        if (isChecked) {
                            int position = mapEntry.getKey();
                            LogUtils.i("RecentViewActivity选中位置==" + position);
                            GoodsDetail detail = goodsList.get(position);
                            deleteDetails.add(detail);
                        }
                    }
                    if (deleteDetails.size() == 0) {
                        Toast.makeText(this, "请选择需要删除的团购", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // removeAll drops every element equal, by equals, to a collected one.
                    goodsList.removeAll(deleteDetails);
                    for (GoodsDetail goodsDetail : deleteDetails) {
                        DBUtils.deleteByGoodsId(RecentViewActivity.this, goodsDetail.getGoods_id());
                    }
                    // The stored positions would now point at shifted rows, so the map is emptied.
                    checkedItems.clear();
                    if (goodsList.size() == 0) {
                        mRightTv.setVisibility(View.GONE);
                        mRecentViewGroupbuyLv.setVisibility(View.GONE);
                        mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
                    }
                    bt_delete.setText("删除");
                    mDeleteLayout.setVisibility(View.GONE);
                    recentViewListAdapter.setMutiChecked(false);
                    recentViewListAdapter.setData(goodsList);
                    recentViewListAdapter.notifyDataSetChanged();
                    // setDeleteStatus(false) also resets isDelete, so the next tap on the edit
                    // control enters delete mode again.
                    setDeleteStatus(false);
                } else if(mMerchantBtn.isSelected()) {
                    // Mirrors the goods branch for merchants, keyed by mCheckedBizItems and
                    // deleted by biz id.
                    List<MerchantInfo> delMerchants = new ArrayList<>();
                    for (Map.Entry<Integer, Boolean> mapEntry : mCheckedBizItems.entrySet()) {
                        boolean isChecked = mapEntry.getValue();
                        if (isChecked) {
                            int position = mapEntry.getKey();
                            LogUtils.i("RecentViewActivity选中位置==" + position);
                            MerchantInfo merchantInfo = mMerchantList.get(position);
                            delMerchants.add(merchantInfo);
                        }
                    }
                    if (delMerchants.size() == 0) {
                        Toast.makeText(this, "请选择需要删除的团购", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mMerchantList.removeAll(delMerchants);
                    for (MerchantInfo merchant : delMerchants) {
                        DBUtils.deleteMerchantById(RecentViewActivity.this,merchant.getBizId());
                    }
                    mCheckedBizItems.clear();
                    if (mMerchantList.size() == 0) {
                        mRightTv.setVisibility(View.GONE);
                        mRecentViewMerchantLv.setVisibility(View.GONE);
                        mLookAroundPb.loadEmpty("没有浏览记录", "随便逛逛");
                    }
                    bt_delete.setText("删除");
                    mDeleteLayout.setVisibility(View.GONE);
                    mRecentViewMerchantsAdapter.setMultiChecked(false);
                    mRecentViewMerchantsAdapter.setData(mMerchantList);
                    setDeleteStatus(false);
                }

                break;

        }
    }

    /**
     * 编辑事件处理
     */
    public void editCollect() {
        // Each call flips the mode: one tap enters multi-select, the next cancels it.
        isDelete = !isDelete;
        if (isDelete) {
            setDeleteStatus(isDelete);
            mDeleteLayout.setVisibility(View.VISIBLE);
            if (mGroupbuyBtn.isSelected()) {
                recentViewListAdapter.setMutiChecked(true);
            } else if (mMerchantBtn.isSelected()) {
                mRecentViewMerchantsAdapter.setMultiChecked(true);
            }

        } else {//点击取消
            // Cancelling clears only the selected tab's checks and restores the delete button's
            // plain label.
            setDeleteStatus(isDelete);
            mDeleteLayout.setVisibility(View.GONE);
            bt_delete.setText("删除");
            if (mGroupbuyBtn.isSelected()) {
                checkedItems.clear();
                recentViewListAdapter.setMutiChecked(false);
            } else if (mMerchantBtn.isSelected()) {
                mCheckedBizItems.clear();
                mRecentViewMerchantsAdapter.setMultiChecked(false);
            }
        }
    }

    /**
     * 设置当前控件状态
     * @param isDelete
     */
    public void setDeleteStatus(boolean isDelete) {
        // Keeps isDelete in step with what the edit control shows, whether called from editCollect
        // or after a bulk delete.
        this.isDelete = isDelete;
        if (isDelete) {
            // In delete mode the edit control becomes a text label reading 取消 on a transparent
            // background; otherwise it shows a drawable with no text.
            mRightTv.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent)));
            mRightTv.setText("取消");
            mRightTv.setTextColor(getResources().getColor(R.color.title_text_color));
        } else {
            mRightTv.setBackgroundResource(R.drawable.cancel_order_selector);
            mRightTv.setText("");
        }
    }

    @Override
    public void onDeleteListener(int position) {
        // Called through RecentViewDeleteListener with the tapped row's position; the position is
        // stored because the dialog's confirm listener runs later.
        deletePosition = position;
        showDeleteDialog();
    }

    @Override
    public void loadDataEmpty()
    {
        // Puts 1 under ConstantValues.CURJUMP in the shared curJump map, then closes this screen.
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        finish();
    }

    @Override
    public void loadFailureNoNet()
    {

    }

    @Override
    public void loadFailure() {

    }

    @Override
    public void onMutiCheckedChangeListener() {
        // Counts true entries in the selected tab's map. Example: {0: true, 2: false, 3: true}
        // gives 2, so the button reads 删除(2) and is enabled; at 0 it is disabled.
        int count = 0;
        if (mGroupbuyBtn.isSelected()) {
            for (Map.Entry<Integer, Boolean> mapEntry : checkedItems.entrySet()) {
                boolean isChecked = mapEntry.getValue();
                if (isChecked) {
                    count++;
                }
            }
        } else if (mMerchantBtn.isSelected()) {
            for (Map.Entry<Integer, Boolean> mapEntry : mCheckedBizItems.entrySet()) {
                boolean isChecked = mapEntry.getValue();
                if (isChecked) {
                    count++;
                }
            }
        }
        bt_delete.setText("删除(" + count + ")");
        bt_delete.setEnabled(count > 0);
    }
}
