/*
 * Turns a push payload into navigation. getPushParm splits the payload's custom string on '|' into
 * a url (third field) and an id (fourth field), beside the description as content. doPushAction
 * then either opens the url in PushReceiveActivity for a result, or switches on PushType to a do*
 * helper. For types that require login, the helper runs only when isLogin is true; otherwise
 * LoginActivity is started for a result with that type's request code. When the app isn't running,
 * most helpers first start MainActivity with clear-top and then the target screen, so the target
 * sits above the main page.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.CouponListActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.activity.WelroLioSpecialListActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.LotteryDetailActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.MessageCenterActivity;
import com.welrolio.groupurchasing.activity.PaidOrderDetailActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.PushReceiveActivity;
import com.welrolio.groupurchasing.activity.TicketListActivity;
import com.welrolio.groupurchasing.activity.TicketNumPwdListActivity;
import com.welrolio.groupurchasing.activity.TodayRecommendActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderDetailActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderListActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The request codes below go to startActivityForResult: 10000 from startPushReceiveActivity for
 * the url screen, and 10001 through 10009 from toLogin, one per login-bound push type.
 */
public class PushTypeUtils {

    /**
     * 打开推送URL
     */
    public static final int RESULT_RESPONSECODE_URLINTENT = 10000;
    /**
     * 未付款订单过期提醒
     */
    public static final int RESULT_RESPONSECODE_UNPAYMENT = 10001;
    /**
     * 未点评
     */
    public static final int RESULT_RESPONSECODE_UNCOMMENT = 10002;
    /**
     * 拉手券过期提醒
     */
    public static final int RESULT_RESPONSECODE_WELROLIO_COUPON = 10003;
    /**
     * 中奖
     */
    public static final int RESULT_RESPONSECODE_WINNING = 10004;
    /**
     * 代金券过期提醒
     */
    public static final int RESULT_RESPONSECODE_CASH_COUPON = 10005;
    /**
     * 我的拉手
     */
    public static final int RESULT_RESPONSECODE_MY_WELROLIO = 10006;
    /**
     * 我的拉手券code
     */
    public static final int RESULT_RESPONSECODE_MY_WELROLIO_CODE = 10007;

    /**
     * 用户消息
     */
    public static final int RESULT_RESPONSECODE_USER_MSG_CENTER = 10008;
    /**
     * 系统消息
     */
    public static final int RESULT_RESPONSECODE_SYSTEM_MSG_CENTER = 10009;


    /**
     * push type
     */
    public enum PushType implements Serializable {
        /**
         * Each value equals the constant's declaration position, 0 through 16; needLogin is true
         * exactly for 5 to 9 and 11 to 14, the same types whose switch cases in doPushAction check
         * isLogin.
         */
        ACTIVITY_PUSH(0, false),// 活动 跳转到首页
        SINGLE_GOODS_PUSH(1, false), CATEGORY_PUSH(2, false), SPECIAL_PUSH(3, false),//专题
        SHOP_INFO_FD_PUSH(4, false), UNPAYMENT_EXPIRE_ALERT(5, true), UNCOMMENT_ALERT(6, true),//未点评
        WELROLIO_COUPON_EXPIRE_ALERT(7, true), WINNING_LOTTERY_ALERT(8, true),//中奖提醒
        CASH_COUPON_EXPIRE_ALERT(9, true),//优惠券
        RECOMMEND_EVERY_DAY(10, false),//每日推荐
        MY_WELROLIO(11, true),      //我的拉手
        MY_WELROLIO_CODE(12, true), // 我的拉手券
        USER_MSG_CENTER(13, true), //用户消息中心
        SYSTEM_MSG_CENTER(14, true),//系统消息中心
        FILM_DETAIL(15, false),      //电影详情
        CINEMA_DETAIL(16, false)      //影院详情
        ;

        /**
         * Numeric code of the type, kept alongside the constant.
         */
        private int value;
        /**
         * Whether the type's target screen requires a signed-in user.
         */
        private boolean needLogin;

        PushType(int value, boolean needLogin) {
            this.value = value;
            this.needLogin = needLogin;
        }

        public int getValue() {
            return value;
        }

        public boolean getNeedLogin() {
            return needLogin;
        }
    }

