/*
 * Shows the consumption passwords of one purchased deal and the shops that accept it, and lets the
 * user pick some of each and share them as text. A CodeItem from the intent supplies the goods id,
 * trade number, image and codes. Two adapters are handed the HashMaps checked_pwd_items and
 * checked_shop_items, which initShareContent later reads as list position to checked flag.
 * onCreate requests the shop list from AppApi; onSuccess reshapes the reply through getBranchInfos
 * into a sectioned list and binds it. Pressing the right title text builds the message from the
 * checked rows and opens the share widget.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.BranchShopShareAdapter;
import com.welrolio.groupurchasing.adapter.CodePwdShareAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.BranchDetail;
import com.welrolio.groupurchasing.entity.BranchDetailList;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodePwdShopShareActivity extends BaseActivity implements InitViews, ApiRequestListener,
        View.OnClickListener {

    /**
     * Key for the serializable CodeItem extra read in initData.
     */
    public static final String EXTRAT_CODE_ITEM = "extra_code_item";
    private static final String TAG = "CodePwdShopShareActivity";

    private String goodsId;
    private String tradeNo;

    private List<Code> codes;

    private ImageView mBackImg;
    private TextView sendTv;
    private TextView tv_order_pwd;
    private ImageView iv_share_thumb;
    private ScrollListView lv_pwds;
    private ListView lv_shop_address;
    private CodePwdShareAdapter codePwdShareAdapter;
    private BranchShopShareAdapter branchShopShareAdapter;
    private String shareContent;
    /**
     * The flat, sectioned list behind lv_shop_address; onSuccess refills this same instance, so
     * the positions in checked_shop_items index into it.
     */
    private List<BranchInfo> mBranchInfos = new ArrayList<BranchInfo>();
    private List<BranchDetail> details = new ArrayList<BranchDetail>();

    private LinearLayout parentLayout;
    private AlertDialog codeShareDialog;
    private String productUrl;
    private CodeItem codeItem;
    /**
     * Given to CodePwdShareAdapter and read back in initShareContent, where each true entry
     * selects codes at that position.
     */
    private HashMap<Integer, Boolean> checked_pwd_items;
    private HashMap<Integer, Boolean> checked_shop_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_code_pwdshop_share);
        // initData runs first because setViews needs codeItem and the adapters, and
        // getBranchShopDetail needs goodsId and tradeNo.
        initData();
        getViews();
        setViews();
        setListeners();
        getBranchShopDetail();
        tv_order_pwd.requestFocus();
        tv_order_pwd.setFocusableInTouchMode(true);
    }

    private void initData() {
        codeItem = (CodeItem) getIntent().getSerializableExtra(EXTRAT_CODE_ITEM);
        // Without the extra, goodsId, tradeNo and codes stay null, and the password adapter is
        // built with a null list.
        if (codeItem != null) {
            goodsId = codeItem.getGoods_id();
            tradeNo = codeItem.getTrade_no();
            codes = codeItem.getCodes();
        }
        checked_pwd_items = new HashMap<Integer, Boolean>();
        codePwdShareAdapter = new CodePwdShareAdapter(this, codes, checked_pwd_items);
        checked_shop_items = new HashMap<Integer, Boolean>();
        // Built over the still-empty mBranchInfos; onSuccess makes another adapter over the same
        // list and map and binds that one.
        branchShopShareAdapter = new BranchShopShareAdapter(this, mBranchInfos, checked_shop_items);
    }

    @Override
    public void getViews() {
        mBackImg = (ImageView) findViewById(R.id.back_img);

        mBackImg.setImageResource(R.drawable.icon_back);
        sendTv = (TextView) findViewById(R.id.right_tv);
        iv_share_thumb = (ImageView) findViewById(R.id.iv_share_thumb);
        tv_order_pwd = (TextView) findViewById(R.id.tv_order_pwd);
        lv_pwds = (ScrollListView) findViewById(R.id.lv_pwds);
        lv_shop_address = (ListView) findViewById(R.id.lv_shop_address);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
    }

    @Override
    public void setViews() {

        PictureUtils pictureUtils = PictureUtils.getInstance(this);
        pictureUtils.configDefaultLoadFailedImage(R.drawable.default_pic_220);

        // If the image fails to load, the default picture configured just above is shown.
        pictureUtils.display(iv_share_thumb, codeItem.getImage());
        lv_pwds.setAdapter(codePwdShareAdapter);
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
        sendTv.setOnClickListener(this);
    }

    private void getBranchShopDetail() {
        // Sends goodsId, an empty string, the session city id and location coordinates, and
        // tradeNo; the reply comes back to onSuccess as SHOP_SHOPADDRESS_JSON.
        AppApi.getShopAddress(this, this, goodsId, "", mSession.getCity_id(),
                mSession.getLocation_city_lat(), mSession.getLocation_city_lng(), tradeNo);

    }

    /**
     * Uses whatever shareContent holds at that moment; only initShareContent assigns it.
     */
    private void shareToWx() {
        ShareWidgetUtils shareWidgetUtils = new ShareWidgetUtils(this, parentLayout);
        ConstantValues.SHARE_FROM = "native";
        shareWidgetUtils.openPrivateShare(shareContent, "", goodsId,codeItem.getProduct());
    }

    private void initShareContent() {
        // The message starts with a bracketed store label and the product name, then the password
        // part and the shop part are appended.
        shareContent = "【示例商城】"+codeItem.getProduct()+";";
        String pwds = "";
        // HashMap iteration order need not follow list order, so the checked passwords can appear
        // in any order in the message.
        for (Map.Entry<Integer, Boolean> entry : checked_pwd_items.entrySet()) {
            boolean isChecked = entry.getValue();
            if (isChecked) {
                Code code = codes.get(entry.getKey());
                String password = Validator.decodeSafeSign(code.getPassword());
                String pwd = "";
                // drop NUL characters left over from decoding
                for (char c : password.toCharArray()) {
                    if (c != '\0') {
                        pwd += c;
                    }
                }
                // Each selected password adds one labelled entry ending in ','; two checked codes
                // give two such entries one after another.
                pwds += "消费密码:" + pwd + ",";
                LogUtils.i(TAG + pwds);
            }
        }

        String shops = "";
        for (Map.Entry<Integer, Boolean> entry : checked_shop_items.entrySet()) {
            boolean isChecked = entry.getValue();
            if (isChecked) {
                BranchInfo branchInfo = mBranchInfos.get(entry.getKey());
                // Only the first number of a comma-separated telephones string is shared:
                // "111,222" gives "111", and a value without a comma is used whole.
                String phone = branchInfo.getTelephones().split(",")[0];
                shops += "商家地址:" + branchInfo.getAddress() + ",电话:" + phone + ";";
            }
        }
        productUrl = "http://m.shop.example/detail.php?id=" + codeItem.getGoods_id();
        shareContent = shareContent+  pwds + shops;
        // Sharing needs at least one checked password; with shops alone only a toast asking for a
        // password is shown.
        if (TextUtils.isEmpty(pwds)) {
            ShowMessage.showToast(this, "请选择消费密码");
        } else {
            ShareWidgetUtils shareWidgetUtils = new ShareWidgetUtils(this, parentLayout);
            ConstantValues.SHARE_FROM = "native";
            shareWidgetUtils.openPrivateShare(shareContent, "", goodsId, codeItem.getProduct());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_tv:
                initShareContent();
                break;
            case R.id.weixin:
                shareToWx();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // A null result is ignored, and so is any action other than the shop-address request.
        if (obj != null) {

            switch (method) {
                case SHOP_SHOPADDRESS_JSON:
                    if (obj instanceof BranchDetailList) {
                        BranchDetailList branchDetailList = (BranchDetailList) obj;
                        details = branchDetailList.getBranch_detail();
                        List<BranchInfo> branchInfos = getBranchInfos(details);
                        // The list is cleared and refilled rather than replaced, so the field
                        // keeps pointing at the list that checked_shop_items indexes into.
                        mBranchInfos.clear();
                        mBranchInfos.addAll(branchInfos);
                        branchShopShareAdapter = new BranchShopShareAdapter(mContext, mBranchInfos,
                                checked_shop_items);
                        lv_shop_address.setAdapter(branchShopShareAdapter);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Failures are ignored, and the shop list stays as it was.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
    }

    /**
     * 获取整合后的商店列表
     */
    private List<BranchInfo> getBranchInfos(List<BranchDetail> details) {

        // details is the list from the server reply and is changed in place: the entry for the
        // current city is taken out of it.
        BranchDetail currentCityDetail = null;

        // If several entries match the session city id, the last one wins.
        for (BranchDetail branchDetail : details) {
            // 如果是本市的商店，就获取出来
            if (mSession.getCity_id().equals(branchDetail.getCity_id())) {
                currentCityDetail = branchDetail;
            }
        }

        // After this, details holds only the other cities, so the loop below does not list the
        // local city a second time.
        if (currentCityDetail != null) {
            details.remove(currentCityDetail);
        }

        List<BranchInfo> branchInfos = new ArrayList<BranchInfo>();

        // 组装数据，格式和要求如下：
        // 1 分类的条目Item
        // 2 商店的条目
        // 3 一个空的条目

        // 先添加本地城市的商店信息
        if (currentCityDetail != null) {

            List<BranchInfo> currentBranchInfos = currentCityDetail.getBranch_info();

            // Only the local city's shops are sorted with BranchInfo.sort, and the first one after
            // sorting is flagged nearest; other cities keep the server's order and get no flag.
            if (currentBranchInfos != null && currentBranchInfos.size() > 0) {
                // 先进行排序
                BranchInfo.sort(currentBranchInfos);

                // 设置最近商户;
                currentBranchInfos.get(0).setNearest(true);
                // Section header row: a BranchInfo whose address is "city(count家)", so city "A"
                // with branch_sum "3" gives "A(3家)".
                BranchInfo sectionBranchInfo = createSelectionItem(currentCityDetail.getCity_name(),
                        currentCityDetail.getBranch_sum());
                branchInfos.add(sectionBranchInfo);
                branchInfos.addAll(currentBranchInfos);
                // Each city group is a header, its shops, then a blank BranchInfo used as a
                // separator.
                branchInfos.add(createEmptyItem());
            }

        }

        // 如果其他城市有商户的话，那么就按照下面需求写：
        if (details.size() > 0) {
            for (BranchDetail branchDetail : details) {
                // 如果商户的数量不为空，那么就添加数据
                if (branchDetail.getBranch_info() != null && branchDetail.getBranch_info().size() != 0) {

                    BranchInfo sectionBranchInfo = createSelectionItem(branchDetail.getCity_name(),
                            branchDetail.getBranch_sum());
                    branchInfos.add(sectionBranchInfo);
                    branchInfos.addAll(branchDetail.getBranch_info());
                    branchInfos.add(createEmptyItem());
                } else {
                    // A city with no shops is skipped, and the cities after it are still
                    // added.
                    continue;
                }
            }
        }

        // 最尾部的空的条目Item
        if (!branchInfos.isEmpty()) {
            // Drops the trailing separator. For example, a local city with two shops and one other
            // city with one shop gives header, 2 shops, blank, header, shop, blank, which is 7
            // rows; removing the last blank leaves 6.
            branchInfos.remove(branchInfos.size() - 1);
        }
        return branchInfos;
    }

    /**
     * Only the address field is set, and it holds the section label.
     */
    private BranchInfo createSelectionItem(String cityName, String count) {
        BranchInfo branchInfo = new BranchInfo();
        branchInfo.setAddress(cityName + "(" + count + "家)");
        return branchInfo;
    }

    /**
     * Separator row with every field left at its default.
     */
    private BranchInfo createEmptyItem() {
        return new BranchInfo();
    }
}
