/*
 * Shows the user's delivery addresses fetched from the server and lets them add, edit or delete
 * entries. onCreate creates an empty list, binds the views and starts the first fetch. onSuccess
 * then either replaces the list and builds an adapter, or switches the ProgressBarView to its
 * empty state. Tapping a row opens the modify page, a long press offers delete or edit, and the
 * add button opens the add page. Each return from a started page triggers a silent refetch, and a
 * delete removes the row locally once the server confirms it.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.DeliveryAddressListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.receiver.ModifyDeliveryAddressReceiver;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址页面
 */
public class DeliveryAddressListActivity extends BaseActivity implements InitViews,ApiRequestListener, AdapterView.OnItemClickListener,View.OnClickListener, AdapterView.OnItemLongClickListener, ProgressBarView.ProgressBarViewClickListener {

    /** 标题文本 */
    private TextView mTitleTv;
    
    /** 返回按钮,新增按钮 */
    private ImageView mBackImg,mRightImg;
    /** 适配器 */
    private DeliveryAddressListAdapter mDeliveryAddressListAdapter;
    /** listView */
    private ListView mListView;
    /** 收货地址数据集 */
    private List<ShoppingAddress> deliveryAddressList ;
    /** 请求码 */
    private int mReqestCode;
    /**
     * 长按弹出框对象
     */
    private WelrolioMultiDialogRound dialog;
    /**
     * Unregistered in onDestroy only when this field is non-null.
     */
    private ModifyDeliveryAddressReceiver modifyDeliveryAddressReceiver;
    /** 删除条目的索引 */
    private int deleteIndex;
    /** 无数据提示控件*/
    private ProgressBarView progressBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_delivery_address_list);

        // The list must exist before any callback arrives, because DELETE_ADDRESS_JSON removes
        // entries from it.
        initDatas();
        getViews();
        setViews();
        setListeners();
        // The first fetch shows the loading view. Refetches after returning from another page do
        // not.
        getDataFromServer(true);
        
    }
   
    private void initDatas() {
        deliveryAddressList = new ArrayList<ShoppingAddress>();
    }

    @Override
    public void getViews() {
        progressBarView = (ProgressBarView) findViewById(R.id.progressbarView);
        mListView = (ListView) findViewById(R.id.lv_address);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        // 获取请求码信息
        Intent intent = getIntent();
        if (intent != null) {
            // Passed on unchanged to the add and modify pages. The add page treats 1 as "return a
            // result" and 2 as "broadcast".
            mReqestCode = intent.getExtras().getInt("type");
        }

    }

    @Override
    public void setViews() {
        mTitleTv.setText("我的收货地址");
        mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.add_address);
        
        progressBarView.setBarViewClickListener(this);
        // Loading is started here and again by getDataFromServer(true), so on the first fetch the
        // loading text is set twice: first from a string resource, then from a literal.
        progressBarView.startLoading(getString(R.string.is_loading));
        
    }

    @Override
    public void setListeners() {
        // mDeliveryAddressListAdapter is still null at this point. The list gets a real adapter
        // only in onSuccess, when addresses arrive.
        mListView.setAdapter(mDeliveryAddressListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener( this);
        mBackImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
    }
    
    /**
     * 获取服务器端数据
     */
    private void getDataFromServer(boolean isShowProgress) {
        String uid = mSession.getUid();
        // 要求展示Loadingbar的时候就展示
        if (isShowProgress) {
            progressBarView.startLoading("正在加载……");
        }
        // The reply comes back through onSuccess or onError with ADDRESS_LIST_JSON.
        AppApi.getAddressList(this, this, uid);
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A tap while offline shows a toast and opens nothing. The long-press edit path calls
        // modifyAddress without this check.
        if(!AppUtils.isNetworkAvailable(this)){
            ShowMessage.showToast(this, getString(R.string.network_not_available));
            return;
        }
        modifyAddress(parent, position, id);
        
    }
    
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(modifyDeliveryAddressReceiver!=null){
           unregisterReceiver(modifyDeliveryAddressReceiver);
        }
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The first listener is paired with the 删除 label and deletes the entry. The second is
        // paired with 编辑 and opens the edit page.
        dialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null, "请选择", "请选择编辑或者删除?", "删除" , "编辑", new
            View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RecordUtils.onEvent( DeliveryAddressListActivity.this, R.string.td_delivery_address_del);
                    ShowProgressDialog.ShowProgressOn(DeliveryAddressListActivity.this, "提示", "正在删除……");
                    ShoppingAddress shoppingAddress = (ShoppingAddress)parent.getItemAtPosition(position);
                    // onSuccess later uses deleteIndex as a list index. It points at the tapped
                    // entry only when the adapter's row id equals the list position.
                    deleteIndex = (int) id;
                    // Either DELETE_ADDRESS_JSON callback closes the progress dialog opened above.
                    deleteAddress(shoppingAddress.getId());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    modifyAddress(parent, position, id);
                }
            });
        
        dialog.show();
        return true;
    }

	
    /**
     * 删除地址信息的网络接口
     */
    protected void deleteAddress(String addressid) {
      String uid = mSession.getUid();
      AppApi.deleteAddress(this, this, uid, addressid);
    }
    
    /**
     * 修改地址信息的接口
     */
    protected void modifyAddress(final AdapterView<?> parent, final int position, final long id) {
        RecordUtils.onEvent(this, R.string.td_delivery_address_modify);
        LogUtils.d("收货地址列表被点击条目id：" + position+",id="+id);
        ShoppingAddress shoppingAddress = (ShoppingAddress)parent.getItemAtPosition(position); 
        Intent intent = new Intent(this, DeliveryAddressModifyActivity.class);
        intent.putExtra("type", mReqestCode);
        // Sends the position minus one, so row 3 is sent as 2, along with the address object.
        // Request code 0 brings control back to onActivityResult.
        intent.putExtra("id", position-1);
        intent.putExtra("address", shoppingAddress);
        startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this,this);
        RecordUtils.onEvent(mContext, R.string.td_user_address);
        if (mListView != null) {
            // Each resume scrolls back to the first row.
            mListView.setSelection(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this,this);
    }
    
    @Override
    public void onClick(final View v) {
        // The default branch sits before the other cases, but every case ends with break, so its
        // position changes nothing.
        switch (v.getId()) {
        case R.id.back_img:
            onBackPressed();
            break;
        default:
            break;
            case R.id.right_img:
                RecordUtils.onEvent( this, R.string.td_delivery_address_add);
                // 进入添加收获地址页面
                if (AppUtils.isNetworkAvailable(this)) {
                    Intent intent = new Intent(this, DeliveryAddressAddActivity.class);
                    intent.putExtra("type", mReqestCode );
                    // Request code 1 makes onActivityResult refetch once the add page closes.
                    startActivityForResult(intent, 1);
                } else {
                    ShowMessage.showToast(this, getString(R.string.network_not_available));
                }
                break;
              case R.id.nextActivityButton:
                this.finish();
              break;
        }
    }

    @Override
    public void onSuccess(final AppApi.Action method, Object obj) {
        switch (method) {
        case ADDRESS_LIST_JSON:
            // A result that is not a List, a null list, or an empty list all end in the same empty
            // state with an add prompt. The cast is unchecked, so the element type is not verified
            // here.
            if(obj instanceof List<?>){
                deliveryAddressList = (List<ShoppingAddress>)obj;
                if(deliveryAddressList != null){
                    if(deliveryAddressList.size()>0){
                        // A fresh adapter is built on every successful fetch instead of updating
                        // the old one.
                        mDeliveryAddressListAdapter = new DeliveryAddressListAdapter(mContext, deliveryAddressList);
                        mListView.setAdapter(mDeliveryAddressListAdapter);
                        progressBarView.loadSuccess();
                    }else{
                        progressBarView.loadEmpty("您还没有添加收货地址","现在添加");
                    }
                }else{
                    progressBarView.loadEmpty("您还没有添加收货地址","现在添加");
                }
            }else{
                progressBarView.loadEmpty("您还没有添加收货地址","现在添加");
            }
            
            break;
        case DELETE_ADDRESS_JSON:
            ShowProgressDialog.ShowProgressOff();
            // The entry is removed only after the server confirms the delete. If that leaves the
            // list empty, the empty state is shown before the adapter is notified.
            deliveryAddressList.remove(deleteIndex);
            if(deliveryAddressList.size() == 0){
                progressBarView.loadEmpty("您还没有添加收货地址","现在添加");
            }
            mDeliveryAddressListAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
        case ADDRESS_LIST_JSON:
            if(statusCode instanceof ResponseErrorMessage){
                ResponseErrorMessage mResult = (ResponseErrorMessage)statusCode;
                if(null != mResult && null != mResult.getMessage()){
                    ShowMessage.ShowToast(mContext, mResult.getMessage());
                }
            }
            // The failure view is shown after any list error, whether or not the server sent a
            // message.
            progressBarView.loadFailure(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
            break;
        case DELETE_ADDRESS_JSON:
            ShowProgressDialog.ShowProgressOff();
            // A failed delete leaves the list untouched. Only the server's message is shown, and
            // only if there is one.
            if(statusCode instanceof ResponseErrorMessage && null != ((ResponseErrorMessage)statusCode).getMessage()){
                ShowMessage.ShowToast(mContext, ((ResponseErrorMessage)statusCode).getMessage());
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches for every request and result code, without the loading view, so adds, edits
        // and deletes made on other pages show up here.
        getDataFromServer(false);
    }

    @Override
    public void loadDataEmpty() {
        // 进入添加收获地址页面
        Intent intent = new Intent(this, DeliveryAddressAddActivity.class);
        intent.putExtra("type", mReqestCode);
        // Same as the add button: opens the add page with the same type and request code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void loadFailureNoNet() {
        // Handled exactly like any other load failure.
        loadFailure();
        
    }

    @Override
    public void loadFailure() {
        // A retry shows the loading view again before sending the request.
        getDataFromServer(true);
    }
}
