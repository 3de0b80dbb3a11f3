/*
 * Lets the user edit one delivery address that arrives in the launching Intent and submit the
 * change to the server. On creation it reads the address, its list position and a source flag from
 * the extras. It then parses the bundled province/city/district XML, matches the address ids
 * against that tree and fills the form. Tapping the region row opens a bottom dialog with a wheel
 * picker, and its confirm button replaces the selected province, town and area. The save button
 * validates the fields, builds an edited ShoppingAddress and sends the modify request; the success
 * callback then either broadcasts the result or returns it to the caller, depending on the source
 * flag.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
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
import com.melnodex.utils.ShowProgressDialog;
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
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class DeliveryAddressModifyActivity extends BaseActivity implements InitViews, ApiRequestListener, View.OnClickListener {

    private static final String TAG = "DeliveryAddressModifyActivity";

    private CheckBox mBlnDefaultAddress;
    private Button mEditIv;
    private EditText mEtUesrname, mEtPhonenumber, mEtAddress, mEtPostcode;
    private LinearLayout mSelectDefaultLayout;
    private ImageView mBackImg;
    private TextView mTitleTv, tv_adressInfo;

    private ShoppingAddress shoppingAddress;// 传过来的收货地址
    private ShoppingAddress modifyAddress;// 编辑过的收货地址
    /**
     * Source flag from the "type" extra. onSuccess acts only on 2 (broadcast, then finish) and 1
     * (return the edited address, then finish); with any other value the screen stays open after a
     * successful save.
     */
    private int mRequestCode;
    /**
     * Filled from the form and the current region selection in modifyDeliveryAddress;
     * startModifyAddress sends these fields, so it depends on that method having set them first.
     */
    private String mAddressDefault, mName, mCode, mAddress, mPhone, mProviceName, mProviceId, mCityName, mCityId, mAreaName, mAreaId;
    private int modifyIndex;// 修改后地址的position

    /**
     * Current region selection: getAreaSection first sets it from the incoming address ids, and
     * the picker's confirm button replaces it later. mArea stays null when the address has no
     * matching district.
     */
    protected Province mProvince;
    private Area mArea;// 区
    private Town mTown;// 市
    /**
     * Created on the first showAddressDialog call; later calls show the same dialog and reuse the
     * same wheelAddress.
     */
    private AlertDialog dateDialog;
    private WheelAddress wheelAddress;
    private LinearLayout ll_adressInfo;
    /**
     * Province tree parsed from R.xml.address by loadCountry; it stays null if parsing throws.
     */
    private AddressList<Province> mProvinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_delivery_address_edit);
        getViews();
        setViews();
        setListeners();
        // loadCountry must run before initAddrData because getAreaSection searches mProvinces.
        // getViews must also come first, since it reads shoppingAddress from the extras.
        loadCountry();
        initAddrData();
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

        mSelectDefaultLayout = (LinearLayout) findViewById(R.id.ll_select_default);
        
        ll_adressInfo = (LinearLayout) findViewById(R.id.ll_adressInfo);
        tv_adressInfo = (TextView) findViewById(R.id.tv_adressInfo);

        // 获取传过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            // Extras read here: "address" is the ShoppingAddress to edit, "id" is its list
            // position and "type" is the source flag.
            shoppingAddress = (ShoppingAddress) intent.getExtras().get("address");
            modifyIndex = intent.getExtras().getInt("id");// 该收货地址的position
            mRequestCode = intent.getExtras().getInt("type");// 收货地址来源标识
            LogUtil.e(TAG, "shoppingAddress=" + shoppingAddress + ",position=" + modifyIndex);
        }
    }

    @Override
    public void setViews() {
        mTitleTv.setText("修改收货地址");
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

    private void initAddrData() {
        // Region objects are resolved first. The form text is then filled from the incoming
        // address's own name fields, not from the matched objects.
        getAreaSection();
        String name, mobilephone, address, strCode, address_default, provice_name, city_name, area_name, tv_adressInfoStr;
        name = shoppingAddress.getUsername();
        mobilephone = shoppingAddress.getMobilephone();
        address = shoppingAddress.getAddress();
        strCode = shoppingAddress.getCode();
        address_default = shoppingAddress.getAddress_default();
        provice_name = shoppingAddress.getProvice_name();
        city_name = shoppingAddress.getCity_name();
        // The city names "市辖区" and "县" are left out of the displayed region. For example, province
        // "北京市", city "市辖区" and area "东城区" display as "北京市东城区".
        if("市辖区".equals(city_name) || "县".equals(city_name)){
            city_name = "";
        }
        area_name = shoppingAddress.getArea_name();
        tv_adressInfoStr = provice_name + city_name + area_name;
        mEtUesrname.setText(name);
        mEtPhonenumber.setText(mobilephone);
        mEtAddress.setText(address);
        mEtPostcode.setText(strCode);
        // A value of "1" checks the box; any other value, null included, leaves it unchecked.
        mBlnDefaultAddress.setChecked("1".equals(address_default) ? true : false);
        tv_adressInfo.setText(tv_adressInfoStr);
    }

    /**
     * 在本地省市区数据中查找传入地址对应的省、市、区
     */
    private void getAreaSection() {
        // Linear search by id: first the province, then the town within that province, then the
        // area within that town. After each loop breaks, its index points at the matched entry,
        // and the get that follows uses that index.
        int i, j;
        for(j = 0; j < mProvinces.size(); j++){
            Province province = mProvinces.get(j);
            if(shoppingAddress.getProvice().equals(province.getId())){
                mProvince = province;
                break;
            }
        }
        Province province = mProvinces.get(j);
        for(i = 0; i < province.getTowns().size(); i++){
            if(shoppingAddress.getCity().equals(province.getTowns().get(i).getId())){
                mTown = province.getTowns().get(i);
                break;
            }
        }
        Town town = province.getTowns().get(i);
        // The area loop stops at once with mArea set to null when the address has no town id. If
        // the town has no area list, the loop is skipped and mArea keeps its previous value.
        for(i = 0; town.getAreas() != null && i < town.getAreas().size() ; i++){
            if(shoppingAddress.getTown() == null){
                mArea = null;
                break;
            }
            else if(shoppingAddress.getTown().equals(town.getAreas().get(i).getId())){
                mArea = town.getAreas().get(i);
                break;
            }
        }
    }
    
    private void loadCountry() {

        CountryParser parser = new CountryParser();
        try {
            // Parse errors are only printed, so after a failure mProvinces stays null.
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
     * 
     * 功能：请求服务器修改收货地址
     */
    private void modifyDeliveryAddress() {
        AppUtils.hideSoftKeybord(this);
        boolean isNetwork = AppUtils.isNetworkAvailable(this);
        if (!isNetwork) {
            Toast.makeText(this, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        } else {
            // 提交服务器
            mAddressDefault = mBlnDefaultAddress.isChecked() ? "1" : "0";
            mName = mEtUesrname.getText().toString().trim();
            
            mProviceName = mProvince.getName();
            mProviceId = mProvince.getId();
            mCityName = mTown.getName();
            mCityId = mTown.getId();
            // The district is optional; without one, both its name and its id are sent as empty
            // strings.
            if(mArea != null){
                mAreaName = mArea.getName();
                mAreaId = mArea.getId();
            }
            else{
                mAreaName = "";
                mAreaId = "";
            }
            mCode = mEtPostcode.getText().toString().trim();
            mAddress = mEtAddress.getText().toString().trim();
            // The edited copy built next comes before validation. It keeps the original id, owner
            // id and three phone fields, and otherwise holds exactly the values passed to
            // startModifyAddress.
            mPhone = mEtPhonenumber.getText().toString().trim();

            // 参数传完后，实例化修改好的收货地址
            
            modifyAddress = new ShoppingAddress(shoppingAddress.getId(), shoppingAddress.getU_id(), mName, mProviceId, mCityId, mAreaId, mAddress, mCode, shoppingAddress.getPhone1(),
                    shoppingAddress.getPhone2(), shoppingAddress.getPhone3(), mPhone, mProviceName, mCityName, mAreaName, mAddressDefault);

            LogUtil.e(TAG, "modify addressDefaul=" + mAddressDefault);

            // 判断是否为空
            if (mName == null || mCode == null || mAddress == null || mPhone == null || "".equals(mName) || "".equals(mCode) || "".equals(mAddress) || "".equals(mPhone)) {

                Toast.makeText(this, "请填写完整再提交！", Toast.LENGTH_SHORT).show();
            } else {
                // Checks run in this order and the first failure shows its toast: name of at least
                // 2 characters, phone of at least 7, postcode of at least 6, address of at least
                // 5, and a name that is not all digits. For example, the name "12345" passes the
                // length check but fails the last one.
                if (mName.length() < 2) {
                    Toast.makeText(this, "用户名至少两个字", Toast.LENGTH_SHORT).show();
                } else if (mPhone.length() < 7) {
                    Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
                } else if (mCode.length() < 6) {
                    Toast.makeText(this, "请输入正确的邮政编码", Toast.LENGTH_SHORT).show();
                } else if (mAddress.length() < 5) {
                    Toast.makeText(this, "地址长度不能少于5个字", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isDigitsOnly(mName)) {
                    Toast.makeText(this, "姓名不可为纯数字", Toast.LENGTH_SHORT).show();
                } else {
                    // 校验成功,提交请求
                    LogUtils.d("校验成功，开始提交添加地址请求");
                    // This progress dialog is closed in onSuccess or onError for
                    // MODIFY_ADDRESS_JSON.
                    ShowProgressDialog.ShowProgressOn(this, "提示", "正在提交数据");
                    startModifyAddress();
                }
            }
        }

    }

    private void startModifyAddress() {
        // Sends the user id and address id of the original record with the edited fields. This
        // activity is the listener, so the outcome comes back through its onSuccess or onError.
        AppApi.modifyAddress(this, // context
                this, // listener
                shoppingAddress.getU_id(), // uid
                mProviceId, // 省的ID
                mCityId, // 市的ID
                mAreaId, // 区的ID
                mName, // name
                mAddress, // address
                mCode, // code
                mPhone, // phone
                mAddressDefault, // address_default
                shoppingAddress.getId() // id
                );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_adressInfo:
            showAddressDialog();
            break;
        case R.id.ll_select_default:// 设为默认收货地址
            RecordUtils.onEvent(this, R.string.td_delivery_address_set_default);
            clickCheckBox();
            break;
        case R.id.iv_edit:
            modifyDeliveryAddress();
            break;
        case R.id.back_img:
            finish();
            AppUtils.hideSoftKeybord(this);
            break;

        // tv_cancel and tv_confirm belong to the dialog built in showAddressDialog, which
        // registers this activity as their click listener.
        case R.id.tv_cancel:
            dateDialog.dismiss();
            break;
        case R.id.tv_confirm:
            
            // Copies the wheel's current selection into the region fields used by the next save.
            // Like initAddrData, the display leaves out the city names "市辖区" and "县".
            mProvince = wheelAddress.getProvince();
            mTown = wheelAddress.getTown();
            mArea = wheelAddress.getArea();
            String showAddr = mProvince.getName() + ("市辖区".equals(mTown.getName()) || "县".equals(mTown.getName()) ? "" : mTown.getName()) + mArea.getName();
            tv_adressInfo.setText(showAddr);
            dateDialog.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Tapping anywhere on the row toggles the checkbox.
     */
    private void clickCheckBox() {
        mBlnDefaultAddress.setChecked(mBlnDefaultAddress.isChecked() ? false : true);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {

        case MODIFY_ADDRESS_JSON:
            LogUtil.e(TAG, "修改成功！");
            // 取消进度对话框
            ShowProgressDialog.ShowProgressOff();

            // 这里根据收货地址来源标识
            if (mRequestCode == 2) {// 标识是从订单请求跳转过来的，传递消息给订单,并非需要实例化

                // 数据更新 同时选择该条地址
                Intent intent = new Intent();
                // Source 2: the edited address is broadcast with the ORDERDELIVERY action, the
                // same action the address switch screen uses. The screen then finishes with
                // RESULT_CANCELED and a result that carries only the type.
                intent.putExtra("type", mRequestCode);
                intent.putExtra("address", modifyAddress);
                intent.setAction("com.welrolio.groupurchasing.ORDERDELIVERY");
                sendBroadcast(intent);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("type", mRequestCode);
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            } else if (mRequestCode == 1) {// 标识是从收货地址请求跳转过来的，并非订单跳转的，需要实例化 该对象并传递

                // 修改收货地址，回传新数据
                LogUtil.e(TAG, "modifyAddress==" + modifyAddress + "position=" + modifyIndex);
                // Source 1: the mobile number is copied onto the original object. The edited
                // address is returned together with its list position under "id", the same key it
                // arrived with.
                String mobilephone = modifyAddress.getMobilephone();
                shoppingAddress.setMobilephone(mobilephone);
                Intent intent = new Intent();
                intent.putExtra("type", mRequestCode);
                intent.putExtra("address", modifyAddress);
                intent.putExtra("id", modifyIndex);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {

        case MODIFY_ADDRESS_JSON: // 修改收货地址
            // 取消进度对话框
            ShowProgressDialog.ShowProgressOff();
            // A ResponseErrorMessage shows the server's message; any other status shows the
            // network-unavailable text.
            if (statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
                if (responseErrorMessage != null) {
                    ShowMessage.ShowToast(mContext, responseErrorMessage.getMessage());
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void showAddressDialog() {
        // The dialog is built on the first call: its buttons are wired to this activity and the
        // wheel picker is fed mProvinces. The window is sized and its content set after show();
        // later calls only show it again.
        if (dateDialog == null) {
			dateDialog = new AlertDialog.Builder(this).create();
			View dialog = LayoutInflater.from(this).inflate(R.layout.address_dialog, null);
			dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
			dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
			LinearLayout timePicker1 = (LinearLayout) dialog.findViewById(R.id.timePicker1);
			wheelAddress = new WheelAddress(this, timePicker1);
			wheelAddress.setmProvinces(mProvinces);
			wheelAddress.initDateTimePicker();
			
			Window window = dateDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.bottom_dialog);
			dateDialog.show();
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setContentView(dialog);
		} else {
			dateDialog.show();
		}
    }
}
