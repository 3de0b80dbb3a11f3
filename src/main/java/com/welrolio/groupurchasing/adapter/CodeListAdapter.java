/*
 * Shows a user's purchased codes in a list and starts follow-up actions from each row. Each row is
 * drawn with one of three layouts, chosen from the item's code type and the flags on its first
 * code: plain password or voucher rows, rows with delay and confirm buttons, and movie rows. A
 * plain row's re-buy button saves the goods id and type in fields, sends the user to login when
 * there is no token, and otherwise asks the server whether the goods can be bought. That reply
 * opens the order screen either with a fresh purchase or with the order info of an existing trade.
 * Delay and confirm buttons ask for confirmation in a dialog, then pass the row position, code and
 * button type to the callback given to the constructor.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.SubmitOrderActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.Cinema;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.FilmCode;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Validator;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also receives the server callbacks for the buy check and the order lookup, and login results
 * through onActivityResult, so one instance drives both the list and the re-buy flow.
 */
public class CodeListAdapter extends BaseAdapter implements ApiRequestListener, TicketListActivity.OnActivityResultListener {
    /**
     * Never null: setData replaces null with an empty list, so getCount returns 0 instead of
     * failing.
     */
    private List<CodeItem> codeList = new ArrayList<CodeItem>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Receives the delay or confirm choice once the user presses OK in the dialog.
     */
    private TicketPwdNumListAdapter.ToConfirmBack back;
    private Session mSession;

    /**
     * Request code 20 for the login screen; onActivityResult resumes the purchase only for this
     * code.
     */
    public static final int REQUEST_CODE_LOGIN = 0x14;
    /**
     * The goods id and type of the last re-buy click, kept so the purchase can be retried after
     * login.
     */
    private String currentGoodsId;
    private String currentGoodsType;
    /**
     * Shared by all delay and confirm clicks: each click replaces it, and the dialog's button
     * handlers dismiss whatever this field holds when they run.
     */
    private WelrolioMultiDialogExt dialog;
    /**
     * The last buy-check reply, stored so launchModifyOrder can send it along with the order info.
     */
    private CheckBuy checkBuy;

    public CodeListAdapter(Context ctx, List<CodeItem> codes, TicketPwdNumListAdapter.ToConfirmBack back) {
        mContext = ctx;
        mSession = Session.get(mContext);
        this.back = back;
        inflater = LayoutInflater.from(ctx);
        setData(codes);
    }

