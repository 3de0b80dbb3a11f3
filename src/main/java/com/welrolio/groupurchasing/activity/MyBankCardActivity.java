/*
 * Shows and edits a user's bank-card payout details: payee name, ID number, card number, reserved
 * phone, deposit bank and bank location. The details come either from an intent extra or from an
 * AppApi request whose onSuccess fills the fields through setContent. The save button's label also
 * serves as the screen's state: text watchers enable the button only while it shows the save label
 * and every field is filled, and onClick branches on that label. The bank name comes back from
 * BankListActivity, and the location comes from a wheel dialog built from an XML address resource
 * parsed in loadCountry. A form that passes validation is packed into a MyBankInfo and sent to
 * PhoneVerifyActivity, and an "OK" result from it locks the form.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.vo.AddressList;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;
import com.melnodex.widget.adr.WheelProvinceAddress;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.MyBankInfo;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.CountryParser;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for clicks, API callbacks, focus changes and touches, so each handler
 * dispatches on the view id or the API action.
 */
public class MyBankCardActivity extends BaseActivity implements InitViews, ApiRequestListener,
		View.OnClickListener, ProgressBarView.ProgressBarViewClickListener, View.OnFocusChangeListener, View.OnTouchListener {

	private static final String TAG = "MyBankCardActivity";
	/**
	 * Request code for BankListActivity; onActivityResult expects result code 1 with a "bank_name"
	 * extra.
	 */
	private static final int BANKNAME = 0;
	/**
	 * Request code for PhoneVerifyActivity; onActivityResult expects result code 10 with a
	 * "resultCode" extra.
	 */
	private static final int BANKINFOSAVEOK = 2;

	private TextView mTitleTv;
	private ImageView mBackImg;
	private TextView mRightModify;
	private EditText mEtUserName;
	private EditText mEtUserTif;
	private EditText mEtUserBankCard;
	private EditText mEtUserPhone;
	private TextView mUserBankName;
	private TextView mUserBankPlace;
	private TextView mUserCheckResult;
	private TextView mUserSave;
	private RelativeLayout mRlselectBank;
	private RelativeLayout mRlselectBankPlace;

	/**
	 * Parsed once in onCreate and handed to the wheel when the dialog is first built; it stays
	 * null if parsing threw.
	 */
	private AddressList<Province> mProvinces;
	private Province mProvince;
	private Town mTown;
	private MyBankInfo myBankInfo;
	/**
	 * Created on the first showAddressDialog call and reused after that; the buttoncancle and
	 * buttonsure clicks dismiss it.
	 */
	private AlertDialog dateDialog; 
	private WheelProvinceAddress wheelAddress;
	/**
	 * change_type is copied from the loaded info and sent back with the submitted form. proId and
	 * cityId are set only by the dialog's confirm button, so they stay null unless a place is
	 * picked in this screen.
	 */
	private String change_type, proId, cityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard);
		//初始化view话
		getViews();
		//设置数据
		setViews();
		
		// Listeners are attached after initData, so text filled from an intent extra is set before
		// any watcher exists and does not run setSaveState.
		loadCountry();
		initData();
		//设置监听
		setListeners();
		
	}

	private void initData() {
		// Uses the info passed by the caller first; otherwise it fetches by the session uid, and
		// the result arrives in onSuccess.
		myBankInfo = (MyBankInfo) getIntent().getSerializableExtra("MYBANKINFO");
		if(myBankInfo != null){
			setContent();
		}else{
			AppApi.getMyBankInfo(this, this, mSession.getUid());
		}
	}

	private void setContent() {
		change_type = myBankInfo.getChange_type();
		// When the change type is "-1", the fields keep their layout defaults and are not filled.
		if( ! myBankInfo.getChange_type().equals("-1") ){
			String user_name = myBankInfo.getUser_name();
			mEtUserName.setText(user_name);
			String identity = myBankInfo.getIdentity();
			mEtUserTif.setText(identity);
			String bank_card = myBankInfo.getBank_card();
			mEtUserBankCard.setText(bank_card);
			String mobile = myBankInfo.getMobile();
			mEtUserPhone.setText(mobile);
			mUserBankName.setText(myBankInfo.getBank_deposit());
			mUserBankPlace.setText(myBankInfo.getBank_address());
		}
		switchTpye(myBankInfo.getChange_type());
	}

	private void switchTpye(String change_type) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			RecordUtils.onEvent(this, R.string.mybank_back);
			finish();
			break;
		case R.id.rl_selectbank:
			RecordUtils.onEvent(this, R.string.mybankname_click);
			Intent intent = new Intent(this, BankListActivity.class);
			startActivityForResult(intent, BANKNAME);			
			break;
		case R.id.rl_bankplace:
			RecordUtils.onEvent(this, R.string.mybankpalce_click);
			showAddressDialog();
			break;
		case R.id.tv_usersave:
			RecordUtils.onEvent(this, R.string.mybanksave_click);
			// The save label runs full validation. The failed-review label unlocks every input and
			// switches back to the save label, gray and disabled, until a later text change lets
			// setSaveState see complete input.
			if("保存".equals(mUserSave.getText().toString().trim())){
				checkInfos();
			}else if("审核失败，点击修改".equals(mUserSave.getText().toString().trim())){
				mEtUserBankCard.setEnabled(true);
				mEtUserName.setEnabled(true);
				mEtUserPhone.setEnabled(true);
				mEtUserTif.setEnabled(true);
				mRlselectBank.setClickable(true);
				mRlselectBankPlace.setClickable(true);
				mEtUserTif.setEnabled(true);
				mUserSave.setText("保存");
				mUserSave.setEnabled(false);
				mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
			}
			break;
		case R.id.nextActivityButton:
			finish();
			break;
		case R.id.buttoncancle:
			dateDialog.dismiss();
			break;
		case R.id.buttonsure: 
			// Takes the wheel's current province and town, keeps their ids for submission, and
			// shows their names. Setting the place text also fires its watcher.
			mProvince = wheelAddress.getProvince();
			mTown = wheelAddress.getTown();
			proId = mProvince.getId();
			cityId = mTown.getId();
			String showAddr = mProvince.getName() + " " + mTown.getName();
			mUserBankPlace.setText(showAddr);
			dateDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case BANKNAME:
			// Setting the chosen bank name fires the bank-name watcher, which re-evaluates the
			// save button.
			if(resultCode == 1){
				String bankName = data.getStringExtra("bank_name");
				mUserBankName.setText(bankName);
			}
			break;
		case BANKINFOSAVEOK:
			// An "OK" result locks the form in the under-review state. Any other result leaves the
			// form editable.
			if(resultCode == 10){
				String result = data.getStringExtra("resultCode");
				if("OK".equals(result)){
					mUserSave.setText("审核中");
					mUserSave.setEnabled(false);
					mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
					mEtUserBankCard.setEnabled(false);
					mEtUserName.setEnabled(false);
					mEtUserPhone.setEnabled(false);
					mEtUserTif.setEnabled(false);
					mRlselectBank.setClickable(false);
					mRlselectBankPlace.setClickable(false);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The AlertDialog installs its own layout the first time it is shown, so the window's size and
	 * content are replaced only after show(). Later calls reshow the same view and wheel, which
	 * keeps the last selection.
	 */
	private void showAddressDialog() {
		if(dateDialog == null){
			dateDialog = new AlertDialog.Builder(this).create();
			 
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.select_bankcity_dialog, null);
			dialogView.findViewById(R.id.buttonsure)
			.setOnClickListener(this);
			dialogView.findViewById(R.id.buttoncancle)
			.setOnClickListener(this);

			LinearLayout timePicker1 = (LinearLayout) dialogView
					.findViewById(R.id.timePicker1);
			wheelAddress = new WheelProvinceAddress(this, timePicker1);
			wheelAddress.setmProvinces(mProvinces);
			wheelAddress.initDateTimePicker();
			Window window = dateDialog.getWindow();
			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			window.setWindowAnimations(R.style.bottom_dialog); // 添加动画
			dateDialog.show();
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setContentView(dialogView);
		}else{
			dateDialog.show();
		}
	}
	
	/**
	 * Fills mProvinces from the bundled address XML. Parse or resource errors are only printed,
	 * which leaves mProvinces null.
	 */
	private void loadCountry() {
		CountryParser countryParser = new CountryParser();
		try {
			mProvinces = countryParser.parseInner(getResources().getXml(R.xml.address));
			if (null != mProvinces && mProvinces.size() > 0) {
					LogUtil.d(TAG, "解析成功！");
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order: name of at least 2 chars, ID of at least 18 chars that
	 * CommonUtils.checkTif accepts in upper case, card of at least 16 chars, phone of at least 11
	 * chars, then a chosen bank and place. The first failure shows its toast and stops. For
	 * example, a 17-char ID shows the short-ID toast without calling checkTif. All lengths are
	 * minimums only.
	 */
	private void checkInfos() {
		String userName = mEtUserName.getText().toString().trim();
		String userTif = mEtUserTif.getText().toString().trim();
		String userBankNumber = mEtUserBankCard.getText().toString().trim();
		String userPhone = mEtUserPhone.getText().toString().trim();
		String userBankName = mUserBankName.getText().toString().trim();
		String userBankPlace = mUserBankPlace.getText().toString().trim();
		if(!TextUtils.isEmpty(userName) && userName.length()>=2){
			if(!TextUtils.isEmpty(userTif) && userTif.length()>=18){
				String checkTif = CommonUtils.checkTif(userTif.toUpperCase());
				// checkTif returns a message string, and only the exact valid-ID message lets
				// validation continue.
				if( "该身份证有效".equals(checkTif) ){
				 	if(!TextUtils.isEmpty(userBankNumber) && userBankNumber.length()>=16){
						if(!TextUtils.isEmpty(userPhone) && userPhone.length()>=11){
							// The placeholder text that marks an unchosen bank or place is
							// detected by substring, not by equality.
							if( TextUtils.isEmpty(userBankName) || userBankName.contains("请选择") ){
								Toast.makeText(this, "请选择开户行", Toast.LENGTH_LONG).show();
								return;
							}
							if(TextUtils.isEmpty(userBankPlace) || userBankPlace.contains("请选择")){
								Toast.makeText(this, "请选择开户行", Toast.LENGTH_LONG).show();
							}else{
								// Without a bound contact number in the session, the form is not
								// submitted; the user is sent to bind a phone once both network
								// checks pass.
								if(TextUtils.isEmpty(mSession.getUser_contact())){
									RecordUtils.onEvent(this, R.string.td_user_bind_mobile);
									if (!AppUtils.isNetworkAvailable(this)) {
										ShowMessage.showToast(this,getString(R.string.network_not_available));
									} else if (checkNetWork()) {
										Toast.makeText(this, "提交信息前，请先绑定手机号码", Toast.LENGTH_LONG).show();
										toBindPhoneNumberActivity();
									}
								}else{
									// Builds a new MyBankInfo from the trimmed inputs; this local
									// hides the field. The ID goes out as typed, not upper-cased.
									// The outcome comes back under BANKINFOSAVEOK.
									Intent intent = new Intent(this, PhoneVerifyActivity.class);
									MyBankInfo myBankInfo = new MyBankInfo();
									myBankInfo.setBank_address(userBankPlace); //银行卡地址
									myBankInfo.setBank_card(userBankNumber); //银行卡地号码
									myBankInfo.setBank_deposit(userBankName); //银行卡开户行
									myBankInfo.setChange_type(change_type);
									myBankInfo.setIdentity(userTif); //银行卡预留身份证号
									myBankInfo.setMobile(userPhone); //银行卡预留手机号
									myBankInfo.setUser_name(userName); //收款人姓名
									intent.putExtra("BANKINFOS", myBankInfo);
									intent.putExtra("CITYID", cityId); //市id
									intent.putExtra("PROID", proId); //省id
									startActivityForResult(intent, BANKINFOSAVEOK);
								}
							}
						}else{
							Toast.makeText(this, "预留手机号不足11位", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(this, "银行卡号不足16位", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(mContext, "请输入正确身份证号码", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "身份证号不足18位", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(this, "收款人姓名不能少于两个字", Toast.LENGTH_LONG).show();
		}
	}

	private void toBindPhoneNumberActivity() {
		Intent intent = new Intent(this, BindNumberOfNewAccountActivity.class);
		// With CLEAR_TOP, an instance of the bind screen already in the task is brought forward
		// and the activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * Returns false, after a toast, only when AppUtils reports NETWORK_NONE; it returns true for
	 * every other network type.
	 */
	private boolean checkNetWork() {
		boolean flag = true;
		// NETWORK_NONE is treated as no connection.
		if (AppUtils.getNetworkType(this) == AppUtils.NETWORK_NONE) {
			ShowMessage.showToast(this, getResources().getString(R.string.network_not_available));
			flag = false;
		}
		return flag;
	}
	
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case USER_BANKINFO_JSON:
			// Only USER_BANKINFO_JSON is handled, and a payload that is not a MyBankInfo is
			// ignored.
			if(obj instanceof MyBankInfo){
				myBankInfo = (MyBankInfo) obj;
				setContent();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Maps a review-state code to how locked the form is. -1 makes it editable under the save
	 * label. 0 locks everything under the under-review label. 1 keeps the inputs locked but
	 * enables the button, whose click unlocks them. 2 hides the button and shows the check-result
	 * text. Any other value leaves the views unchanged.
	 */
	private void setEditstate(int state) {
		switch (state) {
		case -1:
			mUserCheckResult.setVisibility(View.GONE);
			mUserSave.setText("保存");
			mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
			mEtUserBankCard.setEnabled(true);
			mEtUserName.setEnabled(true);
			mEtUserPhone.setEnabled(true);
			mEtUserTif.setEnabled(true);
			mUserCheckResult.setVisibility(View.GONE);
			break;
		case 0:
			mUserSave.setText("审核中");
			mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
			mUserSave.setEnabled(false);
			mEtUserName.setEnabled(false);
			mEtUserPhone.setEnabled(false);
			mEtUserTif.setEnabled(false);
			mRlselectBank.setEnabled(false);
			mRlselectBankPlace.setEnabled(false);
			mEtUserName.setFocusable(false);
			mEtUserTif.setFocusable(false);
			mEtUserBankCard.setFocusable(false);
			mEtUserPhone.setFocusable(false);
			mEtUserBankCard.setEnabled(false);
			mUserCheckResult.setVisibility(View.GONE);
			break;
		case 1:
			mUserSave.setText("审核失败，点击修改");
			mUserSave.setEnabled(true);
			mUserSave.setBackgroundResource(R.drawable.save_bankinfo);
			mEtUserName.setEnabled(false);
			mEtUserTif.setEnabled(false);
			mEtUserBankCard.setEnabled(false);
			mEtUserPhone.setEnabled(false);
			mEtUserName.setFocusable(false);
			mEtUserTif.setFocusable(false);
			mEtUserBankCard.setFocusable(false);
			mEtUserPhone.setFocusable(false);
			mRlselectBank.setEnabled(true);
			mRlselectBankPlace.setEnabled(true);
			mUserCheckResult.setVisibility(View.GONE);
			break;
		case 2:
			mUserSave.setVisibility(View.GONE);
			mUserCheckResult.setVisibility(View.VISIBLE);
			mUserSave.setEnabled(false);
			mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
			mEtUserBankCard.setEnabled(false);
			mEtUserName.setEnabled(false);
			mEtUserPhone.setEnabled(false);
			mEtUserTif.setEnabled(false);
			mEtUserBankCard.setFocusable(false);
			mEtUserName.setFocusable(false);
			mEtUserPhone.setFocusable(false);
			mEtUserTif.setFocusable(false);
			mRlselectBank.setEnabled(false);
			mRlselectBankPlace.setEnabled(false);
			break;
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {

	}
	
	@Override
	public void getViews() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mRightModify = (TextView) findViewById(R.id.right_la);
		mEtUserName = (EditText) findViewById(R.id.et_username);
		mEtUserTif = (EditText) findViewById(R.id.et_usertif);
		mEtUserBankCard = (EditText) findViewById(R.id.et_userbankcard);
		mEtUserPhone = (EditText) findViewById(R.id.et_userphone);
		mRlselectBank = (RelativeLayout) findViewById(R.id.rl_selectbank);
		mRlselectBankPlace = (RelativeLayout) findViewById(R.id.rl_bankplace);
		mUserBankName = (TextView) findViewById(R.id.tv_userbankname);
		mUserBankPlace = (TextView) findViewById(R.id.tv_bankplace);
		mUserSave = (TextView) findViewById(R.id.tv_usersave);
		mUserCheckResult = (TextView) findViewById(R.id.tv_checkresult);
	}

	@Override
	public void setViews() {
		mTitleTv.setText("我的银行卡");
		mRightModify.setText("修改");
		mBackImg.setVisibility(View.VISIBLE);
		// The save button starts gray and disabled; setSaveState enables it once every field is
		// filled.
		mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
		mUserSave.setEnabled(false);
	}

	@Override
	public void setListeners() {
		// Click, focus and touch listeners go on the four edit texts and the two selector rows.
		// Text watchers also cover the two selection TextViews, so picking a bank or place
		// re-evaluates the button.
		mBackImg.setOnClickListener(this);
		mRlselectBank.setOnClickListener(this);
		mRlselectBankPlace.setOnClickListener(this);
		mUserSave.setOnClickListener(this);
		
		mEtUserName.setOnFocusChangeListener(this);
		mEtUserTif.setOnFocusChangeListener(this);
		mEtUserBankCard.setOnFocusChangeListener(this);
		mEtUserPhone.setOnFocusChangeListener(this);
		
		mEtUserName.setOnTouchListener(this);
		mEtUserTif.setOnTouchListener(this);
		mEtUserBankCard.setOnTouchListener(this);
		mEtUserPhone.setOnTouchListener(this);
		
		addTextWatch();
	}

	/**
	 * Every watcher only calls setSaveState after each change; the before and on-change hooks do
	 * nothing.
	 */
	private void addTextWatch() {
		mEtUserName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSaveState();
			}
		});
		
		mEtUserBankCard.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSaveState();
			}
		});
		
		mEtUserPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSaveState();
			}
		});
		
		mEtUserTif.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSaveState();
			}
		});
		
		mUserBankName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSaveState();
			}
		});
		
		mUserBankPlace.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSaveState();
			}
		});
		
	}

	/**
	 * Acts only while the button shows the save label, so the under-review and failed-review
	 * states are not overridden. It enables the button when neither selection text contains the
	 * placeholder and all four edits are non-empty; lengths are left to checkInfos. For example,
	 * with every edit filled but the bank still showing the placeholder, the button stays gray.
	 */
	private void setSaveState() {
		String userName = mEtUserName.getText().toString().trim();
		String userTif = mEtUserTif.getText().toString().trim();
		String userBankNumber = mEtUserBankCard.getText().toString().trim();
		String userPhone = mEtUserPhone.getText().toString().trim();
		String userBankName = mUserBankName.getText().toString().trim();
		String userBankPlace = mUserBankPlace.getText().toString().trim();
		if("保存".equals(mUserSave.getText().toString().trim())){
			if( !userBankPlace.contains("请选择") && !userBankName.contains("请选择") && 
					!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userTif) && !TextUtils.isEmpty(userBankNumber) 
						&& !TextUtils.isEmpty(userPhone)){
				mUserSave.setBackgroundResource(R.drawable.save_bankinfo);
				mUserSave.setEnabled(true);
			}else{
				mUserSave.setBackgroundResource(R.drawable.save_bankinfo_gray);
				mUserSave.setEnabled(false);
			}
		}
	}

	@Override
	public void loadDataEmpty() {
		// Records 1 under CURJUMP in the shared ConstantValues map before closing the screen.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
		finish();
	}

	@Override
	public void loadFailureNoNet() {
		
	}

	@Override
	public void loadFailure() {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// While the save label is shown, gaining focus on one of the four edits clears it. This
		// wipes prefilled values once the user taps in, and through the watcher it also disables
		// saving again.
		if("保存".equals(mUserSave.getText().toString().trim())){
			if(hasFocus){
				switch (v.getId()) {
				case R.id.et_username:
					mEtUserName.setText("");
					break;
				case R.id.et_usertif:
					mEtUserTif.setText("");
					break;
				case R.id.et_userbankcard:
					mEtUserBankCard.setText("");
					break;
				case R.id.et_userphone:
					mEtUserPhone.setText("");
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Restores touch focusability, which setEditstate can turn off, and requests focus on
		// every touch event. Android calls a touch listener only for enabled views, so disabled
		// fields are not refocused here.
		switch (v.getId()) {
		case R.id.et_username:
			mEtUserName.setFocusableInTouchMode(true);
			mEtUserName.requestFocus();
			break;
		case R.id.et_usertif:
			mEtUserTif.setFocusableInTouchMode(true);
			mEtUserTif.requestFocus();
			break;
		case R.id.et_userbankcard:
			mEtUserBankCard.setFocusableInTouchMode(true);
			mEtUserBankCard.requestFocus();
			break;
		case R.id.et_userphone:
			mEtUserPhone.setFocusableInTouchMode(true);
			mEtUserPhone.requestFocus();
			break;
		}
		// Returning false lets the EditText still handle the touch itself, for example placing the
		// cursor and opening the keyboard.
		return false;
	}

}
