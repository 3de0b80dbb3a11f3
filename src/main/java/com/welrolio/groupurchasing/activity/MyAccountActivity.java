/*
 * Shows and edits the signed-in user's account details: avatar, username, nickname, gender,
 * birthday, phone binding, level badge, bank card row, QR row and logout. onCreate may open a
 * permission screen, then binds views and registers this activity as the click handler for every
 * row. Each onResume clears the cached profile and, after 500 ms, requests the profile and bank
 * info with this activity as listener; onSuccess fills the views through setData and switchTpye.
 * Clicks go through one onClick switch to sub-screens, bottom dialogs or the avatar flow (camera
 * or gallery, crop, JPEG re-encode, upload), which passes the working image path along in
 * mCurrentPicUrl.
 */
package com.welrolio.groupurchasing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgress;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.timer.WheelMain;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.core.UploadRequestListener;
import com.welrolio.groupurchasing.entity.ExtendProfile;
import com.welrolio.groupurchasing.entity.LevelInfo;
import com.welrolio.groupurchasing.entity.MyBankInfo;
import com.welrolio.groupurchasing.entity.Profile;
import com.welrolio.groupurchasing.entity.UserUploadImg;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PhotoUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.CircleImageView;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.WelrolioSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as its own view binder, API callback and click listener, so every request and every
 * registered view reports back into the methods below.
 */
