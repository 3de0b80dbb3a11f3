/*
 * Collects a new delivery address from a form and a province/city/district wheel picker, checks
 * it, and sends it to the server. onCreate binds the views and wires the clicks. It then parses
 * the bundled region XML into mProvinces, which the picker dialog reads when it is first opened. A
 * throttled save tap runs addAddress, whose field snapshots onSuccess reuses later. The "type"
 * extra read at launch decides whether a saved address is broadcast (2) or returned as an activity
 * result (1).
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.vo.AddressList;
import com.melnodex.vo.Area;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;
import com.melnodex.widget.adr.WheelAddress;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.utils.CountryParser;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 添加收货地址页面
 */
public class DeliveryAddressAddActivity extends BaseActivity implements InitViews,ApiRequestListener,View.OnClickListener{
    
    /** 返回码 */
    public static final int RESULT_CODE = 3;
    private static final String TAG = "DeliveryAddressAddActivity";
    private TextView mTitleTv;
    private ImageView mBackImg;
    private Button mEditIv;// 保存按钮
    private EditText mEtUesrname, mEtPhonenumber, mEtAddress, mEtPostcode;
    private CheckBox mBlnDefaultAddress;
    /**
     * Read from the "type" extra. In onSuccess, 2 broadcasts the saved address, 1 returns it
     * through setResult, and any other value only logs.
     */
    private int mRequestCode;// 请求码（跳转到结算页面传结果用）
    
