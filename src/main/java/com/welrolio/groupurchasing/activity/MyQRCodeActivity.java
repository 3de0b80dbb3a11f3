/*
 * Shows the user's id as text and a QR code image fetched from a server URL built from the session
 * uid. onCreate loads the session before getViews and setViews, because setViews reads it.
 * getViews sizes the image as a square half the screen width. setViews encodes the uid and appends
 * it to the URL. The help text opens QRCodeHelperActivity, and back closes the screen.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.STIDUtil;

import it.sauronsoftware.base64.Base64;

/**
 * 我的二维码界面
 */
public class MyQRCodeActivity extends BaseActivity implements
        InitViews, View.OnClickListener {

    private static final String TAG = "MyQRCodeActivity";
    /**
     * setViews appends the STID, "/id/" and the encoded uid to this prefix.
     */
    public static final String URL_API_TOOLS_GETQR = AppApi.BASIC_URL + "/Tools/getQr/STID/";

    private TextView mHelpTv;
    private ImageView back;

    private ImageView mQRCodeImg;
    private TextView mUserNameTv;

    /**
     * Both defaults are replaced by the real display metrics in getViews.
     */
    private int mScreenWidth=240;
    private float mDensity=1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_qrcode);
        mSession = Session.get(this);

        getViews();
        setViews();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this,this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this,this);
    }

    @Override
    public void getViews() {
        mHelpTv = (TextView) findViewById(R.id.tv_help);
        mUserNameTv = (TextView) findViewById(R.id.user_tv);
        mQRCodeImg = (ImageView) findViewById(R.id.qrcode_img);
        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.drawable.icon_back);

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        LogUtils.i("screen width,density-->"+mScreenWidth+","+mDensity);
        // For a 1080-pixel-wide screen the image becomes 540 by 540. With density 3, the top
        // margin is 90 pixels and the bottom margin is 30.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth / 2, mScreenWidth / 2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        layoutParams.setMargins(0, (int) (30 * mDensity), 0, (int) (10 * mDensity));
        mQRCodeImg.setLayoutParams(layoutParams);
    }


    @Override
    public void setViews() {

        //show user id
        String username = mSession.getUser_id();
        // Concatenating with "" turns a null id into the text "null" instead of throwing.
        mUserNameTv.setText("" + username);

        String userId = mSession.getUid();
        LogUtils.i("userId-->"+userId);
        // The Base64 text has '+', '/' and '=' swapped for '-', '_' and '.', then goes through
        // CommonUtils.reverse. For example, uid "12" encodes to "MTI=" and becomes "MTI." before
        // that call.
        String encodeStr = Base64.encode(userId).replace("+", "-");
        encodeStr = encodeStr.replace("/", "_");
        encodeStr = encodeStr.replace("=", ".");
        encodeStr = CommonUtils.reverse(encodeStr);
        String qrCodeUrl = URL_API_TOOLS_GETQR + STIDUtil.toSTID(this) + "/id/"+encodeStr;

        LogUtils.d("my qrcode url-->"+qrCodeUrl);
        PictureUtils bitmapUtils = PictureUtils.getInstance(this);
        // The fallback image is set before display so a failed load shows it.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_pic_220);
        bitmapUtils.display(mQRCodeImg, qrCodeUrl);
    }

    @Override
    public void setListeners() {
        mHelpTv.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_help:
                LogUtils.i("MyQRCodeActivity:help");
                launchHelperActivity();
                break;
        }
    }


    private void launchHelperActivity() {
        Intent intent = new Intent(MyQRCodeActivity.this, QRCodeHelperActivity.class);
        startActivity(intent);
    }


}