    public static HashMap<String, String> getPushParm(String customContentString, String description) {
        HashMap<String, String> hm = new HashMap<String, String>();
        // If customContentString is null, replaceAll throws. The catch logs it and the returned
        // map stays empty, so callers read null for every key.
        try {
            // Pads each '|' with spaces so that empty fields survive split, which drops trailing
            // empty strings. For example, "a||b|" becomes "a |  | b | " and splits into four
            // parts; the unpadded "a||b|" gives only three.
            String unpaymentexpire = customContentString.replaceAll("\\|", " \\| ");
            String content = description;
            // Worked case: "1|2|u|42" splits into "1 ", " 2 ", " u ", " 42", so after trimming url
            // is "u" and id is "42".
            String[] params = unpaymentexpire.split("\\|");
            String url = "";
            String id = "";
            // With fewer than three fields, the index access throws and url stays "". The same
            // applies to id with fewer than four fields.
            try {
                url = params[2].trim();
            } catch (Exception e) {
            }
            try {
                id = params[3].trim();
            } catch (Exception e) {
            }

            // A missing url or id is stored as "", not null; content is the description unchanged,
            // and the raw custom string is kept for callers.
            hm.put("url", url);
            hm.put("id", id);
            hm.put("content", content);
            hm.put("customContentString", customContentString);
        } catch (Exception tr) {
            LogUtils.e("PushTypeUtils->getPushParm(" + customContentString + description + ")", tr);
        }
        return hm;
    }

    public static void doPushAction(Activity activity, Context context, String title, HashMap<String, String> pushParm, PushType pushType, boolean isLogin, boolean isRunning, boolean needOpenUrl) {
        // A null map is replaced so the get calls below return null instead of throwing.
        if (pushParm == null) {
            pushParm = new HashMap<String, String>();
        }
        String id = pushParm.get("id");
        String url = pushParm.get("url");
        String content = pushParm.get("content");
        // The url screen is used only when needOpenUrl is true and url is non-empty;
        // TextUtils.isEmpty also treats null as empty.
        if (!needOpenUrl || url == null || TextUtils.isEmpty(url)) {// 判断是否打开URL地址
            // pushType must not be null, since switching on a null enum throws
            // NullPointerException.
            switch (pushType) {
                case ACTIVITY_PUSH:// 活动 跳转到首页
                    doActivityPush(context, title, content, pushType, isRunning);
                    break;
                case SINGLE_GOODS_PUSH:// 单团详情
                    doSingleGoodsPush(context, id, title, content, pushType, isRunning);
                    break;
                case CATEGORY_PUSH:// 分类
                    doCategoryPush(context, id, title, content, pushType, isRunning);
                    break;
                case SPECIAL_PUSH:// 专题
                    doSpecailPush(context, id, title, content, pushType, isRunning);
                    break;
                case SHOP_INFO_FD_PUSH:// 商家信息推送
                    doShopInfoFdPush(context, id, pushType, isRunning);
                    break;
                case UNPAYMENT_EXPIRE_ALERT:// 未付款订单过期提醒
                    // This pattern repeats for every login-bound type: signed in runs the helper,
                    // otherwise only LoginActivity is started, with that type's request code, and
                    // nothing else happens here.
                    if (isLogin) {
                        doUnpaymentExpireAlert(context, id, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_UNPAYMENT);
                    }

                    break;
                case UNCOMMENT_ALERT:// 未评论
                    if (isLogin) {
                        doUnComemntAlert(context, id, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_UNCOMMENT);
                    }
                    break;
                case WELROLIO_COUPON_EXPIRE_ALERT:// 拉手券过期提醒
                    if (isLogin) {
                        doWelrolioCouponExpireAlert(context, id, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_WELROLIO_COUPON);
                    }
                    break;
                case WINNING_LOTTERY_ALERT:// 中奖提醒
                    if (isLogin) {
                        doWinningLotteryAlert(context, id, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_WINNING);
                    }
                    break;
                case CASH_COUPON_EXPIRE_ALERT://优惠券
                    if (isLogin) {
                        doCashCouponExpireAlert(context, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_CASH_COUPON);
                    }

                    break;
                // No login check here, nor for the activity, goods, category, special, shop, film
                // and cinema types.
                case RECOMMEND_EVERY_DAY:// 每日推荐
                    doRecommendEveryDayAlert(context, isRunning);
                    break;
                case MY_WELROLIO://我的拉手
                    if (isLogin) {
                        doMyWelroLio(context, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_MY_WELROLIO);
                    }
                    break;
                case MY_WELROLIO_CODE: // 我的拉手券
                    if (isLogin) {
                        doMyWelrolioCouponAlert(context, id, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_MY_WELROLIO_CODE);
                    }
                    break;
                case USER_MSG_CENTER://用户消息中心
                    if (isLogin) {
                        doMsgCenterDetail(context, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_USER_MSG_CENTER);
                    }
                    break;
                // Shares doMsgCenterDetail with USER_MSG_CENTER; that helper picks the list from
                // pushType.
                case SYSTEM_MSG_CENTER:
                    if (isLogin) {
                        doMsgCenterDetail(context, pushType, isRunning);
                    } else {
                        toLogin(activity, context, RESULT_RESPONSECODE_SYSTEM_MSG_CENTER);
                    }
                    break;
                case FILM_DETAIL:
                   doFilmDetail(context, id, pushType, isRunning);

                    break;
                case CINEMA_DETAIL:
                    doCinemaDetail(context, id, pushType, isRunning);

                    break;
                // Reached only by a PushType constant without its own case above; it falls back to
                // the main page.
                default:
                    startMainClearTopActivity(context);
                    break;
            }
        } else {//打开URL地址
            // activity must be non-null here, as the url screen is started for a result from it.
            startPushReceiveActivity(activity, context, title, pushType, isRunning, content, url);
        }
    }