    /**
     * Snapshots of the form taken in addAddress. onSuccess copies mAddress and the region names
     * into the returned address, so these must still hold the submitted values when the reply
     * arrives.
     */
    private String mAddressDefault, mName, mAddress, mCode, mPhone;
    /** 点击事件连续时间监听 间隔5秒不取消请求网络 */
    private long mSpendTime, mLastTime;
    private LinearLayout mSelectDefaultLayout;
    /** 上下文 */
    private Context mContext;
    /** 地址堆*/
    protected Province mProvince;
    /** 省 */
    private String mProviceName;// 省的名称
    private String mProviceId;// 省的id
    /** 市 */
    private String mCityName;
    private String mCityId;
    /** 区 */
    private String mAreaName;
    private String mAreaId;
    /**
     * Built once by showAddressDialog and reused after that, so later openings show the same wheel
     * instead of a new one.
     */
    private AlertDialog dateDialog;
    private WheelAddress wheelAddress;
    private TextView tv_adressInfo;
    private LinearLayout ll_adressInfo;
    /**
     * Region tree parsed in loadCountry. It stays null if parsing throws, and it is handed to the
     * picker when the dialog is first built.
     */
    private AddressList<Province> mProvinces;
    /**
     * mTown and mArea, together with mProvince, hold the picker's last confirmed choice. They stay
     * null until the user taps confirm, and addAddress rejects a save while any of them is null.
     */
    private Town mTown;
    private Area mArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the window feature request before setContentView, so this call has to
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_delivery_address_edit);
        mContext = this;
        getViews();
        setViews();
        setListeners();
        // Region data is parsed on the UI thread here, before the picker can be opened.
        loadCountry();
    }
    
    @Override
    public void getViews() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        mEditIv = (Button) findViewById(R.id.iv_edit);
        mEtUesrname = (EditText) findViewById(R.id.name);
        mEtPhonenumber = (EditText) findViewById(R.id.phone);
        mEtAddress = (EditText) findViewById(R.id.address);
        mEtPostcode = (EditText) findViewById(R.id.code);
        mBlnDefaultAddress = (CheckBox) findViewById(R.id.cb_select_item);
        ll_adressInfo = (LinearLayout) findViewById(R.id.ll_adressInfo);
        tv_adressInfo = (TextView) findViewById(R.id.tv_adressInfo);
        mSelectDefaultLayout = (LinearLayout) findViewById(R.id.ll_select_default);
        
        // 获取请求码信息
        Intent intent = getIntent();
        if (intent != null) {
            // getInt returns 0 when the bundle has no "type" key, and onSuccess treats 0 as an
            // unknown mode.
            mRequestCode = intent.getExtras().getInt("type");
        }
        
    }

    @Override
    public void setViews() {
        mTitleTv.setText("编辑收货地址");
        mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.icon_back);
    }

    @Override
    public void setListeners() {
        mSelectDefaultLayout.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mEditIv.setOnClickListener(this);
        ll_adressInfo.setOnClickListener(this);
    }
    
    /**
     * 加载本地省市区数据
     * */
    private void loadCountry() {
        CountryParser parser = new CountryParser();
        try {
            // If any of the caught exceptions is thrown, mProvinces keeps its previous value (null
            // on first load) and only the stack trace is printed.
            mProvinces = parser.parseInner(getResources().getXml(R.xml.address));
            if (mProvinces != null && mProvinces.size() > 0) {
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
     * 添加收货地址(先检查网络，保存之前进行非空验证)
     */
    private void addAddress() {
       
        // The keyboard is hidden before anything else, so it closes even when the network check or
        // validation stops the save.
        AppUtils.hideSoftKeybord(this);
        
        // Without a network the method returns here before reading any field, and it shows no
        // toast of its own.
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        // 获取默认地址状态
        mAddressDefault = mBlnDefaultAddress.isChecked() ? "1" : "0";
        // 获取收货人姓名
        mName = mEtUesrname.getText().toString().trim();
        // 获取省 城市 区 邮政编码
        mProviceName = mProvince != null ? mProvince.getName() : "";
        // An unpicked level yields empty strings, but the check below rejects a null province,
        // city or district, so empty ids are never submitted.
        mProviceId = mProvince != null ? mProvince.getId() : "";
        
        mCityName = mTown != null ? mTown.getName() : "";
        mCityId = mTown != null ? mTown.getId() : "";
        
        mAreaName = mArea != null ? mArea.getName() : "";
        mAreaId = mArea != null ? mArea.getId():"";
        mCode = mEtPostcode.getText().toString().trim();
        // 获取地址信息
        mAddress = mEtAddress.getText().toString().trim();
        // 获取收货人电话
        mPhone = mEtPhonenumber.getText().toString().trim();
        
        // The first check that fails shows its toast and returns.
        if (mName == null || mCode == null || mAddress == null || mPhone == null
                || "".equals(mName) || "".equals(mCode) || "".equals(mAddress)
                || "".equals(mPhone) || mProvince == null || mTown == null || mArea == null) {
            Toast.makeText(this, "请填写完整再提交！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length checks run on trimmed text. For example, the name "A" fails here, while a
        // two-character name passes.
        if (mName.length() < 2) {
            Toast.makeText(this, "用户名至少两个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPhone.length() < 7) {
            Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCode.length() < 6) {
            Toast.makeText(this, "请输入正确的邮政编码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAddress.length() < 5) {
            Toast.makeText(this, "地址长度不能少于5个字", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check runs after the length checks, so a name such as "12345" passes the
        // two-character minimum and is rejected only here.
        if (TextUtils.isDigitsOnly(mName)) {
            Toast.makeText(this, "姓名不可为纯数字", Toast.LENGTH_SHORT).show();
            return;
        }
        
        LogUtils.d("校验成功，开始提交添加地址请求");
        
        // 如果验证通过继续开始请求网络
        startAddAddress();

    }
    
    /**
     * 开启添加收货地址的网络请求
     */
    private void startAddAddress() {
        String uid = mSession.getUid();
        // The button stays unclickable until onSuccess or onError makes it clickable again, so
        // taps are ignored while a request is pending.
        mEditIv.setClickable(false);
        AppApi.addAddress(this, this, uid, mProviceId, mCityId, mAreaId, mName, 
              mAddress, mCode, mPhone, mAddressDefault);
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.ll_adressInfo:
	    	 showAddressDialog();
	    	break;
		case R.id.ll_select_default:
            clickCheckBox();
            break;
        case R.id.iv_edit:
            // 连续点击处理
            long currentTime = System.currentTimeMillis();
            // The first tap submits and stamps mLastTime, which makes mSpendTime 0 below, so it
            // does not submit twice. Later taps submit only when at least 5000 ms have passed
            // since the last accepted tap. For example, taps at 1000, 4000 and 7000 ms submit at
            // 1000 and 7000. A tap that fails validation still starts the wait.
            if (mLastTime == 0) {
                addAddress();
                mLastTime = currentTime;
            }
            mSpendTime = currentTime - mLastTime;
            if (mSpendTime >= 5000) {
                addAddress();
                mLastTime = currentTime;
            }
            break;
        case R.id.back_img:
            finish();
            AppUtils.hideSoftKeybord(this);
            break;
        case R.id.tv_cancel:
            dateDialog.dismiss();
            break;
        case R.id.tv_confirm:
            // The wheel's current province, city and district become the confirmed choice that
            // addAddress reads.
            mProvince = wheelAddress.getProvince();
            mTown = wheelAddress.getTown();
            mArea = wheelAddress.getArea();
            // The city part is left out when its name is 市辖区 or 县. For example, province 北京市 with
            // city 市辖区 and area 东城区 shows as 北京市东城区.
            String showAddr = mProvince.getName()+(("市辖区".equals(mTown.getName()) || "县".equals(mTown.getName())) ? "" : mTown.getName())+mArea.getName();
            tv_adressInfo.setText(showAddr);
            dateDialog.dismiss();
            break;
		default:
			break;
		}
    }
    
    /**
     * checkbox多选框的点击
     */
    private void clickCheckBox() {
        // Toggles the box, so a tap anywhere on the row flips the default flag.
        mBlnDefaultAddress.setChecked(!mBlnDefaultAddress.isChecked());
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case ADD_ADDRESS_JSON:
                // Makes the save button clickable again, undoing the lock set in startAddAddress.
                mEditIv.setClickable(true);
                // Mode 2 broadcasts the server's address object with a custom action and closes
                // without setting a result.
                if (mRequestCode == 2) {
                    // 保存成功后退出传数据过去
                    Intent intent = new Intent();
                    intent.putExtra("address", (ShoppingAddress) obj);
                    intent.setAction("com.welrolio.groupurchasing.ORDERDELIVERY");
                    sendBroadcast(intent);
                    finish();
                } else if (mRequestCode == 1) {
                    ShowMessage.showToast(this, "添加地址成功");
                    // 保存成功后回传地址数据
                    
                    // 获取得到的Mobilephone
                    String mobilephone = ((ShoppingAddress) obj).getMobilephone();
                    (((ShoppingAddress) obj)).setMobilephone(mobilephone);
                    
                    // 收货地址
                    (((ShoppingAddress) obj)).setAddress(mAddress);
                    
                    // 省 市 区
                    (((ShoppingAddress) obj)).setProvice_name(mProviceName);
                    (((ShoppingAddress) obj)).setCity_name(mCityName);
                    (((ShoppingAddress) obj)).setArea_name(mAreaName);
                    
                    // 获取收货地址id(主要是该id)
                    ((ShoppingAddress) obj).setId(((ShoppingAddress) obj).getId());
                    
                    // 执行结束请求码是1
                    Intent intent = new Intent();
                    // Before this, the reply object is filled with the submitted address text and
                    // the province, city and district names from the addAddress snapshots. It is
                    // then returned with result code 1.
                    intent.putExtra("address", ((ShoppingAddress) obj));
                    LogUtil.e(TAG, "address=" + ((ShoppingAddress) obj));
                    DeliveryAddressAddActivity.this.setResult(1, intent);
                    finish();
                } else {
                    LogUtil.e(TAG, "非法请求");
                }
                LogUtil.e(TAG, "添加成功,mRequestType = " + mRequestCode);
                break;
            default:
                break;
        }
    }
    

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // The button is made clickable again for every action before the switch, so the user can
        // retry after any failure.
        mEditIv.setClickable(true);
        switch (method) {
            case ADD_ADDRESS_JSON:
                // A ResponseErrorMessage shows the server's message. Any other error object falls
                // through to the generic network toast.
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage mResult = (ResponseErrorMessage)statusCode;
                    if (null != mResult) {
                        ShowMessage.ShowToast(mContext, mResult.getMessage());
                    }
                    break;
                }
                Toast.makeText(this, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示地址选择器
     */
    private void showAddressDialog() {
        // The dialog and wheel are created only on the first call, so mProvinces is handed to the
        // wheel just once. Later calls only show the dialog again.
        if (dateDialog == null) {
            dateDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.address_dialog, null);
            view.findViewById(R.id.tv_confirm).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            LinearLayout timePickerView = (LinearLayout) view.findViewById(R.id.timePicker1);
            wheelAddress = new WheelAddress(this, timePickerView);
            wheelAddress.setmProvinces(mProvinces);
            wheelAddress.initDateTimePicker();
            Window window = dateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog);
            // The dialog is shown first. Only then is its window widened to match the parent and
            // its content replaced with the inflated picker view.
            dateDialog.show();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setContentView(view);
        } else {
            dateDialog.show();
        }
    }
    
}
