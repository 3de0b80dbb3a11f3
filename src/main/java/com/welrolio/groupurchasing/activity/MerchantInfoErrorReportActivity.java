/*
 * Lets the user report one of five problems with a merchant. onCreate looks up the title bar and
 * five rows, sets the listeners, then reads address_id and sp_id from the Intent. Each row opens a
 * two-button confirmation dialog. Its confirm button sends reportMerchantError with that row's
 * numeric code from 1 to 5 and the two ids, and a toast confirms once the request succeeds. Errors
 * come back to onError, which does nothing with them.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.views.WelrolioMultiDialog;

public class MerchantInfoErrorReportActivity extends BaseActivity implements InitViews, OnClickListener, ApiRequestListener {
    RelativeLayout mTitleBar;
    ImageView mBackImg;
    TextView mTitleTv;
    RelativeLayout merchantBankruptRl;
    RelativeLayout merchantDuplicatedRl;
    RelativeLayout geoLocationErrorRl;
    RelativeLayout otherInfoErrorRl;
    RelativeLayout merchantNoServiceRl;
    WelrolioMultiDialog mWelrolioDialog;
    private String mAddressId;
    private String mSpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_merchant_info_error_report);
        getViews();
        setViews();
        setListeners();
        // The ids are read after the listeners are set, but they are only used when a confirm
        // button is tapped, which happens after onCreate has returned.
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        mAddressId = intent.getStringExtra("address_id");
        mSpId = intent.getStringExtra("sp_id");
    }

    @Override
    public void getViews() {
        mTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        // Back and title views are looked up inside mTitleBar rather than the whole layout.
        mBackImg = (ImageView) mTitleBar.findViewById(R.id.iv_back);
        mTitleTv = (TextView) mTitleBar.findViewById(R.id.tv_title);

        merchantBankruptRl = (RelativeLayout) findViewById(R.id.rl_merchant_bankrupt);
        merchantDuplicatedRl = (RelativeLayout) findViewById(R.id.rl_merchant_duplicate);
        geoLocationErrorRl = (RelativeLayout) findViewById(R.id.rl_geoLocation_error);
        otherInfoErrorRl = (RelativeLayout) findViewById(R.id.rl_other_info_error);
        merchantNoServiceRl = (RelativeLayout) findViewById(R.id.rl_merchant_no_service);
    }

    @Override
    public void setViews() {
        mBackImg.setImageResource(R.drawable.icon_back);
        // The title is set in code rather than taken from the layout.
        mTitleTv.setText("商家信息报错");
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
        merchantBankruptRl.setOnClickListener(this);
        merchantDuplicatedRl.setOnClickListener(this);
        geoLocationErrorRl.setOnClickListener(this);
        otherInfoErrorRl.setOnClickListener(this);
        merchantNoServiceRl.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Action method, Object obj) {
        switch (method) {
            // obj is cast to String but its content is not checked, so any success response for
            // this action shows the toast. Other actions match no case and are ignored.
            case REPORT_MERCHANT_INFO_ERROR_JSON:
                String jsonStr = (String) obj;
                Toast.makeText(this, "错误信息已提交", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * A failed report gives the user no feedback and the screen stays open.
     */
    @Override
    public void onError(Action method, Object obj) {

    }

    /**
     * Row-to-code map: bankrupt 1, duplicate 2, wrong map location 3, the "other info" row, whose
     * prompt asks about wrong phone details, 4, and no service 5.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes the screen without setting a result.
                finish();
                break;
            case R.id.rl_merchant_bankrupt:
                // mWelrolioDialog is reassigned on every tap. Both buttons dismiss through the
                // field, which points at the newest dialog.
                mWelrolioDialog = new WelrolioMultiDialog(this, R.style.WelrolioDialog, "提示", "确定商家倒闭？", "取消", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWelrolioDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is passed as both context and listener, so the response
                        // comes back to onSuccess or onError. The dialog is dismissed right after
                        // the request is issued, not when it completes.
                        AppApi.reportMerchantError(MerchantInfoErrorReportActivity.this, MerchantInfoErrorReportActivity.this, mAddressId, 1, mSpId);
                        mWelrolioDialog.dismiss();
                    }
                });
                mWelrolioDialog.show();
                break;
            case R.id.rl_merchant_duplicate:
                mWelrolioDialog = new WelrolioMultiDialog(this, R.style.WelrolioDialog, "提示", "确定是重复商家？", "取消", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWelrolioDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 2 is for a duplicate merchant.
                        AppApi.reportMerchantError(MerchantInfoErrorReportActivity.this, MerchantInfoErrorReportActivity.this, mAddressId, 2, mSpId);
                        mWelrolioDialog.dismiss();
                    }
                });
                mWelrolioDialog.show();
                break;
            case R.id.rl_geoLocation_error:
                mWelrolioDialog = new WelrolioMultiDialog(this, R.style.WelrolioDialog, "提示", "确定商家地图位置错误？", "取消", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWelrolioDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 3 is for a wrong map location.
                        AppApi.reportMerchantError(MerchantInfoErrorReportActivity.this, MerchantInfoErrorReportActivity.this, mAddressId, 3, mSpId);
                        mWelrolioDialog.dismiss();
                    }
                });
                mWelrolioDialog.show();

                break;

            case R.id.rl_other_info_error:
                mWelrolioDialog = new WelrolioMultiDialog(this, R.style.WelrolioDialog, "提示", "确定商家电话信息错误？", "取消", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWelrolioDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 4 is sent for the row whose prompt asks about wrong phone details.
                        AppApi.reportMerchantError(MerchantInfoErrorReportActivity.this, MerchantInfoErrorReportActivity.this, mAddressId, 4, mSpId);
                        mWelrolioDialog.dismiss();
                    }
                });
                mWelrolioDialog.show();
                break;

            case R.id.rl_merchant_no_service:
                mWelrolioDialog = new WelrolioMultiDialog(this, R.style.WelrolioDialog, "提示", "确定商家不接待？", "取消", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWelrolioDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 5 is for a merchant that does not serve customers.
                        AppApi.reportMerchantError(MerchantInfoErrorReportActivity.this, MerchantInfoErrorReportActivity.this, mAddressId, 5, mSpId);
                        mWelrolioDialog.dismiss();
                    }
                });
                mWelrolioDialog.show();
                break;
        }

    }
}