    /**
     * Keeps the caller's list reference itself rather than copying it, then asks the list view to
     * redraw.
     */
    public void setData(List<CodeItem> codes) {
        if (codes != null) {
            codeList = codes;
        } else {
            codeList = new ArrayList<CodeItem>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return codeList.size();
    }

    @Override
    public Object getItem(int position) {
        return codeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever the list contents change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is chosen from the item's code type and from the first entry of its codes
        // list only.
        int type = CodeItem.TYPE_NORMAL; //普通样式
        CodeItem codeItem = codeList.get(position);

        // Only is_ab "1" counts as A/B here. A "2" (B) code with delay or confirm still goes to
        // TYPE_PHOTOGRAPHY, whose layout has no A/B label.
        boolean is_ab = "1".equals(codeItem.getCodes().get(0).getIs_ab()) ? true : false;    //是否ab密码
        // is_delay is compared as the string "1", while is_confirm is an int compared with 1.
        boolean is_delay = "1".equals(codeItem.getCodes().get(0).getIs_delay()) ? true : false;    //是否显示延期
		boolean is_confirm = 1 == codeItem.getCodes().get(0).getIs_confirm() ? true : false;//是否显示确认
		String codeType = codeItem.getCode_type();
        // Order matters: code types "3" and "2" win over the flags. For example, code type "2"
        // with is_delay "1" still gets TYPE_MOVIE, and code type "1" with is_ab "0" and is_confirm
        // 1 gets TYPE_PHOTOGRAPHY.
        if("3".equals(codeType)){    //券号特殊处理
			type = CodeItem.TYPE_NORMAL;
		} else if ("2".equals(codeType)) {   //电影票
			type = CodeItem.TYPE_MOVIE;
		} else if (!is_ab && (is_delay || is_confirm)) {  //有一个满足则进行处理
			type = CodeItem.TYPE_PHOTOGRAPHY;
		} else {
			type = CodeItem.TYPE_NORMAL;
		}
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three layouts that getItemViewType picks from, so the list view keeps a
        // separate recycle pool for each.
        return 3;
    }

    /**
     * Builds or reuses a row. A new view gets a holder stored in its tag. A recycled view comes
     * from the pool for the same type, so its tag can be cast to that type's holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MovieViewHolder movieViewHolder = null;
        PhotogrephyViewHolder photogrephyViewHolder = null;

        final CodeItem codeItem = codeList.get(position);
        final String codeType = codeItem.getCode_type();
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case CodeItem.TYPE_NORMAL:
                    convertView = inflater.inflate(R.layout.listview_item_ticket_list, null);
                    holder = new ViewHolder();
                    holder.codeNameTv = (TextView) convertView.findViewById(R.id.code_name_tv);
                    holder.codeCountTv = (TextView) convertView.findViewById(R.id.code_count_tv);
                    holder.codePwdTv = (TextView) convertView.findViewById(R.id.code_pwd_tv);
                    holder.expireTv = (TextView) convertView.findViewById(R.id.expire_tv);
                    holder.expireMsgTv = (TextView) convertView.findViewById(R.id.expire_msg_tv);
                    holder.reBuyTv = (TextView) convertView.findViewById(R.id.re_buy_tv);
                    holder.code_pwd_label = (TextView) convertView.findViewById(R.id.code_info_tv_label_left);
                    convertView.setTag(holder);
                    break;
                case CodeItem.TYPE_PHOTOGRAPHY:
                    convertView = inflater.inflate(R.layout.listview_item_ticket_list_photography, null);
                    photogrephyViewHolder = new PhotogrephyViewHolder();
                    photogrephyViewHolder.code_name_tv = (TextView) convertView.findViewById(R.id.code_name_tv);
                    photogrephyViewHolder.code_count_tv = (TextView) convertView.findViewById(R.id.code_count_tv);
                    photogrephyViewHolder.code_pwd_tv = (TextView) convertView.findViewById(R.id.code_pwd_tv);
                    photogrephyViewHolder.expire_tv = (TextView) convertView.findViewById(R.id.expire_tv);
                    photogrephyViewHolder.expire_msg_tv = (TextView) convertView.findViewById(R.id.expire_msg_tv);
                    photogrephyViewHolder.make_sure_msg_tv = (TextView) convertView.findViewById(R.id.make_sure_msg_tv);
                    photogrephyViewHolder.yanqi_qj_btn = (TextView) convertView.findViewById(R.id.yanqi_qj_btn);
                    photogrephyViewHolder.queren_qj_btn = (TextView) convertView.findViewById(R.id.queren_qj_btn);
                    convertView.setTag(photogrephyViewHolder);
                    break;
                case CodeItem.TYPE_MOVIE:
                    convertView = inflater.inflate(R.layout.listview_item_ticket_list_cinema, null);
                    movieViewHolder = new MovieViewHolder();
                    movieViewHolder.code_name_tv = (TextView) convertView.findViewById(R.id.code_name_tv);
                    movieViewHolder.code_info_left_tv_label = (TextView)convertView.findViewById(R.id.code_info_tv_label_left);
                    movieViewHolder.code_info_left_tv = (TextView)convertView.findViewById(R.id.code_info_tv_left);
                    movieViewHolder.code_count_tv = (TextView)convertView.findViewById(R.id.code_count_tv);
                    movieViewHolder.code_info_right_tv_label = (TextView)convertView.findViewById(R.id.code_info_tv_label_right);
                    movieViewHolder.code_info_right_tv = (TextView)convertView.findViewById(R.id.code_info_tv_right);
                    movieViewHolder.cinema_name_tv = (TextView) convertView.findViewById(R.id.cinema_name_tv);
                    movieViewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
                    movieViewHolder.re_buy_tv = (TextView)convertView.findViewById(R.id.re_buy_tv);
                    movieViewHolder.tips_tv = (TextView) convertView.findViewById(R.id.tips_tv);
                    movieViewHolder.ll_code_layout_bottom = (LinearLayout) convertView.findViewById(R.id.ll_code_layout_bottom);

                    convertView.setTag(movieViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case CodeItem.TYPE_NORMAL:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case CodeItem.TYPE_PHOTOGRAPHY:
                    photogrephyViewHolder = (PhotogrephyViewHolder) convertView.getTag();
                    break;
                case CodeItem.TYPE_MOVIE:
                    movieViewHolder = (MovieViewHolder) convertView.getTag();
                    break;
            }
        }
        // Every field is set again on each bind, including empty or hidden states, so nothing from
        // an earlier row stays on a recycled view.
        switch (type) {
            case CodeItem.TYPE_NORMAL:
                holder.codeNameTv.setText(codeItem.getProduct());
                holder.codeCountTv.setText(codeItem.getCodes_num() + "张");
                // The first code's password is decoded with Validator.decodeSafeSign, then
                // formatted by CommonUtils.dealWelrolioCode for display.
                String pwd = codeItem.getCodes().get(0).getPassword();
                pwd = CommonUtils.dealWelrolioCode(Validator.decodeSafeSign(pwd));
                LogUtils.i(codeItem.getProduct() + "    codeType = " + codeType + " code = " + codeItem.getCodes().get(0));
                // The expiry note is wrapped in parentheses; INVISIBLE keeps its space in the
                // layout when the note is empty.
                if (!TextUtils.isEmpty(codeItem.getExpire_msg())) {
                    holder.expireMsgTv.setText("(" + codeItem.getExpire_msg()+")");
                    holder.expireMsgTv.setVisibility(View.VISIBLE);
                }else{
                    holder.expireMsgTv.setVisibility(View.INVISIBLE);
                }
                LogUtils.i(codeItem.getCodes().get(0).getIs_ab()+"    is ab");
                // The label depends on is_ab: "1" gives 消费密码A:, "2" gives 消费密码B:, anything else
                // gives 消费密码:. Code type "1" and the final else branch set the same label and
                // password.
                if ("1".equals(codeType)) {
                    String title = "消费密码:";
                    if ("1".equals(codeItem.getCodes().get(0).getIs_ab())) {
                        title = "消费密码A:";
                    } else if ("2".equals(codeItem.getCodes().get(0).getIs_ab())) {
                        title = "消费密码B:";
                    }
                    holder.code_pwd_label.setText(title);
                    holder.codePwdTv.setText(pwd);
                } else if("3".equals(codeType)){
                    holder.code_pwd_label.setText("券号:");
                    holder.codePwdTv.setText(CommonUtils.dealWelrolioCode(codeItem.getCodes().get(0).getCode()));
                    holder.expireMsgTv.setVisibility(View.INVISIBLE);
                }else{
                    String title = "消费密码:";
                    if ("1".equals(codeItem.getCodes().get(0).getIs_ab())) {
                        title = "消费密码A:";
                    } else if ("2".equals(codeItem.getCodes().get(0).getIs_ab())) {
                        title = "消费密码B:";
                    }
                    holder.code_pwd_label.setText(title);
                    holder.codePwdTv.setText(pwd);
                }
                // The expiry date is reformatted to yyyy-MM-dd; an empty value clears the text so
                // a recycled row shows no old date.
                if (!TextUtils.isEmpty(codeItem.getExpire())) {
                    holder.expireTv.setText(DateUtil.StringToString(codeItem.getExpire(), "yyyy-MM-dd"));
                } else {
                    holder.expireTv.setText("");
                }

                String is_cbuy = codeItem.getIs_cbuy();
                // Re-buy is shown only when is_cbuy is "1"; otherwise it stays INVISIBLE but keeps
                // the listener set below.
                if ("1".equals(is_cbuy)) {
                    holder.reBuyTv.setVisibility(View.VISIBLE);
                } else {
                    holder.reBuyTv.setVisibility(View.INVISIBLE);
                }

                // The listener is set on every bind and captures this row's item. The goods id and
                // type go into fields before the purchase starts, so onActivityResult can retry
                // after login.
                holder.reBuyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentGoodsId = codeItem.getGoods_id();
                        currentGoodsType = codeItem.getGoods_type();
                        handleBuyBtnEvent(currentGoodsId, currentGoodsType);

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", "商品 再次购买 提交订单页面");
                        RecordUtils.onEvent(mContext, mContext.getString(R.string.td_TicketListActivity), mContext.getString(R.string.td_ticket_list_rebuy), map);
                    }
                });
                break;
            case CodeItem.TYPE_MOVIE:
                // TYPE_MOVIE is only assigned to code type "2", so this check always holds here.
                if("2".equals(codeType)) {
                    movieViewHolder.code_name_tv.setText(codeItem.getProduct());
                    movieViewHolder.time_tv.setText(codeItem.getValid_time());
                    movieViewHolder.cinema_name_tv.setText(codeItem.getCinema().getCinemaName());
                    movieViewHolder.code_count_tv.setText(codeItem.getCodes_num() + "张");
                    handleDisplayOfMovieCodeInfo(movieViewHolder,codeItem);
                    // Movie re-buy skips the login and buy check and opens the cinema detail
                    // screen with the cinema's id.
                    movieViewHolder.re_buy_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Cinema mCinema = codeItem.getCinema();
                            Intent intent = new Intent(mContext, CinemaDetailActivity.class);
                            intent.putExtra("cinemaId", mCinema.getCinemaId());
                            mContext.startActivity(intent);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("type", "电影 再次购买 进入影院详情");
                            RecordUtils.onEvent(mContext, mContext.getString(R.string.td_TicketListActivity), mContext.getString(R.string.td_ticket_list_rebuy), map);
                        }
                    });
                }
                break;
            case CodeItem.TYPE_PHOTOGRAPHY:
                photogrephyViewHolder.code_name_tv.setText(codeItem.getProduct());
                photogrephyViewHolder.code_count_tv.setText(codeItem.getCodes_num() + "张");
                // Uses the same decode-and-format steps as the plain row's password.
                photogrephyViewHolder.code_pwd_tv.setText(CommonUtils.dealWelrolioCode(Validator.decodeSafeSign(codeItem.getCodes().get(0).getPassword())));
                if (!TextUtils.isEmpty(codeItem.getExpire())) {
					photogrephyViewHolder.expire_tv.setText(DateUtil.StringToString(codeItem.getExpire(), "yyyy-MM-dd"));
				} else {
					photogrephyViewHolder.expire_tv.setText("");
				}
				// Unlike the plain row, the expiry note is shown raw, without parentheses, and is
				// never hidden.
				photogrephyViewHolder.expire_msg_tv.setText(codeItem.getExpire_msg());
				photogrephyViewHolder.make_sure_msg_tv.setText(codeItem.getCodes().get(0).getTips());
				final int pos = position;
				// The delay button uses button type "2" and the confirm button uses "1"; both send
				// the first code's code value, not its password.
				if("1".equals(codeItem.getCodes().get(0).getIs_delay())){
					photogrephyViewHolder.yanqi_qj_btn.setVisibility(View.VISIBLE);
					photogrephyViewHolder.yanqi_qj_btn.setOnClickListener(new OnButtonConfirmClickListener(pos,codeItem.getCodes().get(0).getCode(),"2"));
				}else{
					photogrephyViewHolder.yanqi_qj_btn.setVisibility(View.INVISIBLE);
				}
				// is_confirm is an int, so it is turned into a string before being compared with
				// "1".
				if("1".equals(codeItem.getCodes().get(0).getIs_confirm()+"")){
					photogrephyViewHolder.queren_qj_btn.setVisibility(View.VISIBLE);
					photogrephyViewHolder.queren_qj_btn.setOnClickListener(new OnButtonConfirmClickListener(pos,codeItem.getCodes().get(0).getCode(),"1"));
				}else{
					photogrephyViewHolder.queren_qj_btn.setVisibility(View.INVISIBLE);
				}
				break;
        }

        return convertView;
    }

    /**根据列表信息判断展示逻辑*/
    private void handleDisplayOfMovieCodeInfo(MovieViewHolder movieViewHolder, CodeItem codeItem){
        // Fills the two label/value pairs from the first two FilmCode entries. Example: one entry
        // titled T with value V gives the left pair T and the formatted V, empty right texts, and
        // a hidden bottom row. A second entry fills the right pair and shows the bottom row. A
        // null entry leaves its pair as empty strings.
        List<FilmCode> filmCode=codeItem.getFilmCode();
        if(filmCode!=null && filmCode.size()>0){
            String titleFirst="";
            String valueFirst="";
            String titleSecond="";
            String valueSecond="";
            if(filmCode.size()>0){
                FilmCode first=filmCode.get(0);
                if(first!=null){
                    titleFirst=first.getTitle();
                    valueFirst=first.getValue();
                }
                if(filmCode.size()>1){
                    FilmCode second=filmCode.get(1);
                    if(second!=null){
                        titleSecond=second.getTitle();
                        valueSecond=second.getValue();
                    }
                    movieViewHolder.ll_code_layout_bottom.setVisibility(View.VISIBLE);
                }else{
                    movieViewHolder.ll_code_layout_bottom.setVisibility(View.GONE);
                }
            }
            movieViewHolder.code_info_left_tv_label.setText(titleFirst);
            movieViewHolder.code_info_left_tv.setText(CommonUtils.dealWelrolioCode(valueFirst));
            movieViewHolder.code_info_right_tv_label.setText(titleSecond);
            movieViewHolder.code_info_right_tv.setText(CommonUtils.dealWelrolioCode(valueSecond));
            // Tips come from the item's first code and are hidden (GONE) when empty.
            String tips=codeItem.getCodes().get(0).getTips();
            if (TextUtils.isEmpty(tips)) {
                movieViewHolder.tips_tv.setVisibility(View.GONE);
            }else{
                movieViewHolder.tips_tv.setText(tips);
                movieViewHolder.tips_tv.setVisibility(View.VISIBLE);
            }
        } else {
            // With no film codes, all four texts are cleared and the bottom row and tips are
            // removed, so a recycled movie row shows nothing stale.
            movieViewHolder.code_info_left_tv_label.setText("");
            movieViewHolder.code_info_left_tv.setText("");
            movieViewHolder.code_info_right_tv_label.setText("");
            movieViewHolder.code_info_right_tv.setText("");
            movieViewHolder.ll_code_layout_bottom.setVisibility(View.GONE);
            movieViewHolder.tips_tv.setVisibility(View.GONE);
        }
    }


    /**
     * Both goods-type branches do the same thing: without a token the user goes to login; with
     * one, a progress dialog opens and the buy check starts. That dialog is closed in
     * launchSubmitOrder, launchModifyOrder or onError.
     */
    private void handleBuyBtnEvent(String goodsId, String goodsType) {
        String token = mSession.getToken();
        if ("2".equals(goodsType)) {
            if (!Tools.isNull(token)) {
                ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading), false);
                checkBuy(goodsId, goodsType);
            } else {
                launchLoginActivity();
            }
        } else {
            if (!Tools.isNull(token)) {
                ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading), false);
                checkBuy(goodsId, goodsType);
            } else {
                launchLoginActivity();
            }
        }
    }

    /**
     * Sends the session's city id and uid with the goods id; the goods type is not sent. The reply
     * arrives through this adapter's onSuccess or onError.
     */
    private void checkBuy(String goodsId, String goodsType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        params.put("uid", mSession.getUid());
        params.put("goods_id", goodsId);

        AppApi.checkBuy(mContext, this, params);
    }

    /**
     * A reply with no trade number and with goods info starts a new order with the CheckBuy
     * itself. Any other reply is treated as an existing trade and its order info is fetched.
     * Example: an empty trade_no with a goods_info list opens the order screen at once.
     */
    private void handleGoodsCheckBuy(Object obj) {
        if (obj instanceof CheckBuy) {
            checkBuy = (CheckBuy) obj;
            String tradeNo = checkBuy.getTrade_no();
            List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info();
            if (TextUtils.isEmpty(tradeNo) && goodsAttribute != null) {
                launchSubmitOrder(checkBuy);
            } else {
                getOrderInfo(tradeNo);
            }
        }
    }

    private void launchSubmitOrder(CheckBuy checkBuy) {
        ShowProgressDialog.ShowProgressOff();
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the orders of an existing trade for the current uid; the reply comes back through
     * onSuccess as GOODS_GET_ORDER_INFO_JSON.
     */
    private void getOrderInfo(String tradeNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", tradeNo);
        params.put("uid", mSession.getUid());
        AppApi.getOrderInfo(mContext, this, params);
    }

    /**
     * The context must be an Activity for the cast; the result comes back through onActivityResult
     * with REQUEST_CODE_LOGIN.
     */
    private void launchLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * Any List is accepted and cast unchecked to ArrayList of OrderInfo, because launchModifyOrder
     * needs an ArrayList for the intent extra.
     */
    private void handleGetOrderInfo(Object obj) {
        if (obj instanceof List<?>) {
            @SuppressWarnings("unchecked")
            ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
            launchModifyOrder(listOrderInfo);
        }
    }

    /**
     * Opens the order screen with the order list and the stored buy-check reply. The trade number
     * is added only when exactly one order comes back: a list of two orders sends no
     * trade_no_extra.
     */
    private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
        ShowProgressDialog.ShowProgressOff();
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        if (null != listOrderInfo && listOrderInfo.size() == 1) {
            intent.putExtra("trade_no_extra", listOrderInfo.get(0).getTradeNo());
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        mContext.startActivity(intent);
    }

    @Override
    public void onError(AppApi.Action method, Object obj) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case GOODS_DETAIL_CHECK_BUY_JSON:
                if (obj instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = ((ResponseErrorMessage) obj);
                    ShowMessage.showToast((Activity) mContext, errorMessage.getMessage());
                }
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                if (obj instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = ((ResponseErrorMessage) obj);
                    ShowMessage.showToast((Activity) mContext, errorMessage.getMessage());
                }
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GOODS_DETAIL_CHECK_BUY_JSON:
                handleGoodsCheckBuy(obj);
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                handleGetOrderInfo(obj);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN && !TextUtils.isEmpty(mSession.getToken())) {
            handleBuyBtnEvent(currentGoodsId, currentGoodsType);
        }
    }

    /**
     * Holder for the plain layout, also used for voucher rows.
     */
    private class ViewHolder {
        public TextView codeNameTv;
        public TextView codeCountTv;
        public TextView codePwdTv;
        public TextView expireTv;
        public TextView expireMsgTv;
        public TextView reBuyTv;
        public TextView code_pwd_label;
    }

    /**
     * Holder for the movie layout; the bottom layout holds the second film-code pair.
     */
    private class MovieViewHolder {
        public TextView code_name_tv;
        public TextView code_count_tv;
        public TextView cinema_name_tv;
        public TextView time_tv;
        public TextView re_buy_tv;
        public TextView code_info_left_tv;
        public TextView code_info_right_tv;
        public TextView code_info_left_tv_label;
        public TextView code_info_right_tv_label;
        public TextView tips_tv;
        public LinearLayout ll_code_layout_bottom;
    }

    /**
     * Holder for the delay/confirm layout; the two button views are TextViews.
     */
    private class PhotogrephyViewHolder {
        public TextView code_name_tv;
        public TextView code_count_tv;
        public TextView code_pwd_tv;
        public TextView expire_tv;
        public TextView expire_msg_tv;
        public TextView make_sure_msg_tv;
        public TextView yanqi_qj_btn;
        public TextView queren_qj_btn;
	}
	
	/**
	 * One listener class serves both buttons; it carries the row position, the code and the button
	 * type that back.confirm receives.
	 */
	class OnButtonConfirmClickListener implements View.OnClickListener{
		int pos;
		String code;
		String btnType;// 1 确认 2 延期
		public OnButtonConfirmClickListener(int pos, String code,
				String btnType) {
			super();
			this.pos = pos;
			this.code = code;
			this.btnType = btnType;
		}
		@Override
		public void onClick(View v) {
            // Both branches build the same cancel/OK dialog and differ only in the prompt text and
            // the analytics event. OK calls back.confirm before dismissing; cancel only dismisses.
            if(btnType=="1"){
            	RecordUtils.onEvent(mContext, R.string.td_ticket_list_confirm);
            	dialog = new WelrolioMultiDialogExt(mContext, R.style.dialog, mContext.getString(R.string.confirm_tips), "", mContext.getString(R.string.cancel), mContext.getString(R.string.ok), new View.OnClickListener() {

            		@Override
            		public void onClick(View v) {
            			dialog.dismiss();
            		}
            	}, new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			back.confirm(pos, code, btnType);
            			dialog.dismiss();
            		}
            	});
            }else if(btnType=="2"){
            	RecordUtils.onEvent(mContext, R.string.td_ticket_list_delay);
            	dialog = new WelrolioMultiDialogExt(mContext, R.style.dialog, mContext.getString(R.string.delay_tips), "", mContext.getString(R.string.cancel), mContext.getString(R.string.ok), new View.OnClickListener() {

            		@Override
            		public void onClick(View v) {
            			dialog.dismiss();
            		}
            	}, new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			back.confirm(pos, code, btnType);
            			dialog.dismiss();
            		}
            	});
            }
            // Shows the dialog just built and stored in the shared field.
            dialog.show();
        }
    }
}