    /**
     * 每日推荐
     *
     * @param context
     * @param isRunning
     */
    private static void doRecommendEveryDayAlert(Context context, boolean isRunning) {
        if (isRunning) {
            startRecommendActivity(context);
        } else {
            // When the app isn't running, MainActivity is started first with clear-top; the target
            // started next sits above it, so leaving the target lands on the main page.
            startMainClearTopActivity(context);
            startRecommendActivity(context);
        }
    }

    /**
     * 用户、系统消息中心
     *
     * @param context
     * @param pushType
     * @param isRunning
     */
    private static void doMsgCenterDetail(Context context, PushType pushType, boolean isRunning) {
        String listType;
        // SYSTEM_MSG_CENTER maps to "system"; any other type, in practice USER_MSG_CENTER, maps to
        // "user".
        if (pushType == PushType.SYSTEM_MSG_CENTER) {
            listType = "system";
        } else {
            listType = "user";
        }
        if (isRunning) {
            startMsgActivity(context, listType);
        } else {
            startMainClearTopActivity(context);
            startMsgActivity(context, listType);
        }
    }
    /**
     * 电影详情

     * @param context
     * @param pushType
     * @param isRunning
     */
    private static void doFilmDetail(Context context,String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startFilmDetailActivity(context,id);
        } else {
            // Same order as the other helpers: main page first, then the film page with the pushed
            // id as "filmId".
            startMainClearTopActivity(context);
            startFilmDetailActivity(context,id);
        }
    }
    /**
     * 影院详情

     * @param context
     * @param pushType
     * @param isRunning
     */
    private static void doCinemaDetail(Context context,String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startCinemaDetailActivity(context,id);
        } else {
            // Main page first, then the cinema page with the pushed id as "cinemaId".
            startMainClearTopActivity(context);
            startCinemaDetailActivity(context,id);
        }
    }

    /**
     * 我的拉手
     */
    private static void doMyWelroLio(Context context, PushType pushType, boolean isRunning) {
        // Both branches do the same thing: store 2 under CURJUMP in ConstantValues.curJump, then
        // start the main page, so isRunning makes no difference.
        if (isRunning) {
            ConstantValues.curJump.put(ConstantValues.CURJUMP, 2);
            startMainClearTopActivity(context);
        } else {
            ConstantValues.curJump.put(ConstantValues.CURJUMP, 2);
            startMainClearTopActivity(context);
        }
    }

    /**
     * 中奖提醒
     */
    private static void doWinningLotteryAlert(Context context, String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startLotteryDetailActivity(context, id);
        } else {
            startMainClearTopActivity(context);
            // The pushed id is passed to the lottery page as "goods_id".
            startLotteryDetailActivity(context, id);
        }
    }

    /**
     * 拉手券过期提醒
     */
    private static void doWelrolioCouponExpireAlert(Context context, String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startTicketNumPwdDetailActivity(context, id);
        } else {
            startMainClearTopActivity(context);
            // An empty id here opens the coupon list instead of a single code's page; see
            // startTicketNumPwdDetailActivity.
            startTicketNumPwdDetailActivity(context, id);
        }
    }

    /**
     * 我的拉手券
     */
    private static void doMyWelrolioCouponAlert(Context context, String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startTicketNumPwdListActivity(context, id);
        } else {
            startMainClearTopActivity(context);
            // The id is forwarded, but startTicketNumPwdListActivity doesn't put it on the intent.
            startTicketNumPwdListActivity(context, id);
        }
    }

    /**
     * 未评论
     */
    private static void doUnComemntAlert(Context context, String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startUnComemnt(context, id);
        } else {
            startMainClearTopActivity(context);
            // The id is a trade number; empty opens the paid order pager, non-empty opens that
            // order's detail.
            startUnComemnt(context, id);
        }
    }

    /**
     * 未付款订单过期提醒
     */
    private static void doUnpaymentExpireAlert(Context context, String id, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startUnpaymentExpire(context, id);
        } else {
            startMainClearTopActivity(context);
            // The id is a trade number; empty opens the unpaid order list, non-empty opens that
            // order's detail.
            startUnpaymentExpire(context, id);
        }
    }

    /**
     * 代金券过期提醒
     */
    private static void doCashCouponExpireAlert(Context context, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startCouponListActivity(context);
        } else {
            startMainClearTopActivity(context);
            // The id isn't used for this type; the coupon list always opens.
            startCouponListActivity(context);
        }
    }

    /**
     * 店铺个人信息变更提醒
     */
    private static void doShopInfoFdPush(Context context, String id, PushType pushType, boolean isRunning) {
        // isRunning is ignored; a blank id falls back to the main page, otherwise the branch page
        // opens directly.
        if (!PushShopInfoUtils.handleNotifaction(context, id)) {
            startMainClearTopActivity(context);
        }
    }

    /**
     * 专题
     */
    private static void doSpecailPush(Context context, String id, String title, String content, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startSpecialActivity(context, title, content, id);

        } else {
            startMainClearTopActivity(context);
            startSpecialActivity(context, title, content, id);
        }
    }

    /**
     * 分类
     */
    private static void doCategoryPush(Context context, String id, String title, String content, PushType pushType, boolean isRunning) {

        // isRunning is forwarded, but startCatogeryActivity doesn't read it, so no main page is
        // started first for categories.
        startCatogeryActivity(isRunning, context, title, content, id);
    }

    /**
     * 单团详情
     */
    private static void doSingleGoodsPush(Context context, String id, String title, String content, PushType pushType, boolean isRunning) {
        if (isRunning) {
            startGoodsDetailActivity(context, title, content, id);
        } else {
            startMainClearTopActivity(context);
            startGoodsDetailActivity(context, title, content, id);
        }
    }

    /**
     * 活动 跳转到首页
     */
    private static void doActivityPush(Context context, String title, String content, PushType pushType, boolean isRunning) {

        // When the app is already running, nothing is opened.
        if (!isRunning) {
            // 此处需要重新拉核主页面
            startMainClearTopActivity(context);

        }
    }

    // 我的团购券 我的订单
    public static void startUnComemnt(Context context, String mTradeNo2) {
        Intent intent = null;
        // Empty, including null, opens the paid order pager; otherwise that order's detail.
        // "trade_no" and "isComment" are put in either case.
        if (TextUtils.isEmpty(mTradeNo2)) {
            intent = new Intent(context, PaidOrderPagerActivity.class);
        } else {
            intent = new Intent(context, PaidOrderDetailActivity.class);
        }
        intent.putExtra("trade_no", mTradeNo2);
        intent.putExtra("isComment", true);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // 未付款订单过期提醒
    public static void startUnpaymentExpire(Context context, String mTradeNo2) {
        Intent intent = null;
        // Empty or null goes to the unpaid order list; otherwise to that order's detail page, with
        // "trade_no" set in either case.
        if (TextUtils.isEmpty(mTradeNo2)) {
            intent = new Intent(context, UnpaiedOrderListActivity.class);
        } else {
            intent = new Intent(context, UnpaiedOrderDetailActivity.class);
        }
        intent.putExtra("trade_no", mTradeNo2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startCouponListActivity(Context context) {
        Intent intents = new Intent();
        intents.setClass(context, CouponListActivity.class);
        intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intents);
    }

    /**
     * 启动主页
     */
    public static void startMainActivity(Context context, boolean isRunning) {
        Intent intents = new Intent();
        intents.setClass(context, MainActivity.class);
        intents.putExtra("start_flag", true);
        intents.putExtra("push_flag", true);
        context.startActivity(intents);
    }

    /**
     * 启动主页 清除堆栈内的 acitivty
     */
    public static void startMainClearTopActivity(Context context) {
        Intent intents = new Intent();
        intents.setClass(context, MainActivity.class);
        // CLEAR_TOP finishes activities above an existing MainActivity in the task; NEW_TASK
        // allows starting from a non-activity context; NO_ANIMATION suppresses the transition.
        intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intents.putExtra("start_flag", true);
        intents.putExtra("push_flag", true);
        context.startActivity(intents);
    }

    public static void startCatogeryActivity(boolean isRunning, Context context, String title, String content, String categoryId) {
        // Defaults to 0 when categoryId is null or not numeric, e.g. "12" gives 12 but "abc" or ""
        // gives 0.
        int cateId = 0;
        try {
            cateId = Integer.valueOf(categoryId);
        } catch (Exception e) {
        }

        Intent m = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("cate_id", cateId);
        bundle.putBoolean("push", true);
        m.putExtras(bundle);
        m.setClass(context, GroupbuyListActivity.class);
        m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        m.putExtra("start_flag", true);
        m.putExtra("push_flag", true);
        context.startActivity(m);

    }

    public static void startPushReceiveActivity(Activity activity, Context context, String title, PushType pushType, boolean isRunning, String content, String url) {
        Intent m = new Intent();
        m.putExtra("pushType", pushType);
        m.putExtra("url", url);
        m.putExtra("push", true);
        m.setClass(context, PushReceiveActivity.class);
        // Uses request code 10000 so the caller's result handler can tell this screen apart from
        // the login codes; title and content aren't put on the intent.
        activity.startActivityForResult(m, RESULT_RESPONSECODE_URLINTENT);
    }

    public static void startGoodsDetailActivity(Context context, String title, String content, String goodsId) {
        Intent m = new Intent();
        // goodsId must be non-null because of the trim; getPushParm supplies "" rather than null
        // when the id field is missing.
        m.putExtra("goods_id", goodsId.trim());
        m.putExtra("push", true);
        m.setClass(context, GoodsDetailActivity.class);
        m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(m);
    }

    private static void startRecommendActivity(Context context) {
        Intent ticketintent = new Intent(context, TodayRecommendActivity.class);
        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }

    public static void startMsgActivity(Context context, String listType) {
        Intent ticketintent = new Intent(context, MessageCenterActivity.class);
        ticketintent.putExtra("listType", listType);
        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }

    public static void startFilmDetailActivity(Context context,String filmId) {
        Intent ticketintent = new Intent(context, MovieDetailActivity2.class);
        ticketintent.putExtra("filmId", filmId);
        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }

    public static void startCinemaDetailActivity(Context context,String cinemaId) {
        Intent ticketintent = new Intent(context, CinemaDetailActivity.class);
        ticketintent.putExtra("cinemaId", cinemaId);
        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }


    // 我的中奖纪录
    public static void startLotteryDetailActivity(Context context, String lotteryGoodsId) {
        Intent ticketintent = new Intent(context, LotteryDetailActivity.class);
        ticketintent.putExtra("goods_id", lotteryGoodsId);
        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }

    // 我的拉手券
    public static void startTicketNumPwdListActivity(Context context, String mWelrolioCouponTradeNo2) {
        // The trade number argument isn't passed on; the same list screen opens for any value.
        Intent ticketintent = new Intent(context, TicketListActivity.class);
        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }

    public static void startTicketNumPwdDetailActivity(Context context, String mWelrolioCouponTradeNo2) {
        Intent ticketintent = null;
        // Empty or null shows the list of coupons; otherwise the screen for that code, passed as
        // "extra_code_no".
        if (TextUtils.isEmpty(mWelrolioCouponTradeNo2)) {
            ticketintent = new Intent(context, TicketListActivity.class);
        } else {
            ticketintent = new Intent(context, TicketNumPwdListActivity.class);
            ticketintent.putExtra("extra_code_no", mWelrolioCouponTradeNo2);
        }

        ticketintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ticketintent);
    }

    // 专题
    public static void startSpecialActivity(Context context, String title, String content, String advert_id) {
        Intent intent2 = new Intent(context, WelroLioSpecialListActivity.class);
        // The pushed id is passed as "advert_id"; title and content aren't put on the intent.
        intent2.putExtra("advert_id", advert_id);
        intent2.putExtra("push", true);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent2);
    }

    public static void toLogin(Activity activity, Context context, int resCode) {
        // activity must be non-null because the login screen is started for a result from it; the
        // request code tells the caller which push type asked for login.
        Intent login = new Intent(context, LoginActivity.class);
        activity.startActivityForResult(login, resCode);
    }

}
