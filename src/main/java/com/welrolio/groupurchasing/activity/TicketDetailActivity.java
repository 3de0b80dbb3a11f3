/*
 * Shows the details of one purchased coupon, taken from a CodeItem passed in the launching intent,
 * and lets the user view the goods, call or list its shops, and buy again. onCreate fills the
 * coupon header from the CodeItem and then requests the goods detail. When that detail arrives,
 * its HTML is loaded and a second request fetches the live status, which sets the refund labels,
 * the VIP price, the buy button and the nearest-shop block. A buy tap checks the session token,
 * sends a check-buy request and then opens SubmitOrderActivity, either straight away or after
 * fetching existing order info when the server returns a trade number. Without a token it opens
 * the login screen for a result and retries the purchase on return.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivityInfo;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsDetailRefresh;
import com.welrolio.groupurchasing.entity.WelrolioPrice;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.SeckillingInfo;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.WelrolioVipPriceView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketDetailActivity extends BaseActivity implements InitViews, ApiRequestListener, View.OnClickListener {
	private static final String TAG = "TicketDetailActivity";
	private static final int REQUEST_CODE_LOGIN = 20;
	/**
	 * Last check-buy response; launchModifyOrder sends it again together with the fetched order
	 * info.
	 */
	private CheckBuy checkBuy;
	private PictureUtils pictureUtils;
	/**
	 * Static goods detail, null until the first detail response arrives; the picture-text click
	 * and setBuyButtonStatus test it for null.
	 */
	private GoodsDetail goodsDetail;
	private WelrolioVipPriceView rl_vip_show;
	/**
	 * Live goods status from the refresh request; calling the shop and listing branches read the
	 * shop data from it.
	 */
	private GoodsDetailRefresh mGoodsDetailRefresh;
	// 控件
	private ImageView mBackImg;
	private RelativeLayout rl_product_info;
    private ImageView iv_product;
	private TextView tv_title;
	private TextView tv_price;
	private TextView tv_value;
	private TextView tv_seven_refund;
	private TextView tv_overtime_refund;
	private TextView tv_info;
	private Button mBtnBuy;
	private LinearLayout ll_look_pic_text_detail;
	private LinearLayout ll_shop_info;
	private TextView tv_shop_count;
	private TextView tv_sp_name;
	private TextView tv_sp_address;
	private TextView tv_nearest_distance;
	private ImageView iv_call;
	private RelativeLayout rl_look_all_shop;
	private WebView wv_notice;
	private WebView wv_details;
	/**
	 * Coupon passed in the launching intent; fillData and every request read it, so initData must
	 * run before the other setup steps.
	 */
	private CodeItem codeItem;
	/**
	 * Goods id and type are cached so onActivityResult can repeat the purchase after login with
	 * the same values.
	 */
	private String goodsId;
	private String goodsType;
	/**
	 * Trade number from the check-buy response, stored so launchModifyOrder can forward it.
	 */
	private String mTradeNo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Locks the screen to portrait before the layout is inflated.
    	setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
    	setContentView(R.layout.activity_ticket_detail);
    	initData();
    	getViews();
        setViews();
        setListeners();
        // Starts the chain of requests: the detail response triggers the status request in
        // onSuccess, and only the status response fills the buy button and shop views.
        AppApi.getGoodsDetail(this, this, mSession.getLocation_city_lat(), mSession.getLocation_city_lng(), codeItem.getGoods_id(), "", "", "");
        LogUtils.i("GOODS_DETAIL...........onCreate.................");
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Page tracking is paired: resume starts the record and pause ends it, so both calls must
    	// stay in place together.
    	RecordUtils.onPageStartAndResume(this,this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	RecordUtils.onPageEndAndPause(this,this);
    }

    private void initData() {
		Intent data = getIntent();
		if (data != null) {
			// Reads the coupon as a Serializable extra under the key "codeItem"; goodsId and
			// goodsType are copied from it for the buy flow.
			codeItem = (CodeItem) data.getSerializableExtra("codeItem");
			goodsId = codeItem.getGoods_id();
			goodsType = codeItem.getGoods_type();
		}
    	pictureUtils = PictureUtils.getInstance(this);
    	// The same placeholder image is used while a picture loads and when it fails to load.
    	pictureUtils.configDefaultLoadingImage(R.drawable.default_list_pic);
    	pictureUtils.configDefaultLoadFailedImage(R.drawable.default_list_pic);
    }

	@Override
	public void getViews() {
		((TextView)findViewById(R.id.title_bar_center_tv)).setText(R.string.welrolio_coupon_detail);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		//商品
        iv_product = (ImageView) findViewById(R.id.iv_product);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_seven_refund = (TextView) findViewById(R.id.tv_seven_refund);
        tv_overtime_refund = (TextView) findViewById(R.id.tv_overtime_refund);
        rl_product_info = (RelativeLayout) findViewById(R.id.rl_product_info);
        
        //底部购买
        mBtnBuy = (Button) findViewById(R.id.bt_buy);
        
        //商家详情
        ll_shop_info = (LinearLayout) findViewById(R.id.ll_shop_info);
        rl_look_all_shop = (RelativeLayout) findViewById(R.id.rl_look_all_shop);
        tv_shop_count = (TextView) findViewById(R.id.tv_shop_count);
        tv_sp_name = (TextView) findViewById(R.id.tv_sp_name);
        tv_sp_address = (TextView) findViewById(R.id.tv_sp_address);
        tv_nearest_distance = (TextView) findViewById(R.id.tv_nearest_distance);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        
        //图文详情
        wv_notice = (WebView) findViewById(R.id.wv_notice);
        wv_details = (WebView) findViewById(R.id.wv_details);
		//查看图文详情
		ll_look_pic_text_detail = (LinearLayout) findViewById(R.id.ll_look_pic_text_detail);
		
		//拉手价格
		rl_vip_show = (WelrolioVipPriceView) findViewById(R.id.rl_vip_show);
	}

	@Override
	public void setViews() {
		// 初始化填充数据
		fillData();
	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		rl_product_info.setOnClickListener(this);
		ll_look_pic_text_detail.setOnClickListener(this);
		mBtnBuy.setOnClickListener(this);
		rl_look_all_shop.setOnClickListener(this);
		iv_call.setOnClickListener(this);
	}

	
	/**
	 * 填充券的商品基本信息
	 */
	private void fillData() {
		// An is_cbuy value of "0" hides the buy button, and setBuyButtonStatus then leaves it
		// alone because it only updates a visible button.
		String isCBuy = codeItem.getIs_cbuy();
		if("0".equals(isCBuy)){
			mBtnBuy.setVisibility(View.GONE);
		}else{
			mBtnBuy.setVisibility(View.VISIBLE);
		}
		tv_title.setText(codeItem.getProduct());
		// Drops a ".00" suffix for display, so a price of "99.00" shows as "￥99" while "99.50"
		// stays as "￥99.50".
		tv_price.setText("￥"+ (codeItem.getPrice().contains(".00") ? codeItem.getPrice().replace(".00", "")
                : codeItem.getPrice()));
        // ORs the strike-through flag into the existing paint flags, so the original value shows
        // crossed out without losing other text flags.
        tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
        tv_value.setText("￥"+ (codeItem.getValue().contains(".00") ? codeItem.getValue().replace(".00", "")
                : codeItem.getValue()));
		pictureUtils.display(iv_product, codeItem.getImage());
		
	}

	/**
	 * 获取商品信息
	 */
	protected void getGoodsDetail() {
		// Sends the same detail request as onCreate; the answer comes back through onSuccess under
		// GET_GOODS_DETAIL_JSON.
		AppApi.getGoodsDetail(this, this, mSession.getLocation_city_lat(), mSession.getLocation_city_lng(), codeItem.getGoods_id(), "", "", "");
	}
    
    /**
     * 获取商品状态
     */
    protected void getGoodStatus() {
    	// The status answer arrives in onSuccess under GOODS_DETAIL_REFRESH_JSON and is passed to
    	// initShopView.
    	AppApi.getGoodsDetailRefresh(this, this, mSession.getLocation_city_lat(), mSession.getLocation_city_lng(), codeItem.getGoods_id(), "", "", "");
    }

    private void fillGoodsDetailData() {
    	// The picture-text entry is shown only once detail data exists, and its click handler
    	// still checks goodsDetail for null.
    	ll_look_pic_text_detail.setVisibility(View.VISIBLE);
    	tv_info.setText(goodsDetail.getShort_title());
    	
    	LogUtils.i("TicketDetailActivity温馨提示"+goodsDetail.getNotice());
    	// Loads the notice HTML with AppApi.BASIC_URL as its base, so relative links and images in
    	// the markup resolve against that address.
    	wv_notice.loadDataWithBaseURL(AppApi.BASIC_URL,goodsDetail.getNotice(),"text/html","utf-8",null);
		wv_details.loadDataWithBaseURL(AppApi.BASIC_URL,goodsDetail.getDetails(),"text/html","utf-8",null);
	}
    
    /**
     * The parameter shadows the goodsDetail field, so inside this method goodsDetail means the
     * refresh data and not the static detail.
     */
    private void initShopView(GoodsDetailRefresh goodsDetail) {
		if (goodsDetail != null) {
			String seven_refund = goodsDetail.getSeven_refund();
			String time_refund = goodsDetail.getTime_refund();
			String goods_type = goodsDetail.getGoods_show_type();
			String btn_disabled = goodsDetail.getBtn_disabled();            //按钮灰化标识
			WelrolioPrice welrolio_price = goodsDetail.getWelrolio_price();      //拉手vip价
			
			LogUtils.i("拉手价格："+btn_disabled+" : "+welrolio_price);
			// The seven-day refund flag and the show type "2" together choose one of four labels;
			// a seven_refund value other than "0" or "1" leaves the label unchanged.
			if("0".equals(seven_refund) && "2".equals(goods_type)){
				tv_seven_refund.setText(getResources().getString(R.string.unsupport_senven_time));
				tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_no_support), null, null, null);
			}else if("0".equals(seven_refund) && !"2".equals(goods_type)) {
				tv_seven_refund.setText(getResources().getString(R.string.unsupport_anytime));
				tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_no_support), null, null, null);
			}else if("1".equals(seven_refund) && "2".equals(goods_type)) {
				tv_seven_refund.setText(getResources().getString(R.string.support_senven_time));
				tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_support), null, null, null);
			}else if("1".equals(seven_refund) && !"2".equals(goods_type)) {
				tv_seven_refund.setText(getResources().getString(R.string.support_anytime));
				tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_support), null, null, null);
			}
			
			// Only a time_refund of "1" counts as supported; any other value, including null,
			// shows the unsupported label.
			if("1".equals(time_refund)) {
				tv_overtime_refund.setText(getResources().getString(R.string.support_timeout));
				tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_support), null, null, null);
			}else{
				tv_overtime_refund.setText(getResources().getString(R.string.unsupport_timeout));
				tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_no_support), null, null, null);
			}
			
			// The VIP price row is shown only when the status carries a price object, and it is
			// hidden otherwise.
			if(goodsDetail.getWelrolio_price() != null){
				String price_title = welrolio_price.getPrice_title();
				String price = welrolio_price.getPrice();
				rl_vip_show.setData(price_title, price);
				rl_vip_show.setVisibility(View.VISIBLE);
			}else {
				rl_vip_show.setVisibility(View.GONE);
			}
			
			//设置购买按钮可购买状态和文字信息
			setBuyButtonStatus(goodsDetail);
			// The refund labels are made visible only after their text and icons have been set
			// above.
			tv_seven_refund.setVisibility(View.VISIBLE);
			tv_overtime_refund.setVisibility(View.VISIBLE);
		ShopInfo shopInfo;
		NearestShop nearestShop;
		// If the shop info is missing, reading the nearest shop throws and the method returns
		// here, leaving the shop block with the visibility it had; the refund labels, VIP row and
		// button are already set by then.
		try {
			shopInfo = goodsDetail.getSp_info();
			nearestShop = shopInfo.getNearest_shop();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
			// Concatenating with an empty string turns the value into text before setText.
			tv_sp_name.setText(""+nearestShop.getSp_name()); // 商户名字
			tv_sp_address.setText(""+nearestShop.getSp_address());
			ll_shop_info.setVisibility(View.VISIBLE);
		//距离最近商家
		if(TextUtils.isEmpty(shopInfo.getNearest_distance())){
			tv_nearest_distance.setVisibility(View.GONE);
		}else {
			tv_nearest_distance.setVisibility(View.VISIBLE);
			// The raw distance is divided by 1000 and shown as kilometres or metres depending on
			// the result.
			String distance = Double.parseDouble(shopInfo.getNearest_distance())+"";
			if(distance != null){
				distance = (Double.valueOf(distance) / 1000)+"";
			}
			// Above 10 km one decimal is kept, so "12345" becomes 12.345 and shows as "12.3km";
			// exactly "10000" gives 10.0, which is not above 10 and falls to the next branch as
			// "10.0km".
			if(Double.valueOf(distance) > 10){
				DecimalFormat df = new DecimalFormat("#0.0");
			    String formatDistance = df.format(Double.valueOf(distance));
			    tv_nearest_distance.setText(formatDistance+"km");
			}else if(Double.valueOf(distance) > 1){
		    	Double dis = Double.valueOf(distance);
				DecimalFormat df = new DecimalFormat("0.0");
				distance = df.format(dis); 
				tv_nearest_distance.setText(distance+"km");
			}else {
				// Converts back to metres and cuts off the fraction, so "500" gives 0.5, then
				// 500.0, and shows as "500m"; "1000" shows as "1000m".
				distance = (Double.valueOf(distance) * 1000)+"";
				if(distance.indexOf(".") != -1){
					tv_nearest_distance.setText(distance.split("\\.")[0] + "m");
				}else {
					tv_nearest_distance.setText(distance+"m");
				}
			}
		}
		
		
		// The all-branches row appears only when the count parses to more than 1; a count that is
		// not a number makes parseInt throw.
		if(Integer.parseInt(shopInfo.getCount()) > 1){
			rl_look_all_shop.setVisibility(View.VISIBLE);
			tv_shop_count.setText("查看全部分店("+shopInfo.getCount()+")家");
		}else{
			rl_look_all_shop.setVisibility(View.GONE);
		}
		
	}
}
    
    /**
     * 根据商品状态初始化按钮状态和文字信息
     * 
     * @param goods    商品信息
     */
    public void setBuyButtonStatus(GoodsDetailRefresh goods) {
        // Acts only on a visible button, so a button hidden by fillData stays hidden.
        if (mBtnBuy.getVisibility() != View.GONE && mBtnBuy.getVisibility() != View.INVISIBLE) {
            ActivityInfo activity_info = goods.getActivity_info(); //活动商品活动信息
            SeckillingInfo seckilling = goods.getSeckilling(); //秒杀商品    
            //已结束
            String left_time = goods.getLeft_time();
            // The checks run in order and the first match wins: sold out with no time left, then
            // sold out, then no time left, then show types "3" and "10", then activity info, and
            // last the default of buying again.
            if ("1".equals(goods.getIs_sell_up()) && "0".equals(left_time)) {
                mBtnBuy.setText("已结束");
                mBtnBuy.setEnabled(false);
                //已卖光
            } else if ("1".equals(goods.getIs_sell_up())) { // 商品库存
                mBtnBuy.setText("已卖光");
                mBtnBuy.setEnabled(false);
            } else if ("0".equals(goods.getLeft_time())) { // 剩余时间
                mBtnBuy.setText("已结束");
                mBtnBuy.setEnabled(false);
            } else if ("3".equals(goods.getGoods_show_type())) { // 商品显示类型
                // For show type "3" the join flag comes from the static detail; if that detail is
                // still null the button keeps its current state.
                if (goodsDetail != null) {
                    if ("1".equals(goodsDetail.getIf_join())) {
                        mBtnBuy.setText("已参与");
                        mBtnBuy.setEnabled(false);
                    } else {
                        mBtnBuy.setClickable(true);
                        mBtnBuy.setEnabled(true);
                        mBtnBuy.setText("马上参与");
                    }
                }
            } else if ("10".equals(goods.getGoods_show_type())) {
                // For show type "10" only a btn_disabled of "1" changes the button, which is
                // disabled but kept visible; the text is not changed here.
                String btn_disabled = seckilling.getBtn_disabled(); //秒杀商品按钮 
                if ("1".equals(btn_disabled)) {
                    mBtnBuy.setEnabled(false);
                    if (goodsDetail != null) {
                        mBtnBuy.setVisibility(LinearLayout.VISIBLE);
                    }
                }
                //按钮可购买状态、文字信息初始化
            } else if (activity_info != null) {
                // Display types "0" and "1" and "2" enable the button, "3" disables it, and "0"
                // and "3" also set the buy-again text; any other value leaves the button
                // unchanged.
                String display_type = activity_info.getDisplay_type();
                if ("0".equals(display_type)) {
                	mBtnBuy.setText("再次购买");
                    mBtnBuy.setEnabled(true);
                } else if ("1".equals(display_type)) {
                    mBtnBuy.setEnabled(true);
                } else if ("2".equals(display_type)) {
                    mBtnBuy.setEnabled(true);
                } else if ("3".equals(display_type)) {
                    mBtnBuy.setText("再次购买");
                    mBtnBuy.setEnabled(false);
                }
            } else {
                // Default case for goods with no special state: the button is enabled with the
                // buy-again text.
                mBtnBuy.setClickable(true);
                mBtnBuy.setEnabled(true);
                mBtnBuy.setText("再次购买");
            }
        }
    }


	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; only the views registered in setListeners reach
		// here.
		switch (v.getId()) {
		case R.id.back_img:
			onBackPressed();
			break;
		case R.id.rl_product_info:
		{
			Intent intent = new Intent(this, GoodsDetailActivity.class);
			intent.putExtra("goods_id", codeItem.getGoods_id());
			intent.putExtra("product", codeItem.getProduct());
			startActivity(intent);
		}
			break;
		case R.id.ll_look_pic_text_detail:
		{
			// The description screen needs the full detail object, so a tap before the detail
			// response shows a loading toast instead.
			if (goodsDetail == null) {
				ShowMessage.ShowToast(this, "正在加载商品数据，请稍后...");
				return;
			}
			Intent intent = new Intent(this, GoodsDescriptionActivity.class);
			intent.putExtra("extra_from", "TicketDetailActivity");
			intent.putExtra("extra_goods_detail", goodsDetail);
			startActivity(intent);
		}
			break;
		case R.id.bt_buy:
			// Uses the goods id and type cached in initData, which are the same values that are
			// replayed after login.
			handleBuyBtnEvent(goodsId,goodsType);
			break;
		case R.id.iv_call:
			//打电话
			callToShop(mGoodsDetailRefresh);
			break;
		case R.id.rl_look_all_shop:
			clickToMoreShop();
			break;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, final Object obj) {
		// Null results are ignored; each action type is checked with instanceof before it is cast.
		if (obj != null) {
			LogUtils.i("------method............................" + method);
			switch (method) {

			case GET_GOODS_DETAIL_JSON:
				LogUtils.i("-------------------------DETAIL............................");
				if (obj instanceof GoodsDetail) {
					goodsDetail = (GoodsDetail) obj;
					fillGoodsDetailData();
					// The status request is sent only after goodsDetail is stored, so
					// setBuyButtonStatus can read the join flag from it.
					getGoodStatus();
					}
                break;
			case GOODS_DETAIL_REFRESH_JSON:
				LogUtils.i("____REFRESH.........................");
				if (obj instanceof GoodsDetailRefresh) {
					mGoodsDetailRefresh = (GoodsDetailRefresh) obj;
					// The status object is kept in a field because the call and branch-list
					// handlers read it later.
					initShopView(mGoodsDetailRefresh);
				}
				break;
			case GOODS_DETAIL_CHECK_BUY_JSON:
				handleGoodsCheckBuy(obj);
				break;
			case GOODS_GET_ORDER_INFO_JSON:
				handleGetOrderInfo(obj);
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void onError(AppApi.Action method, Object obj) {
		// Only the two buy-flow actions are handled: each turns off the progress dialog that
		// handleBuyBtnEvent opened and shows the server message; errors from other actions are
		// ignored.
		switch (method) {
		case GOODS_DETAIL_CHECK_BUY_JSON:
			ShowProgressDialog.ShowProgressOff();
			if (obj instanceof ResponseErrorMessage) {
                ResponseErrorMessage  errorMessage = (ResponseErrorMessage) obj;
                ShowMessage.showToast((Activity)mContext, errorMessage.getMessage());
            }
			break;
		case GOODS_GET_ORDER_INFO_JSON:
			ShowProgressDialog.ShowProgressOff();
			if (obj instanceof ResponseErrorMessage) {
				ResponseErrorMessage  errorMessage = (ResponseErrorMessage) obj;
				ShowMessage.showToast((Activity)mContext, errorMessage.getMessage());
			}
			break;
		}
	}
	/**
	 * 给最近店家打电话
	 */
	private void callToShop(GoodsDetailRefresh goodsDetail) {
		// Nothing happens until the status response has arrived; missing shop info shows a
		// no-phone toast.
		if(goodsDetail != null){
			NearestShop nearestShop;
			try {
				nearestShop = goodsDetail.getSp_info().getNearest_shop();
			} catch (Exception e) {
				e.printStackTrace();
				ShowMessage.showToast(this, "该商家暂无电话");
				return;
			}
			final String shopName = nearestShop.getSp_name();
			final String shopPhone = nearestShop.getSp_phone();
			if (!Tools.isNull(shopPhone)) {
				// ASCII commas, full-width commas and ideographic enumeration commas are all
				// turned into "|" before splitting, so "010-1234,010-5678" gives two items in the
				// dialog.
				String[] mPhones = shopPhone.replaceAll(",", "|").replaceAll("、", "|").replaceAll("，", "|").split("\\|");

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("商家电话：");
				builder.setItems(mPhones, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Dashes are removed before dialling, and ACTION_DIAL opens the dialler
						// with the number filled in instead of placing the call.
						Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhones[which].replace("-", "")));
						startActivity(myIntentDial);

					}
				});
				builder.create().show();
			}
		}
		
	}
	/**
	 * 跳转到查看全部分店页面
	 */
	private void clickToMoreShop() {
		// Opens the branch list only when the status carries a nearest shop with a non-empty id;
		// the goods id is taken from the static detail.
		ShopInfo shopInfo = mGoodsDetailRefresh.getSp_info();
		if (shopInfo != null) {
			NearestShop nearestShop = shopInfo.getNearest_shop();
			if (nearestShop != null) {
				String shopId = nearestShop.getSp_id();
				if (!TextUtils.isEmpty(shopId)) {
					Intent intent = new Intent(this, BranchListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("goods_id", goodsDetail.getGoods_id());
					bundle.putString("sp_id", shopId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
		
	}
    /**
     * 处理购买按钮点击事件
     * 
     * @param goodsId
     */
    private void handleBuyBtnEvent(String goodsId,String goodsType) {
        // A missing token sends the user to login first; with a token, a progress dialog opens and
        // the check-buy request is sent.
        String token = mSession.getToken();
        if ("2".equals(goodsType)) {
            if (!Tools.isNull(token)) {
                ShowProgressDialog.ShowProgressOn(mContext, null, "请稍后");
                checkBuy(goodsId,goodsType);
            } else {
                launchLoginActivity();
            }
        } else {
            if (!Tools.isNull(token)) {
                ShowProgressDialog.ShowProgressOn(mContext, null, "请稍后");
                checkBuy(goodsId,goodsType);
            } else {
                launchLoginActivity();
            }
        }
    }
    
    /**
     * 检测是否可以下单
     * 
     */
    private void checkBuy(String goodsId,String goodsType) {
    	// Check-buy sends the city and user from the session plus the goods id; the goods type is
    	// accepted here but not sent.
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("city_id", mSession.getCity_id());
    	params.put("uid", mSession.getUid());
    	params.put("goods_id", goodsId);
        AppApi.checkBuy(mContext, this, params);
    }
    
    private void handleGoodsCheckBuy(Object obj) {
    	if (obj instanceof CheckBuy) {
    		 checkBuy = (CheckBuy) obj;
            String tradeNo = checkBuy.getTrade_no(); //获取trade_no
            List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info(); // 获取goods_info
            
            // With no trade number and non-null goods info the order form opens directly;
            // otherwise the existing order is fetched by its trade number before the form opens.
            if (TextUtils.isEmpty(tradeNo) && goodsAttribute != null) {   //tradeNo为空时进入
            	//直接提交订单
            	launchSubmitOrder(checkBuy);
            } else {
                // The trade number is stored first so launchModifyOrder can add it to the intent
                // when the order info arrives.
                mTradeNo = tradeNo;
                getOrderInfo(tradeNo);
            }
        }
    }
    
    /**
     * 提交订单Activity
     * 
     * @param checkBuy
     */
    private void launchSubmitOrder(CheckBuy checkBuy) {
    	// Closes the progress dialog opened in handleBuyBtnEvent before leaving the page.
    	ShowProgressDialog.ShowProgressOff();
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        mContext.startActivity(intent);
    }
    
    /**
     * 获取订单信息
     * 
     * @param tradeNo
     */
    private void getOrderInfo(String tradeNo) {
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("trade_no", tradeNo);
    	params.put("uid", mSession.getUid());
        // The answer comes back in onSuccess under GOODS_GET_ORDER_INFO_JSON, and failures come
        // back in onError, which closes the progress dialog.
        AppApi.getOrderInfo(mContext, this, params);
    }
    
    /**
     * 启动登录Activity
     */
    private void launchLoginActivity() {
        // The login screen is started for a result with REQUEST_CODE_LOGIN so onActivityResult can
        // recognise its return.
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }
    private void handleGetOrderInfo(Object obj) {
        if (obj instanceof List<?>) {
            // Any List is cast to an ArrayList of OrderInfo without checking its elements.
            ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
            launchModifyOrder(listOrderInfo);
        }
    }
    
    /**
     * 修改订单Activity
     * 
     * @param listOrderInfo
     */
    private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
    	ShowProgressDialog.ShowProgressOff();
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        // The trade number is added only when it is non-empty; the check-buy object and the order
        // list are always passed.
        if (!TextUtils.isEmpty(mTradeNo)) {
            intent.putExtra("trade_no_extra", mTradeNo);
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        mContext.startActivity(intent);
    }
    
    /**
     * After login returns, the purchase is retried only if the session now holds a token, so a
     * cancelled login does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录
        if (requestCode == REQUEST_CODE_LOGIN && !TextUtils.isEmpty(mSession.getToken())) {
            handleBuyBtnEvent(goodsId,goodsType);
        }
    }
}