public class MyAccountActivity extends BaseActivity implements InitViews,
        ApiRequestListener, OnClickListener {
    private static final String TAG = "MyAccountActivity";
    private ImageView mBackImg;
    private TextView mTitleTv;
    /**
     * Its permissionSet result decides the flow: when it returns true the code opens a permission
     * screen instead of going on directly.
     */
    protected CheckPermission checkPermission;
    private TextView tv_modify_pcode_state;
    /**
     * Read from the session once in onCreate; a non-empty value makes setData switch the page into
     * union-login mode.
     */
    private String unionLoginName;
    private RelativeLayout rl_modify_pcode;
    private PictureUtils pictureUtils;
    private RelativeLayout rl_modify_pwd;
    private TextView tv_state_pwd;
    /**
     * Outside union login, "0" locks the username row and hides its edit arrow; any other value,
     * null included, enables editing.
     */
    private String is_edit_name;
    private TextView tv_bind_phone;
    private ImageView iv_manage_username;
    private View timePicker1;
    private TextView tv_nickName_state;
    private TextView tv_bind_phone_num;
    private TextView tv_bind_phone_state;
    private RelativeLayout rl_bind_mobile;
    private RelativeLayout rl_manage_date;
    private RelativeLayout rl_manage_sex;
    private TextView tv_manage_date;
    private TextView tv_manage_sex;
    private RelativeLayout rl_manage_username;
    private TextView tv_manage_username;
    private TextView tv_manage_username_state;
    private RelativeLayout rl_manage_address;
    private RelativeLayout rl_mananger_level;
    private Button bt_login_out;
    private LinearLayout epurse_la;
    private ImageView lg_rank_la;
    private RelativeLayout mMyQuickMark;
    /**
     * Built on first use by showCamearDialog and reused afterwards, so its buttons keep pointing
     * at this activity's onClick.
     */
    private AlertDialog cameraDialog;
    private AlertDialog dateDialog;
    /**
     * Set to null on every resume and after some sub-screen results, then replaced by the
     * GET_PROFILE_JSON response; setData reads it without a null check.
     */
    private Profile profile;
    private LinearLayout rl_manager_nick;
    private TextView tv_nickName;
    Dialog dialog;
    private RelativeLayout rl_touxiang;
    private Context context;
    private CircleImageView mIvUser;
    private UserUploadImg mImgMe;
    private UserUploadImg mUserImg;
    /**
     * Null until showDateDialog first runs; handleTimerSure reads the selected date from it.
     */
    private WheelMain wheelMain;
    /**
     * mBalance, tixian_money and record are copied from the profile in setData and passed as
     * extras to the withdraw screen.
     */
    private String epurse;
    private String mBalance;
    private String tixian_money;
    private String record;
    private ExtendProfile result;
    private RelativeLayout mRlBankCard;
    private TextView mGotoMybank;

    /**
     * Indexed by the numeric level from LevelInfo: seven entries, so valid levels are 0 to 6, and
     * level "4" shows level_4.
     */
    private int[] levels = new int[]{R.drawable.level_0, R.drawable.level_1,
            R.drawable.level_2, R.drawable.level_3, R.drawable.level_4,
            R.drawable.level_5, R.drawable.level_6};

    private String username;
    private MyBankInfo myBankInfo;
    /**
     * Becomes true in setData when unionLoginName is non-empty; shown code never sets it back to
     * false.
     */
    private boolean isUnionLogin = false;
    protected static final int SET_BIND_BTN_STATUS = 0;
    /**
     * Runs on the thread that built the activity; its only message re-enables the phone-binding
     * row that setBindBtnStatus(false) disabled three seconds earlier.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgType = msg.what;
            switch (msgType) {
                case SET_BIND_BTN_STATUS:
                    setBindBtnStatus(true);
                    break;
            }
        }
    };
    /**
     * status and message come from the profile's oauth map; for union logins status "1" leads to
     * account completion, "2" to a toast plus phone binding, "3" locks the username.
     */
    private String status;
    private String message;
    /**
     * Set after the nickname screen returns OK so that the next setData keeps the nickname text
     * written there; setData clears it again after one use.
     */
    private boolean isResume = false;
    /**
     * getViews must run before setViews and setListeners, since both use the views it looks up;
     * setLogin(true) marks the session as logged in on every creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_my_account_manage);
        checkPermission = CheckPermission.getInstance(this);
        // A true result opens PermissionActivity with request code 1; onActivityResult also
        // handles that code as a captured photo, under its RESULT_OK and path checks.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
            startPermissionActivity();
        }
        pictureUtils = PictureUtils.getInstance(this);
        mSession.setLogin(true);
        unionLoginName = mSession.getUnion_login_name();
        context = this;
        getViews();
        setViews();
        setListeners();
    }
	

    // 读取SDcard或者取相机的权限
    protected void startPermissionActivity() {
        // Each launcher below uses its own request code so onActivityResult can tell which action
        // to resume.
        PermissionActivity.startActivityForResult(this,
                PERMISSION_REQUEST_CODE, ConstantValues.PERMISSION_COMMENT);
    }

    // 取相机的权限
    protected void startCameraPermissionActivity() {
        // Code 542 comes back to onActivityResult, which starts the camera when the result is
        // RESULT_CANCELED.
        PermissionActivity.startActivityForResult(this,
                PERMISSION_CAMREA_REQUEST_CODE, Manifest.permission.CAMERA);
    }

    // 读取SDcard的权限
    protected void startStroePermissionActivity() {
        // Code 543 comes back to onActivityResult, which opens the gallery picker when the result
        // is RESULT_CANCELED.
        PermissionActivity.startActivityForResult(this,
                PERMISSION_SDCARD_REQUEST_CODE, ConstantValues.PERMISSION_STORAGE);
    }
    /**
     * Runs on first start and on every return from a sub-screen, so profile and bank data are
     * reloaded each time the page becomes visible.
     */
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        profile = null;
        // The load is posted 500 ms later on a new main-thread Handler rather than started inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                profile();
            }
        }, 500);
    }


    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * Sends two requests at once behind one progress dialog; whichever answer comes first hides it
     * in onSuccess or onError.
     */
    protected void profile() {
        ShowProgressDialog.ShowProgressOn(this, "", "正在加载...", false);
        // The login-type flag sent is "0" when the session has no login type (null or empty) and
        // "1" otherwise, e.g. any stored type gives "1".
        String s = TextUtils.isEmpty(mSession.getLoginType()) ? "0" : "1";
        AppApi.getProfile(context, this, mSession.getUid(),s);
        AppApi.getMyBankInfo(this, this, mSession.getUid());
    }

    @Override
    public void getViews() {
        // mSession is assigned here as well, before the views are looked up.
        mSession = Session.get(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);

        tv_state_pwd = (TextView) findViewById(R.id.tv_state_pwd);
        rl_modify_pwd = (RelativeLayout) findViewById(R.id.rl_modify_pwd);
        rl_modify_pcode = (RelativeLayout) findViewById(R.id.rl_modify_pcode);
        tv_modify_pcode_state = (TextView) findViewById(R.id.tv_modify_pcode_state);
        rl_bind_mobile = (RelativeLayout) findViewById(R.id.rl_bind_mobile);

        rl_manage_sex = (RelativeLayout) findViewById(R.id.rl_manage_sex);
        tv_manage_sex = (TextView) findViewById(R.id.tv_manage_sex);

        rl_manage_username = (RelativeLayout) findViewById(R.id.rl_manage_username);
        tv_manage_username = (TextView) findViewById(R.id.tv_manage_username);
        iv_manage_username = (ImageView) findViewById(R.id.iv_manage_username);
        tv_manage_username_state = (TextView) findViewById(R.id.tv_manage_username_state);

        tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        tv_bind_phone_num = (TextView) findViewById(R.id.tv_bind_phone_num);
        tv_bind_phone_state = (TextView) findViewById(R.id.tv_bind_phone_state);


        rl_manage_address = (RelativeLayout) findViewById(R.id.rl_manage_address);
        bt_login_out = (Button) findViewById(R.id.bt_login_out);

        epurse_la = (LinearLayout) findViewById(R.id.epurse_la);
        mMyQuickMark = (RelativeLayout) findViewById(R.id.rl_quickmark);
        lg_rank_la = (ImageView) findViewById(R.id.iv_manage_level);
        tv_manage_date = (TextView) findViewById(R.id.tv_manage_date);

        rl_manage_date = (RelativeLayout) findViewById(R.id.rl_manage_date);
        rl_mananger_level = (RelativeLayout) findViewById(R.id.rl_manage_level);

        tv_nickName_state = (TextView) findViewById(R.id.tv_manage_nickname_state);
        tv_nickName = (TextView) findViewById(R.id.tv_nickname);
        rl_manager_nick = (LinearLayout) findViewById(R.id.rl_manage_nickname);
        mIvUser = (CircleImageView) findViewById(R.id.iv_user);

        mRlBankCard = (RelativeLayout) findViewById(R.id.rl_manage_bank);// 设置我的银行卡
        rl_touxiang = (RelativeLayout) findViewById(R.id.rl_touxiang);
        mGotoMybank = (TextView) findViewById(R.id.tv_manage_bank);
    }


    public void setViews() {
        mTitleTv.setText("个人中心");
        mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);

    }

    /**
     * Path of the image in progress: camera target, then crop output, then the re-encoded JPEG;
     * the upload callbacks reset it to null.
     */
    private String mCurrentPicUrl = null;

    /**
     * 对页面内容进行设置
     */
    private void setData() {
        // Called only from onSuccess after profile passed its null check; every label below is
        // rebuilt from that one profile object.
        String safe = null;// 支付密码
        String gender = null;// 性别
        String birth = null;// 生日
        String nickname = null;// 昵称
        String pic = null;// 头像

        // Only the password label is overwritten here for union logins; isUnionLogin also changes
        // how editNameByFlag and onClick treat the username and password rows.
        if (!TextUtils.isEmpty(unionLoginName)) {
            isUnionLogin = true;
            tv_state_pwd.setText("未设置");
        }
        showUserGrade();

        // Cached in fields because the withdraw intent in onClick reads them after this method
        // returns.
        epurse = profile.getIs_user_epurse();// 是否开启了提现功能
        mBalance = profile.getMoney();
        tixian_money = profile.getTixian_money();
        record = profile.getHas_tixian_record();

        username = profile.getUser_id();
        safe = profile.getSafe();
        gender = profile.getGender();
        birth = profile.getBirth();
        nickname = profile.getReal_name();
        is_edit_name = profile.getIs_edit_name();
        pic = profile.getPic();
        // With no oauth map, status and message keep whatever values an earlier profile left in
        // them.
        HashMap<String, String> oauth = profile.getOauth();
        if (oauth != null) {
            status = oauth.get("status");
            message = oauth.get("message");
        }
        // A null or empty QR flag leaves the row's visibility as it was; "1" shows it, any other
        // value hides it.
        if (profile.getIs_user_qr() != null && !"".equals(profile.getIs_user_qr())) {
            if ("1".equals(profile.getIs_user_qr())) {// 是否添加我的二维码
                mMyQuickMark.setVisibility(View.VISIBLE);
            } else {
                mMyQuickMark.setVisibility(View.GONE);
            }
        }
        // Must follow the assignments above, since it reads username, is_edit_name and status.
        editNameByFlag();
        // Skipped once after the nickname screen returned OK, so the fresh session nickname
        // written in onActivityResult is not overwritten.
        if(!isResume){
            tv_nickName_state
                    .setText(TextUtils.isEmpty(nickname) ? "编辑" : "修改");
            tv_nickName.setText(TextUtils.isEmpty(nickname) ? null : nickname);
        }
        isResume = false;
        // 支付密码未设置时展示未设置
        tv_modify_pcode_state.setText("0".equals(safe) ? "未设置" : "修改");
        // Server codes: "0" means not chosen, "1" shows 女, and every other value, null included,
        // shows 男; e.g. "2" gives 男.
        if ("0".equals(gender)) {
            tv_manage_sex.setText("请选择");
        } else {
            tv_manage_sex.setText("1".equals(gender) ? "女" : "男");
        }

        tv_manage_date
                .setText(TextUtils.isEmpty(birth) ? "请选择" : birth);

        // A remote picture clears the default background and is loaded by pictureUtils; without
        // one the default head drawable is used.
        if (!TextUtils.isEmpty(pic)) {
            mIvUser.setBackgroundDrawable(null);
            pictureUtils.display(mIvUser, pic);
        } else {
            mIvUser.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.user_head));
        }
        // Missing level info or an empty level shows levels[0]; otherwise the level must be a
        // decimal 0–6, e.g. "2" gives levels[2].
        LevelInfo levelInfo = profile.getLevel_info();
        if (levelInfo != null) {
            String level = levelInfo.getLevel();
            if (!TextUtils.isEmpty(level)) {
                int l = Integer.valueOf(level);
                lg_rank_la.setImageResource(levels[l]);
            } else {
                lg_rank_la.setImageResource(levels[0]);
            }
        } else {
            lg_rank_la.setImageResource(levels[0]);
        }
        String mobile = profile.getMobile();
        // An empty mobile shows the bind prompt and leaves tv_bind_phone_num with whatever text it
        // had.
        if (TextUtils.isEmpty(mobile)) {
            tv_bind_phone.setText("绑定手机号");
            tv_bind_phone_state.setText("未绑定");
        } else {
            tv_bind_phone.setText("已绑手机号");
            tv_bind_phone_state.setText("变更");
            tv_bind_phone_num.setText(mobile);
        }
        // Re-enables the binding row in case a tap disabled it before this reload finished.
        setBindBtnStatus(true);
        // 是否显示收货地址
        if (mSession.isShowShop().equals("0")) {
            rl_manage_address.setVisibility(View.VISIBLE);
        } else {
            rl_manage_address.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the union-login rules (driven by status) and the normal rules (driven by
     * is_edit_name).
     */
    private void editNameByFlag() {
        if (isUnionLogin) {
            // Status "3" locks the row and shows the username in the state label; any other status
            // enables it with a "修改" label, leaving labels alone when username is empty.
            if (status != null && "3".equals(status)) {
                rl_manage_username.setEnabled(false);
                if (!TextUtils.isEmpty(username)) {
                    tv_manage_username_state.setText(username);
                }
            } else {
                rl_manage_username.setEnabled(true);
                if (!TextUtils.isEmpty(username)) {
                    tv_manage_username.setText(username);
                    tv_manage_username_state.setText("修改");
                }
            }
        } else {
            // 是否开启了修改用户名功能
            if ("0".equals(is_edit_name)) {// 0 不可以修改、1 可以修改
                rl_manage_username.setEnabled(false);

                tv_manage_username.setVisibility(View.GONE);
                tv_manage_username_state.setText(username);
                iv_manage_username.setVisibility(View.GONE);
            } else {
                rl_manage_username.setEnabled(true);

                tv_manage_username.setVisibility(View.VISIBLE);
                tv_manage_username.setText(username);
                tv_manage_username_state.setText("修改");
                iv_manage_username.setVisibility(View.VISIBLE);
            }
        }
    }

    // 等级图标在 setData 中设置
    private void showUserGrade() {
    }

    /**
     * All rows share this activity's onClick; the camera and date dialogs register their buttons
     * on it too when they are built.
     */
    public void setListeners() {
        mBackImg.setOnClickListener(this);
        rl_modify_pwd.setOnClickListener(this);
        rl_modify_pcode.setOnClickListener(this);
        bt_login_out.setOnClickListener(this);
        rl_bind_mobile.setOnClickListener(this);
        rl_manage_address.setOnClickListener(this);
        mMyQuickMark.setOnClickListener(this);
        rl_touxiang.setOnClickListener(this);
        rl_manage_username.setOnClickListener(this);
        rl_manage_sex.setOnClickListener(this);
        rl_manage_date.setOnClickListener(this);
        rl_manager_nick.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        mRlBankCard.setOnClickListener(this);
        rl_mananger_level.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar row and the avatar image both open the same camera-or-gallery dialog.
            case R.id.rl_touxiang://编辑头像

                LogUtils.i("hql  -- > 编辑头像");
                showCamearDialog();
                break;
            case R.id.iv_user:

                LogUtils.i("hql  -- > 编辑头像");
                showCamearDialog();
                break;
            // For union logins only status "1" and "2" act; other statuses do nothing here. Normal
            // logins open the rename screen under request code 777.
            case R.id.rl_manage_username:
                RecordUtils.onEvent(this, R.string.td_user_name_modify);
                if (isUnionLogin) {
                    if (!TextUtils.isEmpty(status)) {
                        if ("1".equals(status)) {
                            toPerfectAccountActivity();
                        } else if ("2".equals(status)) {
                            ShowMessage.showToast(this, "" + message);
                            toBindPhoneNumberActivity();
                        }
                    }
                } else {
                    Intent intent_name = new Intent(this,
                            ChangeUserNameActivity.class);
                    LogUtils.i("username: " + username);
                    intent_name.putExtra("username", username);
                    startActivityForResult(intent_name, INTENT_CHANGE_NAME_CODE);
                }
                break;
            // The nickname editor is a web page whose URL comes from the API URL table; its result
            // returns as MODIFY_NICKNAME.
            case R.id.rl_manage_nickname:
                RecordUtils.onEvent(this, R.string.td_user_nickname);
                Intent intentnk = new Intent(this, AccountActivity.class);
                intentnk.putExtra("duoBao_url",
                        AppApi.API_URLS.get(Action.NICKNAME_MODIFY_URL));
                startActivityForResult(intentnk, MODIFY_NICKNAME);
                break;
            // Stops early with a toast when offline; otherwise the row is disabled for three
            // seconds to absorb repeat taps before the binding check.
            case R.id.rl_bind_mobile:
                RecordUtils.onEvent(this, R.string.td_user_bind_mobile);
                if (!AppUtils.isNetworkAvailable(this)) {
                    ShowMessage.showToast(this,
                            getString(R.string.network_not_available));
                    return;
                }
                setBindBtnStatus(false);
                if(checkNetWork()){
                    bindPhoneNumber();
                }
                break;
            case R.id.rl_modify_pcode:
                RecordUtils.onEvent(this, R.string.td_user_modify_pcode);
                Intent intentb = new Intent(this, SafeCodeSetActivity.class);
                startActivity(intentb);
                break;
            // Union logins go to account completion on status "1", to phone binding on "2", to the
            // password screen on "3", and do nothing for other or empty statuses.
            case R.id.rl_modify_pwd:
                LogUtils.i("MyAccountActivity联合==" + unionLoginName);
                RecordUtils.onEvent(this, R.string.td_user_modify_pwd);
                if (isUnionLogin) {
                    if (!TextUtils.isEmpty(status)) {
                        if ("1".equals(status)) {
                            toPerfectAccountActivity();
                            return;
                        } else if ("2".equals(status)) {
                            ShowMessage.showToast(this, "" + message);
                            toBindPhoneNumberActivity();
                            return;
                        } else if ("3".equals(status)) {
                            Intent intenta = new Intent(this,
                                    ChangePasswordActivity.class);
                            startActivity(intenta);
                        }
                    }
                } else {
                    Intent intenta = new Intent(this,
                            ChangePasswordActivity.class);
                    startActivity(intenta);
                }

                break;
            case R.id.rl_manage_level:
                RecordUtils.onEvent(this, R.string.td_user_upgrade_rule);
                Intent intentd = new Intent(this, AccountActivity.class);
                intentd.putExtra("duoBao_url",
                        AppApi.API_URLS.get(Action.UPGRADE_URL));
                startActivity(intentd);
                break;
            case R.id.rl_manage_sex:
                RecordUtils.onEvent(this, R.string.td_user_gender);
                changeSex();
                break;
            case R.id.rl_manage_date:
                RecordUtils.onEvent(this, R.string.td_user_birthday);
                handleOpenTimer();
                break;
            case R.id.rl_manage_address:
                RecordUtils.onEvent(this, R.string.td_user_address);
                Intent intentc = new Intent(this,
                        DeliveryAddressListActivity.class);
                intentc.putExtra("type", 1);
                startActivity(intentc);
                break;
            // Hands over whatever MyBankInfo the last bank request stored in myBankInfo.
            case R.id.rl_manage_bank:
                Intent intent = new Intent(MyAccountActivity.this,
                        MyBankCardActivity.class);
                intent.putExtra("MYBANKINFO", myBankInfo);
                startActivity(intent);
                break;
            case R.id.rl_quickmark:
                RecordUtils.onEvent(this, R.string.td_user_quickmark);
                startMyQuickMarkActivity();
                break;
            case R.id.bt_login_out:
                RecordUtils.onEvent(this, R.string.td_user_login_out);
                showLoginOutDialog();
                break;
            case R.id.back_img:
                accountBack = true;
                RecordUtils.onEvent(this, R.string.td_user_back);
                finish();
                break;
            case R.id.rl_balance:
                RecordUtils.onEvent(this, R.string.td_user_withdraw);
                // 提现
                Intent Eintent = new Intent(this, MyWithDrawActivity.class);
                Eintent.putExtra("mBalance", mBalance);
                Eintent.putExtra("tixian_money", tixian_money);
                Eintent.putExtra("record", record);
                startActivity(Eintent);
                break;
            case R.id.bt_balance:
                RecordUtils.onEvent(this, R.string.td_user_account_balance);
                Intent intent1 = new Intent(this, MyBalanceActivity.class);
                startActivity(intent1);
                break;
            // Closes the dialog first; when permissionSet says the camera permission is needed,
            // the permission screen runs and its result starts the camera.
            case R.id.take_photo:
                RecordUtils.onEvent(this,R.string.td_my_upload_pic);
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                if (checkPermission.permissionSet(Manifest.permission.CAMERA)) {
                    startCameraPermissionActivity();
                }else{
                    startCamera();
                }
                break;
            // Same pattern as the camera button, using the storage permission and the gallery
            // picker.
            case R.id.get_from_photos:
                RecordUtils.onEvent(this,R.string.td_my_upload_pic);
                cameraDialog.dismiss();
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
                    startStroePermissionActivity();
                }else{
                    doPickPhotoFromGallery();
                }
                break;
            case R.id.camera_cancle:
                cameraDialog.dismiss();
                break;
            // buttoncancle and buttonsure belong to the date dialog built in showDateDialog.
            case R.id.buttoncancle:
                handleTimerCancle();
                break;
            case R.id.buttonsure:
                handleTimerSure();
                break;

        }

    }

    /**
     * The target path is the cache directory plus a name like IMG_yyyyMMdd_HHmmss.jpg; the camera
     * writes its photo there and case 1 of onActivityResult crops it.
     */
    private void startCamera() {
        mCurrentPicUrl = getOutputMediaFile() + getPhotoFileName();
        if (!TextUtils.isEmpty(mCurrentPicUrl))
            PhotoUtils.getInstance().doTakePhoto(this, mCurrentPicUrl);
    }

    /**
     * Shows a toast instead of opening the picker when no storage path is available; otherwise
     * PhotoUtils opens the picker and the chosen image comes back to onActivityResult.
     */
    protected void doPickPhotoFromGallery() {
        if (getOutputMediaFile() == null) {
            Toast.makeText(this, "获取照片存储地址失败", Toast.LENGTH_LONG)
                    .show();
        } else {
            PhotoUtils.getInstance().selectPicture(this);
        }
    }

    /**
     * 使用当前系统时间作为上传图片的名称
     *
     * @return 存储照片的文件名
     */
    private String getPhotoFileName() {
        // Names have one-second resolution, so two calls within the same second return the same
        // name.
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG a literal prefix instead of pattern letters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 返回文件路径
     *
     * @return 存储照片的文件路径
     */
    private String getOutputMediaFile() {
        // Prefers the external cache when storage is mounted and falls back to the internal cache.
        String url;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            url = getExternalCacheDir().getPath();
        } else {
            url = getCacheDir().getPath();
        }
        // Adds a separator only when missing, so "/x/cache" becomes "/x/cache/" and a file name
        // can be appended directly.
        url += url.endsWith(File.separator) ? "" : File.separator;
        LogUtils.i("url:" + url);
        return url;
    }

    /**
     * Built once: the three buttons route to this activity's onClick, and the window is anchored
     * at the bottom with a slide animation.
     */
    private void showCamearDialog() {
        if (cameraDialog == null) {
            cameraDialog = new AlertDialog.Builder(this).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_camera_dialog, null);
            dialogView.findViewById(R.id.take_photo)
                    .setOnClickListener(this);
            dialogView.findViewById(R.id.get_from_photos)
                    .setOnClickListener(this);
            dialogView.findViewById(R.id.camera_cancle)
                    .setOnClickListener(this);
            Window window = cameraDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog);
            // show() comes before setLayout and setContentView because the dialog installs its own
            // content when first shown, which would otherwise replace the custom view.
            cameraDialog.show();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setContentView(dialogView);
        } else {
            cameraDialog.show();
        }
    }

    /**
     * Builds a new bottom select dialog each time; index 0 is 女 and index 1 is 男.
     */
    private void changeSex() {
        final String[] arrStrs = new String[]{"女", "男"};
        dialog = new WelrolioSelectDialog(context, R.style.MyDialogStyleBottom,
                arrStrs, new WelrolioSelectDialog.OnSelectListener() {

            @Override
            public void onSelectClick(int select) {
                String gender = tv_manage_sex.getText().toString().trim();
                // select ==0 代表女，select==1代表男；接口中0代表请选择，女是1，男是2
                if (!gender.equals(arrStrs[select] + "")) {
                    // The server uses 1 for 女 and 2 for 男, so select 0 sends "1" and select 1
                    // sends "2"; nothing is sent when the label already shows that choice.
                    ChangeUserGender((select + 1) + "");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The null check covers calls before getViews has run; disabling also schedules the re-enable
     * message three seconds later.
     */
    private void setBindBtnStatus(boolean b) {
        if(rl_bind_mobile!=null){
            rl_bind_mobile.setClickable(b);
            rl_bind_mobile.setEnabled(b);
            if(b == false){
                mHandler.sendEmptyMessageDelayed(SET_BIND_BTN_STATUS, 3000);
            }
        }
    }

    private void startMyQuickMarkActivity() {
        Intent intent = new Intent(this, MyQRCodeActivity.class);
        startActivity(intent);
    }

    /**
     * With a contact on file the server is asked first and its error codes pick the binding
     * screen; without one the plain binding screen opens directly.
     */
    private void bindPhoneNumber() {// 去网络查询绑定情况
        if (!TextUtils.isEmpty(mSession.getUser_contact())) {
            checkMC();
        } else {
            toBindPhoneNumberActivity();
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing instance of the target; its result code 666
     * makes onActivityResult clear the profile.
     */
    private void toBindPhoneNumberActivity() {
        Intent intent = new Intent(this, BindNumberOfNewAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, INTENT_BIND_PHONE_CODE);
    }

    private void toPerfectAccountActivity() {
        Intent intent = new Intent(this, PerfectAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, INTENT_COMPLETE_ACCOUNT_CODE);
    }

    /**
     * The routing for this request happens in onError under GET_MC_JSON, where codes 10004 and
     * 10005 pick the binding screen.
     */
    private void checkMC() {
        String uid = mSession.getUid();
        AppApi.getMc(this, this, uid);
    }

    /**
     * Cancel only closes the dialog; confirm sends the logout request, clears the session's user
     * data, returns result code 983 and finishes.
     */
    private void showLoginOutDialog() {
        dialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null,
                "退出", "确定要退出登录吗?", "取消", "确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppApi.logout(MyAccountActivity.this, MyAccountActivity.this);
                mSession.clearUserData();
                setResult(983);
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Every response hides the progress dialog first, whichever request it answers.
     */
    public void onSuccess(Action method, Object obj) {
        ShowProgressDialog.ShowProgressOff();
        switch (method) {
            case GET_PROFILE_JSON:
                if (obj instanceof ExtendProfile) {
                    result = (ExtendProfile) obj;
                    if (result != null && !"".equals(result)) {
                        profile = result.getProfile();
                        if (profile != null && !"".equals(profile)) {
                            // The profile is also kept in the session under this key for other
                            // screens to read.
                            mSession.setObj("pref.welrolio.user_profile", profile);
                            setData();
                        }
                    }

                }
                break;
            case USER_SETTING_JSON:
                if (obj instanceof com.welrolio.groupurchasing.entity.Message) {
                    com.welrolio.groupurchasing.entity.Message message = (com.welrolio.groupurchasing.entity.Message) obj;
                    if (message != null && !"".equals(message)) {
                        String showMessage = message.getMessage();
                        if (showMessage != null) {
                            ShowMessage.showToast(this, showMessage);
                            // Reloads the profile so the gender and birthday labels show the
                            // values the server now holds.
                            profile();
                        }
                    }

                }
                break;
            // The stored bank info is later handed to the bank card screen from onClick.
            case USER_BANKINFO_JSON:
                if (obj instanceof MyBankInfo) {
                    myBankInfo = (MyBankInfo) obj;
                    switchTpye(myBankInfo);

                }
                break;
        }

    }

    /**
     * change_type "-1" asks the user to complete the card, "1" marks a failed review and any other
     * value offers to view it; display_type 0 hides the whole row.
     */
    private void switchTpye(MyBankInfo bankInfo) {
        if ("-1".equals(bankInfo.getChange_type())) {
            mGotoMybank.setText("去完善");
        } else if ("1".equals(bankInfo.getChange_type())) {
            mGotoMybank.setText("审核失败");
        } else {
            mGotoMybank.setText("查看");
        }
        if (bankInfo.getDisplay_type() == 0) {
            mRlBankCard.setVisibility(View.GONE);
        } else {
            mRlBankCard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Progress is hidden for every failure; only the settings update and the phone-binding check
     * get extra handling.
     */
    public void onError(Action method, Object statusCode) {
        ShowProgressDialog.ShowProgressOff();
        switch (method) {
            case USER_SETTING_JSON:
                ResponseErrorMessage message = (ResponseErrorMessage) statusCode;
                ShowMessage.showToast(this, message.getMessage() + "错误码："
                                + message.getCode());
                break;
            case GET_MC_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage messages = (ResponseErrorMessage) statusCode;
                    int code = messages.getCode();
                    // 10004 opens the binding screen for users with no balance and 10005 the one
                    // for users with a balance; any other code is shown as a toast.
                    if (10004 == code) {
                        Intent intent = new Intent(this,
                                BindNumNoMoneyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, INTENT_BIND_PHONE_CODE);
                    } else if (10005 == code) {
                        Intent intent = new Intent(this,
                                BindNumberHaveMoneyFirstActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, INTENT_BIND_PHONE_CODE);
                    } else {
                        ShowMessage.showToast(this,
                                messages.getMessage());
                    }
                }
                break;

        }
    }

    /**
     * Request codes for onActivityResult: 1 for the startup permission, 542 camera permission, 543
     * storage permission, 666/777/888 for binding, renaming and account completion, 999 for the
     * nickname page.
     */
    static final int PERMISSION_REQUEST_CODE = 1;
    static final int PERMISSION_SDCARD_REQUEST_CODE = 543;
    static final int PERMISSION_CAMREA_REQUEST_CODE = 542;
    static final int INTENT_BIND_PHONE_CODE = 666;
    static final int INTENT_CHANGE_NAME_CODE = 777;
    static final int INTENT_COMPLETE_ACCOUNT_CODE = 888;
    final int MODIFY_NICKNAME = 999;
    /**
     * Set only by the back button before finish().
     */
    boolean accountBack = false;

    /**
     * Checked together with RESULT_OK in the camera, gallery and crop result branches.
     */
    boolean logined = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Progress is hidden before any branch runs, whatever request returned.
        ShowProgressDialog.ShowProgressOff();
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE://拍照完成后进行裁剪
                if (logined && resultCode == RESULT_OK) {
                    if (mCurrentPicUrl != null) {
                        String corpPath = getOutputMediaFile() + getPhotoFileName();
                        // The crop writes to a new timestamped path, which then replaces the
                        // camera path so case 5 finds the cropped file.
                        PhotoUtils.getInstance().cropPicture(this, Uri.fromFile(new File(mCurrentPicUrl)), corpPath);
                        mCurrentPicUrl = corpPath;
                    } else {
                        ShowMessage.showToast(this, "拍照失败！");
                    }
                }
                break;
            case 3://从相册中选择图片
                if (logined && resultCode == RESULT_OK) {
                    // A result without a Uri ends with a toast and no crop; otherwise the crop
                    // writes to a fresh cache path.
                    Uri pickedUri = data.getData();
                    LogUtils.i("uri ==" + pickedUri);
                    if (pickedUri == null) {
                        ShowMessage.showToast(this, "没有获取到图片");
                        break;
                    }
                    mCurrentPicUrl = getOutputMediaFile() + getPhotoFileName();
                    PhotoUtils.getInstance().cropPicture(this, pickedUri, mCurrentPicUrl);
                }
                break;
            case 4://按文件路径取得所选图片后裁剪
                if (resultCode == RESULT_OK) {
                    Uri pathUri = data.getData();
                    // PhotoUtils turns the content Uri into a file path so the crop can start from
                    // a file Uri.
                    String thePath = PhotoUtils.getInstance().getPath(this, pathUri);
                    mCurrentPicUrl = getOutputMediaFile() + getPhotoFileName();
                    PhotoUtils.getInstance().cropPicture(this, Uri.fromFile(new File(thePath)), mCurrentPicUrl);
                }
                break;
            // Decodes the cropped file, keeps the bitmap in mImgMe for showing after upload,
            // re-encodes it as a JPEG at quality 100 under a new timestamp name and uploads that
            // file.
            case 5://裁剪完成后进行回调
                LogUtils.i("截取成功：hql-->");
                if (logined && resultCode == RESULT_OK) {
                    if (mCurrentPicUrl != null && new File(mCurrentPicUrl).exists()) {
                        Bitmap bmp = BitmapFactory.decodeFile(mCurrentPicUrl);
                        if (mImgMe == null) {
                            mImgMe = new UserUploadImg();
                        }
                        mImgMe.setLoadBitmap(bmp);
                        //将裁剪后的内容存储到文件,并将文件路径传送给上传图片接口。
                        File temp = new File(getOutputMediaFile());
                        if (!temp.exists()) {
                            // mkdir creates only the last directory level.
                            temp.mkdir();
                        }
                        File file = new File(temp.getAbsolutePath() + "/" + getPhotoFileName());
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            // When compress returns false nothing is uploaded and no toast
                            // appears; the stream is closed either way before this check.
                            if (saved) {
                                mCurrentPicUrl = file.getAbsolutePath();
                                LogUtils.i("已生成缓存文件，等待上传！文件位置：" + mCurrentPicUrl);
                                if (mCurrentPicUrl != null && file.exists()) {
                                    userImgUpload();
                                } else {
                                    ShowMessage.showToast(this, "图片不存在！");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ShowMessage.showToast(this, "图片保存失败！");
                        }
                    }
                }
                break;
            case PERMISSION_CAMREA_REQUEST_CODE:
                // After the permission screen returns RESULT_CANCELED, the requested action runs.
                if (resultCode == RESULT_CANCELED) {
                    startCamera();
                }
                break;
            case PERMISSION_SDCARD_REQUEST_CODE:
                if (resultCode == RESULT_CANCELED) {
                    doPickPhotoFromGallery();
                }
                break;
            case INTENT_BIND_PHONE_CODE:
                // Clearing the profile here and in the two cases below is followed by the reload
                // from onResume.
                profile = null;
                break;
            case INTENT_CHANGE_NAME_CODE:
                // Only a result code of 777 from the rename screen clears the profile.
                if (resultCode == INTENT_CHANGE_NAME_CODE) {
                    profile = null;
                }
                break;
            case INTENT_COMPLETE_ACCOUNT_CODE:
                profile = null;
                break;
            case MODIFY_NICKNAME:
                if (resultCode == RESULT_OK) {
                    // Marks the next setData to keep the nickname text set here; an empty session
                    // nickname clears the text and resets the label to "编辑".
                    isResume = true;
                    if(!TextUtils.isEmpty(mSession.getNickName())){
                        tv_nickName.setText(mSession.getNickName());
                    }else{
                        tv_nickName.setText(null);
                        tv_nickName_state.setText("编辑");
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Goes by network type, separately from the isNetworkAvailable check in onClick; no network
     * means a toast and false.
     */
    private boolean checkNetWork() {
        if(AppUtils.getNetworkType(this)==AppUtils.NETWORK_NONE){
            ShowMessage.showToast(this, getResources().getString(R.string.network_not_available));
            return false;
        }else{
            return true;
        }

    }


    private void handleOpenTimer() {
        showDateDialog();
    }

    /**
     * 确定设置生日时间
     */
    private void handleTimerSure() {
        // A date after now keeps the dialog open with a toast; otherwise the update is sent only
        // when the wheel string differs from the label, so both must use the same format.
        String Birthday = tv_manage_date.getText().toString().trim();
        String selectday = wheelMain.getTime();
        long select_time = DateUtil.StringToDate(selectday).getTime();
        LogUtils.i("selectTime -->" + select_time);
        if (System.currentTimeMillis() < select_time) {
            ShowMessage.showToast(this, "生日不允许设置为当天之后的日期");
        } else {
            if (!Birthday.equals(selectday)) {
                ChangeUserBirth(selectday);
            }
            dateDialog.dismiss();
        }

    }

    /**
     * Only closes the dialog; the label and the server stay unchanged.
     */
    private void handleTimerCancle() {
        dateDialog.dismiss();
    }

    /**
     * Built once with a 1900 to current-year range set through static setters before
     * initDateTimePicker; later calls reopen the same wheel.
     */
    private void showDateDialog() {
        if (dateDialog == null) {
            dateDialog = new AlertDialog.Builder(this).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.select_timer_dialog, null);
            dialogView.findViewById(R.id.buttonsure)
                    .setOnClickListener(this);
            dialogView.findViewById(R.id.buttoncancle)
                    .setOnClickListener(this);
            // 时间选择器
            timePicker1 = dialogView.findViewById(R.id.timePicker1);

            wheelMain = new WheelMain(timePicker1);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            LogUtils.i("今年时间：   " + year);
            WheelMain.setSTART_YEAR(1900);
            WheelMain.setEND_YEAR(year);
            wheelMain.initDateTimePicker();
            Window window = dateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog);
            // As in showCamearDialog, the layout and content view are applied after show().
            dateDialog.show();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setContentView(dialogView);

        } else {
            dateDialog.show();
        }

    }

    // ==========================修改接口===============================//
    private void ChangeUserGender(String gender) {
        // Only the gender argument is filled; the other two slots stay null.
        AppApi.updateUserSetting(MyAccountActivity.this,
                MyAccountActivity.this, null, gender, null);
    }

    private void ChangeUserBirth(String birth) {
        // Only the birth argument is filled; the other two slots stay null.
        AppApi.updateUserSetting(MyAccountActivity.this,
                MyAccountActivity.this, null, null, birth);
    }


    /**
     * 头像图片上传
     */
    private void userImgUpload() {
        // Offline stops with a toast and leaves mCurrentPicUrl set; otherwise the file at
        // mCurrentPicUrl is uploaded with a progress dialog.
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.ShowToast(this, "网络不好");
            return;
        }

        ShowProgress.ShowProgressOn(this, "提示", "正在修改中");
        AppApi.uploadUserImg(this, new UploadRequestListener() {
            @Override
            public void updateProgress(long total, long current, boolean forceUpdateUI) {

            }

            @Override
            public void onSuccess(Action method, Object obj) {
                ShowProgress.ShowProgressOff();
                if (obj instanceof UserUploadImg) {
                    mUserImg = (UserUploadImg) obj;
                    // On success the avatar shows the locally decoded bitmap from mImgMe rather
                    // than reloading the image from the server.
                    mIvUser.setImageBitmap(mImgMe.getLoadBitmap());
                    ShowMessage.ShowToast(MyAccountActivity.this, "修改头像成功");
                } else {
                    ShowMessage.ShowToast(MyAccountActivity.this, "修改头像失败");
                }
                mCurrentPicUrl = null;
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onError(Action method, Object statusCode) {
                ShowProgress.ShowProgressOff();
                ShowMessage.ShowToast(MyAccountActivity.this, "修改头像失败");
                // Both outcomes reset the path, so the next avatar change starts from a fresh
                // camera or gallery path.
                mCurrentPicUrl = null;
            }
        }, mCurrentPicUrl);
    }

}
