/*
 * Shows an image verification code dialog: the user types the code shown in the image, can refresh
 * the image, and submits the code with the mobile number through AppApi.checkImgCode. This dialog
 * is the request listener. In onSuccess, when the response's msg field equals a fixed success
 * string, it dismisses itself and calls the GetCodeClick callback; onError shows an error, clears
 * the input and fetches a new image. Image refreshes run on a background thread that stores the
 * decoded Bitmap in a field and posts a delayed message to a Handler, which stops the refresh
 * animation and shows the image.
 */
package com.welrolio.groupurchasing.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图形验证码弹框
 */
public class ImgCodeDialog extends Dialog implements InitViews ,View.OnClickListener ,ApiRequestListener{
    Context context;
    private Bitmap bitmap;
    /**
     * Called after a successful check; set it through setGetCodeClick before the code is
     * submitted.
     */
    private GetCodeClick getCodeClick;

    public ImgCodeDialog(Context context) {
        super(context);
        this.context=context;
    }

    public ImgCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    public ImgCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    private EditText mImgCodeContent;     //验证码输入框
    private ImageView mDimissImg;         //关闭
    private ImageView mRefreshImgCode;    //刷新验证码
    private ImageView mImageCode;             //验证码图片
    private TextView mToastCodeIsRight;    //图片验证码是否正确
    private Button mImgCodeNextBtn;        //下一步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_checkcode_img);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Views are looked up only here, so setImag and the click handlers work only after the
        // dialog has been created, for example after show().
        initEvent();
    }
    
    private void initEvent(){
    	getViews();
        setListeners();
    }
    public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/** 手机号码 */
	private String mobile;


    @Override
    public void getViews() {
        mImgCodeContent = (EditText) findViewById(R.id.et_imgcode);
        mDimissImg = (ImageView) findViewById(R.id.iv_close_popimgcode);
        mRefreshImgCode = (ImageView) findViewById(R.id.iv_refresh_imgcode);
        mImageCode = (ImageView) findViewById(R.id.iv_imgcode);
        mToastCodeIsRight = (TextView) findViewById(R.id.tv_toast_code_isright);
        mImgCodeNextBtn = (Button) findViewById(R.id.btn_imgcodepop_next);
    }
    
    public void setImag(Bitmap bitmap){
    	this.mImageCode.setImageBitmap(bitmap);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void setListeners() {
        mDimissImg.setOnClickListener(this);
        mRefreshImgCode.setOnClickListener(this);
        mImgCodeNextBtn.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close_popimgcode:
			dismiss();
			break;
		case R.id.iv_refresh_imgcode:
			WelrolioAnimationUtils.startRotate(context, mRefreshImgCode);
			// Builds the image URL from CHECK_CODE_URL plus Session.getThinkId() and starts the
			// rotation, which the handler stops once the image arrives.
			downLoadPic(AppApi.CHECK_CODE_URL + Session.get(context).getThinkId(), "2");
			break;
		case R.id.btn_imgcodepop_next: {
			// Input that is empty or only whitespace just shows the message and sends no request.
			if (!TextUtils.isEmpty(mImgCodeContent.getText().toString().trim())) {
				AppApi.checkImgCode(context, this,
						mImgCodeContent.getText().toString().trim(), mobile);
			} else {
				mToastCodeIsRight.setText("图片验证码不能为空");
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Only type "2" makes the handler show the image; any other type posts a message with what 0,
	 * which the handler ignores.
	 */
	public void downLoadPic(final String imageUrl, final String type) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(imageUrl);
					/*
					 * 使用HttpURLConnection获取inputstream
					 */
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream inputStream = conn.getInputStream();
					try {
						// The bitmap field is written on the worker thread and read in
						// handleMessage on the handler's thread; decodeStream returns null if the
						// data cannot be decoded.
						bitmap = BitmapFactory.decodeStream(inputStream);
					} finally {
						inputStream.close();
					}
					Message msg = new Message();
					if (type.equals("2")) {
						msg.what = 2;
					}
					// The image appears and the rotation stops 1000 ms after decoding. If
					// connecting or reading throws, no message is posted.
					handler.sendMessageDelayed(msg, 1000);

				} catch (MalformedURLException e1) {
					e1.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: {
				WelrolioAnimationUtils.stopRotate(context, mRefreshImgCode);
				setImag(bitmap);
				break;
			}
			}
		}

	};

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case CHECK_IMGCODE_JSON: {
			if (obj instanceof JSONObject) {
				JSONObject json = (JSONObject) obj;
				try {
					// Only a msg equal to the fixed success string counts, and any other value
					// does nothing. A missing msg field throws JSONException, which is printed.
					if (json.getString("msg").equals("成功")) {
						ShowMessage.ShowToast(context, "验证成功");
						dismiss();
						// Runs after dismiss has been called on the dialog.
						getCodeClick.getCode();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		}

		default:
			break;
		}

	}

	public interface GetCodeClick {
		public void getCode();
	}

	public GetCodeClick getGetCodeClick() {
		return getCodeClick;
	}

	public void setGetCodeClick(GetCodeClick getCodeClick) {
		this.getCodeClick = getCodeClick;
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
		case CHECK_IMGCODE_JSON: {
			// Any error for this request clears the input and loads a new image, so the user must
			// type the code from the new one.
			mToastCodeIsRight.setText("验证码错误，请重新输入");
			mImgCodeContent.setText("");
			downLoadPic(AppApi.CHECK_CODE_URL + Session.get(context).getThinkId(), "2");
			break;
		}
		default:
			break;
		}

	}

}
