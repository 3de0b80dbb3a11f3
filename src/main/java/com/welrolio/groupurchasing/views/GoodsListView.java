/*
 * Shows a titled list of goods in a ScrollListView, at first showing at most two entries plus a
 * load-more row that expands to the full list when tapped. Tapping an entry opens the goods detail
 * activity with the goods id and address id, and also the shop info if setBranch gave one. setType
 * only decides whether a tap is also recorded as a tracking event. setTitle supplies the title,
 * icon and count, and showTitle toggles the title row.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.adapter.GoodsListSimpleAdapter;
import com.welrolio.groupurchasing.entity.OtherGoods;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class GoodsListView extends LinearLayout implements AdapterView.OnItemClickListener{
    private LinearLayout mParentLayout;
    private LinearLayout mTitleLl;
    private TextView mTitleTv;
    private ScrollListView mGoodsList;
    private LinearLayout mLoadMoreLayout;
    private TextView mLoadMoreTv;
    private TextView mCountTv;
    private Context mContext;
    private GoodsListSimpleAdapter mAdapter;
    private ShopInfo mShopInfo;
    /**
     * Compared with a fixed string in onItemClick to decide whether to record a click event.
     */
    private String type;

    public ShopInfo getmShopInfo() {
		return mShopInfo;
	}

	public GoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public GoodsListView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }
    public void setType(String type){
    	this.type = type;
    }

    private void init(Context context){
        // With this view as the root, the inflated layout is attached to it and the call returns
        // the root, so mParentLayout refers to this GoodsListView itself.
        mParentLayout = (LinearLayout) inflate(context,R.layout.layout_goods_list,this);
        mTitleLl = (LinearLayout) mParentLayout.findViewById(R.id.ll_title);
        mTitleTv = (TextView) mParentLayout.findViewById(R.id.tv_title);
        mGoodsList = (ScrollListView) mParentLayout.findViewById(R.id.slv_goods_list);
        mLoadMoreLayout = (LinearLayout) mParentLayout.findViewById(R.id.layout_load_more);
        mLoadMoreTv = (TextView) findViewById(R.id.tv_business_load_more);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mAdapter = new GoodsListSimpleAdapter(context);
        mGoodsList.setAdapter(mAdapter);
        mGoodsList.setOnItemClickListener(this);
    }
    
    public void showTitle(boolean isShowTitle){
    	if(isShowTitle){
    		mTitleLl.setVisibility(VISIBLE);
    	}else{
    		mTitleLl.setVisibility(GONE);
    	}
    }

    public void setTitle(String title, int count, int id){
    	mTitleTv.setText(title);
    	// A positive id is loaded as a drawable and placed at the start of the title; zero or less
    	// keeps the current drawable.
    	if(id > 0){
    		Drawable drawable = mContext.getResources().getDrawable(id);
    		mTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    	}
    	// A count of zero or less leaves the count text untouched.
    	if(count > 0){
    		mCountTv.setText("(" + count+ ")");
    	}
    }

    public void setData(final List<OtherGoods> goodsList){
        // A null or empty list returns without touching the adapter, so the previously shown goods
        // and load-more row stay as they were.
        if(goodsList == null || goodsList.size() == 0)
            return;
        if(goodsList.size() > 2){
            // For example, five goods show two rows, and the load-more label is formatted with 3.
            List<OtherGoods> temp = goodsList.subList(0,2);
            mAdapter.setData(temp);
            mLoadMoreLayout.setVisibility(VISIBLE);
            String looksCount = String.format(mContext.getString(R.string.look_all_goods),goodsList.size()-2);
            mLoadMoreTv.setText(looksCount);
            // The listener captures the whole list, so a tap swaps the two-row preview for all
            // goods and hides the row; each setData call installs a new listener.
            mLoadMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.setData(goodsList);
                    mLoadMoreLayout.setVisibility(GONE);
                }
            });
        }else{
            mAdapter.setData(goodsList);
            mLoadMoreLayout.setVisibility(GONE);
        }
    }
    
	/**
	 * Uses the same preview-and-expand flow as setData(List), but passes goodsType to the adapter.
	 * For type 0 it formats the hidden count with a literal string instead of the string resource.
	 */
	public void setData(final List<OtherGoods> goodsList,final int goodsType){
        if(goodsList == null || goodsList.size() == 0)
            return;
        if(goodsList.size() > 2){
            List<OtherGoods> temp = goodsList.subList(0,2);
            mAdapter.setData(temp,goodsType);
            mLoadMoreLayout.setVisibility(VISIBLE);
            String looksCount = null;
            if(goodsType==0){
            	looksCount = String.format("查看其它%d个团购",goodsList.size()-2);
            }else{
             looksCount = String.format(mContext.getString(R.string.look_all_goods),goodsList.size()-2);
            }
            mLoadMoreTv.setText(looksCount);
            mLoadMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.setData(goodsList,goodsType);
                    mLoadMoreLayout.setVisibility(GONE);
                }
            });
        }else{
            mAdapter.setData(goodsList,goodsType);
            mLoadMoreLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter view, so the position matches whichever list is
        // currently shown, preview or expanded.
        OtherGoods goods = (OtherGoods) parent.getItemAtPosition(position);
        String goods_id = goods.getGoods_id();
        Intent intent = new Intent(mContext,GoodsDetailActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("fd_id", goods.getAddress_id());
        if("goods_detail_other_goods".equals(type)){
        	RecordUtils.onEvent(mContext, R.string.td_goods_detail_othergoods_click);
        }
        // The shop extra is added only after setBranch has been given a non-null ShopInfo.
        if(mShopInfo!=null){
        	intent.putExtra("BranchShop", mShopInfo);
        }
        mContext.startActivity(intent);

    }
    public void setBranch(ShopInfo mShopInfo){
    	this.mShopInfo = mShopInfo;
    }
}
