/*
 * Shows the shipping details for the order whose number arrives in the "trade_no" intent extra.
 * onCreate reads the extra, binds the header and the views, then requests the data behind a
 * full-page progress view. The header's right image works as a refresh button: it opens a dialog,
 * spins the icon and requests again without the full-page view. onSuccess fills in the carrier,
 * the tracking number and a list of steps built by the inner adapter. onError shows a failure view
 * and the server's message. Every retry callback of the progress view repeats the full-page
 * request.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.Deliver;
import com.welrolio.groupurchasing.vo.DeliverDetails;

import java.util.List;

/**
 * @ClassName DeliverActivity
 * @Description 物流详情
 */
public class DeliverActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener,
        ProgressBarView.ProgressBarViewClickListener {

    private ImageView back_img;

    private TextView title_tv;

    private ImageView right_img;

    private ProgressBarView progressBarView;

    /**
     * 物流公司
     */
    private TextView companyDeliverTV;

    /**
     * 物流单号
     */
    private TextView numberDeliverTV;

    /**
     * ListView组件
     */
    private ListView deliverLV;

    /**
     * 空数据提示
     */
    private TextView deliverEmptyTV;

    /**
     * 订单号
     */
    private String trade_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_delivery_detail);
        // initDatas runs first so trade_no is set before the request at the end of onCreate.
        initDatas();
        getViews();
        setListeners();
        setViews();
        getDataFromServer(true);
    }

    private void initDatas() {
        // Null if the caller put no "trade_no" extra; the value is passed to the request
        // unchanged.
        trade_no = getIntent().getStringExtra("trade_no");
    }


    @Override
    public void getViews() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        right_img = (ImageView) findViewById(R.id.right_img);
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        companyDeliverTV = (TextView) findViewById(R.id.companyDeliverTV);
        numberDeliverTV = (TextView) findViewById(R.id.numberDeliverTV);
        deliverLV = (ListView) findViewById(R.id.deliverLV);
        deliverEmptyTV = (TextView) findViewById(R.id.deliverEmptyTV);
    }

    @Override
    public void setViews() {
        back_img.setVisibility(View.VISIBLE);
        title_tv.setVisibility(View.VISIBLE);
        right_img.setVisibility(View.VISIBLE);
        title_tv.setText("物流详情");
        right_img.setImageResource(R.drawable.refresh_normal);
    }

    /**
     * 获取物流数据
     */
    private void getDataFromServer(boolean isShowProgress) {
        if (AppUtils.isNetworkAvailable(DeliverActivity.this)) {
            if (isShowProgress) {
                progressBarView.startLoading(getString(R.string.progressbar_loading));
            }
            AppApi.getUserDelivery(mContext, trade_no, mSession.getUid(), this);
        } else {
            ShowProgressDialog.ShowProgressOff();
            WelrolioAnimationUtils.stopRotate(this, right_img);
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        }

    }

    @Override
    public void setListeners() {
        back_img.setOnClickListener(this);
        right_img.setOnClickListener(this);
        progressBarView.setBarViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_img:
                // The dialog and rotation started here are both ended in onSuccess and onError for
                // USER_DELIVERY_JSON, or at once when there is no network.
                ShowProgressDialog.ShowProgressOn(DeliverActivity.this, "提示", getString(R.string.progressbar_loading));
                WelrolioAnimationUtils.startRotate(this, right_img);
                getDataFromServer(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case USER_DELIVERY_JSON:
                // Both refresh indicators end before the content is checked, so they also stop
                // when the result is not a Deliver.
                ShowProgressDialog.ShowProgressOff();
                WelrolioAnimationUtils.stopRotate(this, right_img);
                progressBarView.loadSuccess();
                if (obj != null && obj instanceof Deliver) {
                    Deliver deliver = (Deliver) obj;
                    companyDeliverTV.setText(deliver.getDelivery_company());
                    numberDeliverTV.setText(deliver.getDelivery_no());
                    List<DeliverDetails> deliverDetails = deliver.getDelivery_details();
                    // Each non-empty result gets a new adapter; an empty list removes the adapter
                    // and shows the empty hint.
                    if (deliverDetails.size() > 0) {
                        deliverLV.setAdapter(new DeliverAdapter(DeliverActivity.this, deliverDetails));
                        deliverEmptyTV.setVisibility(View.GONE);
                    } else {
                        deliverLV.setAdapter(null);
                        deliverEmptyTV.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case USER_DELIVERY_JSON:
                ShowProgressDialog.ShowProgressOff();
                WelrolioAnimationUtils.stopRotate(this, right_img);
                // The failure view offers a retry; a toast appears only when the server sent a
                // ResponseErrorMessage.
                progressBarView.loadFailure(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage message = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(this, message.getMessage());
                }
                break;
        }

    }

    /**
     * All three progress-view callbacks come here and reload with the full-page loader.
     */
    @Override
    public void loadDataEmpty() {
        getDataFromServer(true);
    }

    @Override
    public void loadFailureNoNet() {
        loadDataEmpty();
    }

    @Override
    public void loadFailure() {
        loadDataEmpty();
    }

    /**
     * Adapter over the shipping steps of one Deliver; it keeps the given list reference and reads
     * it directly.
     */
    private class DeliverAdapter extends BaseAdapter {
        private List<DeliverDetails> deliverDetails;
        private Context context;

        public DeliverAdapter(Context context, List<DeliverDetails> deliverDetails) {
            this.deliverDetails = deliverDetails;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return deliverDetails == null ? 0 : deliverDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return deliverDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeliverDetails deliverDetai = deliverDetails.get(position);

            // A new row view is inflated on every call.
            View view = View.inflate(context, R.layout.item_deliver, null);
            TextView deliveryStatTV = (TextView) view.findViewById(R.id.deliveryStatTV);
            TextView deliveryTimeTV = (TextView) view.findViewById(R.id.deliveryTimeTV);
            ImageView iconIV = (ImageView) view.findViewById(R.id.iconIV);
            // For a null entry, the row keeps its layout's default texts but still gets an icon.
            if (deliverDetai != null) {
                deliveryStatTV.setText(Tools.notShowEmptyCharacter(deliverDetai.getDelivery_detail_stat()));
                deliveryTimeTV.setText(Tools.notShowEmptyCharacter(deliverDetai.getDelivery_detail_time()));
            }

            // 第一条使用高亮图标
            if (position == 0) {
                iconIV.setImageResource(R.drawable.deliver_item_c);
            } else {
                iconIV.setImageResource(R.drawable.deliver_item_d);
            }
            return view;
        }
    }
}
