/*
 * Static entry points for the app's server calls. Most methods build a parameter map from their
 * arguments, often adding values read from Session such as uid, token, location or push ids. They
 * pair that map with an Action and give both to a new AppService, then start it with request,
 * requestByGet, upload, download, requestWithParam, postHeaders or uploadDebugLog. The Action is
 * also the key into the shared static actionUrls map, which holds each endpoint's URL. changeHost
 * rewrites the host inside the stored URLs and setWebUrl replaces one entry, so both edits reach
 * every later caller of that map. Methods that take a caller's map write their extra keys into
 * that same object, and all members are static, with actionUrls and currentHost as the only
 * mutable state.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;
import android.text.TextUtils;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.AppUtils.StorageFile;
import com.melnodex.utils.DesUtils;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.utils.Md5Util;
import com.welrolio.groupurchasing.utils.ParamsUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.CustomGoodsParam;
import com.welrolio.groupurchasing.vo.SearchResultParams;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * API接口
 */
public class AppApi {

    /**
     * Shared, mutable table from Action to endpoint URL, created as an ActionUrlMap. changeHost
     * and setWebUrl both edit this one object in place. API_URLS points at the same object rather
     * than a copy, so an edit made through either name shows through both, and no screen can hold
     * an older host's URL table by reading the other field.
     */
    public static final HashMap<Action, String> actionUrls = new ActionUrlMap();

    /** The same map under the name the screens use */
    public static final HashMap<Action, String> API_URLS = actionUrls;

    /** Base of the API server's URLs; pages loaded from HTML use it as their base URL */
    public static final String BASIC_URL = "http://api7.mobile.groupbuy.example/api.php";

    /** Picture check code for the session's ThinkID, which is appended */
    public static final String CHECK_CODE_URL = BASIC_URL + "/Public/verify/ThinkID/";

    /**
     * Sends no filter values: the map stays empty and the Action alone names the call. Unlike most
     * list calls in this class, request is started with true as its first flag and false as its
     * second.
     */
    public static void getSelectors(Context ctx, ApiRequestListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppService appService = new AppService(ctx, Action.GET_SELECTORS, listener, params, (byte) 0);
        appService.request(true, false);
    }

    /**
     * Copies each of the twelve SearchResultParams fields into the map under the server's key
     * names, then returns the started AppService so the caller keeps a handle on it. Most other
     * methods here drop theirs; getGoodsNew and getCinemaList are the other two that return it. A
     * null getter result still creates its key, holding a null value, since HashMap accepts null
     * values.
     */
    public static AppService search(Context ctx, SearchResultParams params, ApiRequestListener listener) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // This call spells the coordinates as longitude and latitude, as getLocationCity does.
        // getCustomGoods, getGoodsNew and many others use lng and lat instead, so each endpoint's
        // spelling must be kept when code is shared or moved between methods.
        map.put("longitude", params.getLongitude());
        map.put("latitude", params.getLatitude());
        map.put("user_id", params.getUser_id());
        map.put("category", params.getCategory());
        map.put("sort_type", params.getSort_type());
        map.put("page_size", params.getPage_size());
        map.put("city_id", params.getCity_id());
        map.put("offset", params.getOffset());
        map.put("district_id", params.getDistrict_id());
        map.put("zone_id", params.getZone_id());
        map.put("force_update", params.getForce_update());
        map.put("keyword", params.getKeyword());
        AppService service = new AppService(ctx, Action.SEARCH_JSON, listener, map, (byte) 0);
        service.request(false, true);
        return service;
    }

    /**
     * uid is an int here and is boxed to Integer in the map. getEpuresRecords sends the same
     * single uid key with the same request flags, so the Action is the only thing telling the two
     * calls apart.
     */
    public static void getMyEpures(Context ctx, ApiRequestListener listener, int uid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.EPURES_MY_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * Same shape as getMyEpures; only the Action differs. Changing the key or type here without
     * changing getMyEpures would make the two sibling calls send different uid formats.
     */
    public static void getEpuresRecords(Context ctx, ApiRequestListener listener, int uid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.EPURES_REDORDS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 查询可提现金额
     */
    public static void getWithdrawableInfo(Context ctx, ApiRequestListener listener, String uid) {
        // uid arrives as a String here, unlike the int uid of getMyEpures and getEpuresRecords.
        // The map stores whichever type it is given, so the request carries the String unchanged,
        // including null or an empty string.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.GET_WITHDRAWABLE_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 获取反馈回复内容
     *
     * @param ctx
     * @param listener
     * @param uid      用户id
     * @param offset   偏移量
     */
    public static void getFeedReply(Context ctx, ApiRequestListener listener, int uid, int offset) {
        // tag is fixed at the integer 1 and cannot be set by the caller; only uid and offset vary
        // between calls. Both request flags are false here, while the epures list calls above pass
        // true as the second flag.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("tag", 1);
        params.put("offset", offset);
        AppService appService = new AppService(ctx, Action.GET_FEED_REPLY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 提交推送开关
     *
     * @param context
     * @param listener
     */
    public static void updatePushSwitch(Context context, ApiRequestListener listener, int discount, int expire, int recommend) {
        // The three switch values come from the caller, but the two push-service ids and the third
        // device id are read from the Session at the moment of the call. A call made before
        // Session has stored those ids sends whatever the Session getters return then, null
        // included.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String baiduUserId = Session.getInstance(context).getBaiduUserId();
        String baiduChannelId = Session.getInstance(context).getBaiduChannelId();
        String xiaomiUserId = Session.getInstance(context).getXiaomiUserId();
        params.put("discount", discount);
        params.put("expire", expire);
        params.put("recommend", recommend);
        // deviceToken is always the integer 0 from this method, whatever device the app runs on;
        // only the Session ids identify the device here.
        params.put("deviceToken", 0);
        params.put("baidu_user_id", baiduUserId);
        params.put("baidu_channel_id", baiduChannelId);
        params.put("xiaomi_user_id", xiaomiUserId);
        // These three log lines only trace the switch values as text such as discount1; they
        // neither change the map nor affect the request.
        LogUtils.log("discount" + discount + "");
        LogUtils.log("expire" + expire + "");
        LogUtils.log("recommend" + recommend + "");
        AppService appService = new AppService(context, Action.PUSH_SWITCH__JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取自定义推荐
     *
     * @param ctx
     * @param listener
     * @param param
     */
    public static void getCustomGoods(Context ctx, ApiRequestListener listener, CustomGoodsParam param) {
        // Seven CustomGoodsParam fields are copied one to one, using lng and lat for the
        // coordinates and cate_id for the category. A field added to CustomGoodsParam is not sent
        // until a matching put is added here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", param.getCity_id());
        params.put("cate_id", param.getCate_id());
        params.put("type", param.getType());
        params.put("id", param.getId());
        params.put("lng", param.getLng());
        params.put("lat", param.getLat());
        params.put("offset", param.getOffset());
        AppService appService = new AppService(ctx, Action.CUSTOM_GOODS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * The keys here are districtid and zoneid, with no underscore, as in getAreaNum. getGoodsNew
     * sends the same GetGoodsParams values as district_id and zone_id. Each endpoint's spelling
     * has to stay as it is, because the getters are shared but the server keys are not.
     */
    public static void getCategoryNum(Context ctx, ApiRequestListener listener, GetGoodsParams param) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", param.getCity_id());
        params.put("districtid", param.getDistrict_id());
        params.put("zoneid", param.getZone_id());
        params.put("booking", param.getBooking());
        params.put("subway", param.getSubway());
        params.put("line", param.getLine());
        params.put("station", param.getStation());

        AppService appService = new AppService(ctx, Action.CATEGORY_NUM_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** Second-level categories of a category in the city, listed as tags above the goods. */
    public static void getSecondCategory(Context ctx, ApiRequestListener listener, String cityId, String cateId) {
        // Both ids arrive as Strings and are sent unchanged, with no empty check.
        // getCateSubCategory builds an identical two-key map for a different Action, so the
        // endpoint alone separates the two results.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("cate_id", cateId);
        AppService appService = new AppService(ctx, Action.GET_SECOND_CATEGORY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** Subcategories of a category page's category in the city. */
    public static void getCateSubCategory(Context ctx, ApiRequestListener listener, String cityId, String cateId) {
        // Same city_id and cate_id pair as getSecondCategory; only the Action differs. Keep the
        // two in step if either key name changes.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("cate_id", cateId);
        AppService appService = new AppService(ctx, Action.GET_CATE_SUB_CATEGORY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * update_content is the string 1 here, while getDistrict sends the string 2 under the same key
     * with the same city_id, to another Action. This call is one of the few in the class started
     * with both request flags true.
     */
    public static void updateData(Context ctx, ApiRequestListener listener, String cityId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("update_content", "1");
        params.put("city_id", cityId);

        AppService appService = new AppService(ctx, Action.UPDATE_DATA_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * The coupon text typed by the user goes out under gt_code exactly as given. There is no
     * trimming or empty check here, so an empty or space-padded string is sent as it is and any
     * validation has to happen before the call.
     */
    public static void rechargeCoupon(Context ctx, ApiRequestListener listener, String content, int uid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gt_code", content);
        params.put("uid", uid);

        AppService appService = new AppService(ctx, Action.COUPON_RECHARGE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * catId is sent as advert_id rather than under a category key. The page size is fixed at the
     * integer 20, and both request flags are true. cityId is an int boxed to Integer while catId
     * stays a String.
     */
    public static void getThemeContent(Context ctx, ApiRequestListener listener, String catId, int offset, int cityId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("advert_id", catId);
        params.put("city_id", cityId);
        params.put("offset", offset);
        params.put("pagesize", 20);
        AppService appService = new AppService(ctx, Action.THEME_CONTENT_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * The category goes out under catid, one word, while most other calls here use cate_id or
     * category. Both values are sent even when null or empty.
     */
    public static void getTravelList(Context ctx, ApiRequestListener listener, String cityId, String catId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("catid", catId);

        AppService appService = new AppService(ctx, Action.GET_TRAVEL_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * cityId is an int here but a String in getArroundTravelInfo, so the map holds an Integer in
     * one call and a String in the other. Both calls send the same three keys, city_id, lng and
     * lat.
     */
    public static void getTravelIndexInfo(Context ctx, ApiRequestListener listener, int cityId, String lng, String lat) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("lng", lng);
        params.put("lat", lat);
        AppService appService = new AppService(ctx, Action.GET_TRAVEL_INDEX_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Same three keys as getTravelIndexInfo but with a String city id and a different Action. lng
     * and lat come from the arguments, not from the Session.
     */
    public static void getArroundTravelInfo(Context ctx, ApiRequestListener listener, String cityId, String lng, String lat) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("lng", lng);
        params.put("lat", lat);
        AppService appService = new AppService(ctx, Action.GET_ARROUND_TOURSIM_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * All six arguments are sent without checks; cityId, cateId, order and offset are ints boxed
     * to Integer, while lng and lat stay Strings.
     */
    public static void getArroundAmbitusInfo(Context ctx, ApiRequestListener listener, int cityId, int cateId, int order, int offset, String lng, String lat) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("cate_id", cateId);
        params.put("order", order);
        params.put("offset", offset);
        params.put("lng", lng);
        params.put("lat", lat);
        AppService appService = new AppService(ctx, Action.GET_ARROUND_AMBITUS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Every key is sent, to_city included, even when its value is null or empty; there is no
     * putIfNotEmpty guard on any key here. offset and order are ints boxed to Integer.
     */
    public static void getHouseTravelJson(Context ctx, ApiRequestListener listener, String cityId, int offset, String toCity, int order) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("offset", offset);
        params.put("to_city", toCity);
        params.put("order", order);
        AppService appService = new AppService(ctx, Action.GET_HOUSE_TRAVEL_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Same keys as getHouseTravelJson without to_city, sent to its own Action. offset and order
     * are ints, city_id a String.
     */
    public static void getOutBoundTravelList(Context ctx, ApiRequestListener listener, String cityId, int offset, int order) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("offset", offset);
        params.put("order", order);
        AppService appService = new AppService(ctx, Action.GET_OUTBAND_TRAVEL_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * The user id goes out under user_id rather than the uid most calls here use. content and
     * contact are sent without any length or empty check, so that checking has to happen on the
     * caller's side.
     */
    public static void saveFeedReply(Context ctx, ApiRequestListener listener, String content, String contact, int uid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("feedback", content);
        params.put("contact", contact);
        params.put("user_id", uid);
        AppService appService = new AppService(ctx, Action.SAVE_FEED_REPLY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Only old_pwd passes through Md5Util.getMD5 before sending; new_pwd is sent exactly as given
     * and is reused as confirm_pwd. Any check that two typed new passwords match has to happen
     * before this call, since both keys always carry the same value.
     */
    public static void updatePassword(Context ctx, ApiRequestListener listener, String uid, String old_pwd, String new_pwd) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("old_pwd", Md5Util.getMD5(old_pwd));
        params.put("new_pwd", new_pwd);
        params.put("confirm_pwd", new_pwd);

        AppService appService = new AppService(ctx, Action.UPDATE_PWD_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 给当前用户绑定的手机发验证码（验证手机后才能保存银行卡资料）
     */
    public static void getPhoneNumVerify(Context ctx, ApiRequestListener listener) {
        // uid is read from the Session, not passed in, so this acts for whichever user is signed
        // in when it is called. No other key is sent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", Session.getInstance(ctx).getUid());
        AppService appService = new AppService(ctx, Action.PHONE_NUM_VERIFY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 用户已绑定的银行卡资料
     */
    public static void getMyBankInfo(Context ctx, ApiRequestListener listener, String uid) {
        // uid comes from the caller here, unlike getPhoneNumVerify, which reads it from the
        // Session.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.USER_BANKINFO_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 提交验证码和银行卡资料
     */
    public static void putPhoneVerify(Context ctx, ApiRequestListener listener, HashMap<String, String> params) {
        // The caller's map goes to AppService as it is; nothing is added here. Every key the
        // endpoint needs, uid included, must already be in that map, unlike getPhoneNumVerify,
        // which puts the uid itself.
        AppService appService = new AppService(ctx, Action.PHONE_PUT_VERIFY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * The phone number is sent under the key bindding_mobile, spelled that way, as in
     * sendBindCode. All four values are sent without empty checks.
     */
    public static void bindPcCode(Context ctx, ApiRequestListener listener, String uid, String mobile, String v_code, String p_code) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("bindding_mobile", mobile);
        params.put("v_code", v_code);
        params.put("p_code", p_code);

        AppService appService = new AppService(ctx, Action.SET_PCCODE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getGoodsDetail(Context ctx, ApiRequestListener listener, String lat, String lng, String goods_id, String c_id, String area, String fd_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goods_id);
        params.put("lat", lat);
        params.put("lng", lng);
        // uid is sent only when the session holds a non-empty token. TextUtils.isEmpty treats null
        // and "" alike. An empty c_id, area or fd_id leaves from, bid or fd_id out instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(Session.getInstance(ctx).getToken())) {
            params.put("uid", Session.getInstance(ctx).getUid());
        }
        if (!TextUtils.isEmpty(c_id)) {
            params.put("from", c_id);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("bid", area);
        }
        if (!TextUtils.isEmpty(fd_id)) {
            params.put("fd_id", fd_id);
        }

        // Started with the first request flag true. getGoodsDetailRefresh sends a nearly identical
        // map with both flags false.
        AppService appService = new AppService(ctx, Action.GET_GOODS_DETAIL_JSON, listener, params, (byte) 0);
        appService.request(true, false);
    }

    /**
     * 商品详情刷新
     *
     * @param ctx
     * @param listener
     * @param lat
     * @param lng
     * @param goods_id
     * @param c_id
     * @param area
     */
    public static void getGoodsDetailRefresh(Context ctx, ApiRequestListener listener, String lat, String lng, String goods_id, String c_id, String area, String addressId) {
        // Builds the map like getGoodsDetail but reads the Session once into a local and reuses
        // it. It drops fd_id and adds address_id when addressId is non-empty. The optional keys
        // from, bid and address_id are each left out for null or empty input rather than sent
        // empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goods_id);
        Session session = Session.getInstance(ctx);
        if (!TextUtils.isEmpty(session.getToken())) {
            params.put("uid", session.getUid());
        }
        if (!TextUtils.isEmpty(c_id)) {
            params.put("from", c_id);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("bid", area);
        }
        // lat and lng are put even when null or empty, unlike the optional keys around them.
        // HashMap allows the null value.
        params.put("lat", lat);
        params.put("lng", lng);
        if (!TextUtils.isEmpty(addressId)) {
            params.put("address_id", addressId);
        }
        AppService appService = new AppService(ctx, Action.GOODS_DETAIL_REFRESH_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取消费码列表
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param offset
     * @param order_type
     * @param trade_no
     * @param safe_code
     * @param pagesize
     */
    public static void getCodeList(Context ctx, ApiRequestListener listener, String uid, String offset, String order_type, String trade_no, String safe_code, String pagesize) {
        // All six values are Strings and all are sent, so an empty trade_no or safe_code still
        // appears as a key with an empty value. order_type goes out as ordertype, one word, while
        // getOrderList uses order_type for its own order filter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("ordertype", order_type);
        params.put("trade_no", trade_no);
        params.put("safe_code", safe_code);
        params.put("pagesize", pagesize);
        AppService appService = new AppService(ctx, Action.GET_CODELIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * action here is a caller-given string sent under the key action; it is request data and
     * unrelated to the Action enum, which is fixed as USER_ADDRESS_ADD_NEAR_JSON for this call.
     */
    public static void addNearUserAddress(Context ctx, ApiRequestListener listener, String uid, String type, String city_id, String lat, String lng, String address, String action) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("city_id", city_id);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("address", address);
        params.put("action", action);
        AppService appService = new AppService(ctx, Action.USER_ADDRESS_ADD_NEAR_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 删除地址
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param addressid
     */
    public static void deleteAddress(Context ctx, ApiRequestListener listener, String uid, String addressid) {
        // The address key here is addressid, one word, as in modifyAddress. getShopGoodsVoucher
        // and the merchant collection calls use address_id, and deleteUserAddress uses yet another
        // key.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("addressid", addressid);
        AppService appService = new AppService(ctx, Action.DELETE_ADDRESS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取地址列表
     *
     * @param ctx
     * @param listener
     * @param uid
     */
    public static void getAddressList(Context ctx, ApiRequestListener listener, String uid) {
        // Only uid is sent; the list of the signed-in user's delivery addresses is whatever the
        // endpoint returns for that uid.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.ADDRESS_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * offset and pagesize are Strings here; getMyBizCollectionList sends the same two keys as
     * ints, boxed to Integer, to another Action.
     */
    public static void getCollectionList(Context ctx, ApiRequestListener listener, String uid, String offset, String pagesize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        AppService appService = new AppService(ctx, Action.GET_COLLECTION_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 完善登陆信息
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param user_id
     * @param pwd
     */
    public static void completeAccount(Context ctx, ApiRequestListener listener, String uid, String user_id, String pwd, String type) {
        // pwd is sent as given, with no hashing here, unlike old_pwd in updatePassword. The four
        // values are sent without empty checks.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("user_id", user_id);
        params.put("pwd", pwd);
        params.put("type", type);
        AppService appService = new AppService(ctx, Action.COMPLETE_ACCOUNT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 配送地址 添加地址
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param province
     * @param city
     * @param area
     * @param uname
     * @param address
     * @param address_default
     * @param mobile
     */
    public static void addAddress(Context ctx, ApiRequestListener listener, String uid, String province, String city, String area, String uname, String address, String code,
                                  String mobile, String address_default) {
        // Nine fields go out in whatever form the caller passes, address_default and code
        // included, without empty checks. The signature takes code before mobile, so positional
        // callers must follow that order. modifyAddress sends the same nine keys plus addressid.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("uname", uname);
        params.put("address", address);
        params.put("mobile", mobile);
        params.put("address_default", address_default);
        params.put("code", code);

        AppService appService = new AppService(ctx, Action.ADD_ADDRESS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void modifyAddress(Context ctx, ApiRequestListener listener, String uid, String province, String city, String area, String uname, String address, String code,
                                     String mobile, String address_default, String addressid) {
        // Same nine keys and the same argument order as addAddress, with addressid added as the
        // tenth.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("uname", uname);
        params.put("address", address);
        params.put("mobile", mobile);
        params.put("address_default", address_default);
        params.put("code", code);
        params.put("addressid", addressid);

        AppService appService = new AppService(ctx, Action.MODIFY_ADDRESS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getRecommendList(Context ctx, ApiRequestListener listener, String uid, String city_id) {
        // lat and lng are read from the Session, not taken as arguments, so this uses whatever
        // location the Session last stored. uid is left out when it is null or empty instead of
        // being sent empty; city_id, lng and lat are always put.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Session session = Session.getInstance(ctx);
        String lat = session.getLatitude();
        String lng = session.getLongitude();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("city_id", city_id);
        params.put("lng", lng);
        params.put("lat", lat);
        AppService appService = new AppService(ctx, Action.GET_RECOMMEND_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 判断是否退款
     *
     * @param ctx
     * @param listener
     * @param trade_no
     */
    public static void checkRefund(Context ctx, ApiRequestListener listener, String trade_no) {
        // uid is read from the Session at call time. The overload that takes penalty sends these
        // same two keys plus penalty to the same Action, TRADE_REFUND_REFUND_CHECK_JSON.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uid = Session.getInstance(ctx).getUid();
        params.put("trade_no", trade_no);
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.TRADE_REFUND_REFUND_CHECK_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取市场代码
     *
     * @param ctx
     * @param listener
     * @param uid
     */
    public static void getMc(Context ctx, ApiRequestListener listener, String uid) {
        // uid comes from the caller and is the only key sent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(ctx, Action.GET_MC_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getNearAddress(Context ctx, ApiRequestListener listener, String uid, String type) {
        // type is optional and left out when null or empty. uid is always sent, and the second
        // request flag is true, unlike the other address calls.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        AppService appService = new AppService(ctx, Action.USER_ADDRESS_NEAR_ADDRESS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void deleteUserAddress(Context ctx, ApiRequestListener listener, String uid, String addressId) {
        // The addressId argument travels under the key type, not under an address key. Callers
        // pass the address id here, and the value reaches the server as type.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("type", addressId);
        AppService appService = new AppService(ctx, Action.USER_ADDRESS_DEL_ADDRESS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 发送验证码
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param sendType 绑定的手机号
     */
    public static void sendBindCode(Context ctx, ApiRequestListener listener, String uid, String sendType) {
        // The parameter sendType holds the phone number, per the javadoc, and goes out as
        // bindding_mobile, matching bindPcCode.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("bindding_mobile", sendType);
        AppService appService = new AppService(ctx, Action.SEND_CODE_USER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 绑定手机接口
     *
     * @param ctx
     * @param listener
     * @param uid      用户uid
     * @param oldPhoneNumber
     *            原手机号
     * @param phoneNumber
     *            新手机号
     * @param stepCode
     *            步骤码，决定验证码放在哪个参数里
     */
    public static void bindPhoneNumber(Context ctx, ApiRequestListener listener, String uid, String oldPhoneNumber, String phoneNumber, String stepCode, String code, String is_unbind,
                                       String code2Value) {
        // Four code slots, code and code1 to code3, are sent for stepCodes 0 to 3. stepCode
        // chooses which slot carries the user's code, and the other slots get the string 0. uid,
        // old_mobile, phone_number, stepcode and is_unbind are always sent first.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);// 用户uid
        params.put("old_mobile", oldPhoneNumber);// 原手机号
        params.put("phone_number", phoneNumber);// 新手机号
        params.put("stepcode", stepCode);
        params.put("is_unbind", is_unbind);
        // key starts as code, so a stepCode that fails to parse, or one outside 0 to 3, still
        // sends the user's code under code.
        String key = "code";
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text. The empty
            // catch swallows it, leaving key as code and putting no code1 to code3 entries at all.
            // The default branch gives the same result for numbers such as 4.
            switch (Integer.valueOf(stepCode)) {
                case 0:
                    key = "code";
                    params.put("code1", "0");
                    params.put("code2", "0");
                    params.put("code3", "0");

                    break;
                case 1:
                    key = "code1";
                    params.put("code", "0");
                    params.put("code2", "0");
                    params.put("code3", "0");
                    break;
                // Example: stepCode 2 with code 1234 sends code 0, code1 0, code2 1234 and code3
                // 0.
                case 2:
                    key = "code2";
                    params.put("code", "0");
                    params.put("code1", "0");
                    params.put("code3", "0");
                    break;
                // Step 3 is the only one that fills a slot other than the chosen one with a real
                // value: code2 carries code2Value and code3 carries the code. Example: stepCode 3,
                // code 1234 and code2Value 5678 send code 0, code1 0, code2 5678 and code3 1234.
                case 3:
                    key = "code3";
                    params.put("code", "0");
                    params.put("code1", "0");
                    params.put("code2", code2Value);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        // The switch writes only the non-chosen slots, so this put is the only writer of the
        // chosen slot and cannot be overwritten by the zeros above.
        params.put(key, code);
        AppService appService = new AppService(ctx, Action.BIND_PHONE_NUMBER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 新绑定手机发送验证码接口
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param oldPhoneNumber
     *            原手机号
     * @param phoneNumber
     *            新手机号
     * @param stepCode
     * @param confirm
     */
    public static void sendNewVerCode(Context ctx, ApiRequestListener listener, String uid, String oldPhoneNumber, String phoneNumber, String stepCode, String is_unbind, String confirm) {
        // Sends the same uid, old_mobile, phone_number, stepcode and is_unbind keys as
        // bindPhoneNumber, plus confirm, but carries no code slots. All values are sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);// 用户uid
        params.put("old_mobile", oldPhoneNumber);// 原手机号
        params.put("phone_number", phoneNumber);// 新手机号
        params.put("stepcode", stepCode);
        params.put("is_unbind", is_unbind);
        params.put("confirm", confirm);
        AppService appService = new AppService(ctx, Action.SEND_NEW_VER_CODE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getLetterList(Context ctx, ApiRequestListener listener, String uid, String offset, String pageSize) {
        // The page size key is pageSize in camel case here, as in getSystemList and
        // getUnreadLetterCount. Most other lists use pagesize or page_size, and the server matches
        // keys by exact spelling.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        AppService appService = new AppService(ctx, Action.GET_LETTER_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * The map is built by the caller and passed on unchanged; nothing from the Session is added.
     */
    public static void uploadApnsDevice(Context ctx, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(ctx, Action.APNS_UPLOADDEVICE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void requestApnsHome(Context context) {
        // Takes no listener from the caller. It creates its own ApnsHomeRequestListener and uses
        // the four-argument AppService constructor, without the byte argument the other calls
        // pass. The map holds only the fixed pair test=test, so callers cannot add values to this
        // request.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("test", "test");
        AppService appService = new AppService(context, Action.APNS_HOME_JSON, new ApnsHomeRequestListener(), params);
        appService.request(false, false);
    }

    /**
     * letterid goes out as id and tag as type. deleteSystemLetter sends the same three keys to its
     * own Action, so letters and system messages are deleted through separate endpoints.
     */
    public static void deleteLetter(Context ctx, ApiRequestListener listener, String uid, String letterid, String tag) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("id", letterid);
        params.put("type", tag);
        AppService appService = new AppService(ctx, Action.DEL_LETTER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Page size is fixed at 20 and sent as an Integer; uid and offset are ints boxed to Integer.
     */
    public static void getLotteryTicket(Context ctx, ApiRequestListener listener, int uid, int offset) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("pagesize", 20);
        AppService appService = new AppService(ctx, Action.LOTTERY_TOCKET_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * uid and goods_id are both Strings and sent without checks.
     */
    public static void getLotteryWin(Context ctx, ApiRequestListener listener, String uid, String goodsId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("goods_id", goodsId);
        AppService appService = new AppService(ctx, Action.LOTTERY_WIN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * The caller's map is passed on unchanged.
     */
    public static void openApnsMessage(Context ctx, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(ctx, Action.APNS_OPENMSG_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Sends the getCategoryNum keys plus category, with the same underscore-free districtid and
     * zoneid spelling. Eight keys in all, each sent even when its getter returns null.
     */
    public static void getAreaNum(Context ctx, ApiRequestListener listener, GetGoodsParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city_id", params.getCity_id());
        map.put("districtid", params.getDistrict_id());
        map.put("zoneid", params.getZone_id());
        map.put("booking", params.getBooking());
        map.put("category", params.getCategory());
        map.put("subway", params.getSubway());
        map.put("line", params.getLine());
        map.put("station", params.getStation());
        AppService appService = new AppService(ctx, Action.AREA_NUM_JSON, listener, map, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取券列表
     *
     * @param ctx
     * @param listener
     * @param params
     */
    public static void getCouponList(Context ctx, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller builds the whole filter map; nothing is added or checked here.
        AppService appService = new AppService(ctx, Action.COUPON_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取商品描述
     *
     * @param ctx
     * @param listener
     */
    public static void getGoodsDescription(Context ctx, ApiRequestListener listener, String id) {
        // The map is declared as Map rather than HashMap; the AppService constructor accepts it
        // the same way. Both request flags are true here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goods_id", id);
        AppService appService = new AppService(ctx, Action.GOODS_DESCRIPTION_JSON, listener, map, (byte) 0);
        appService.request(true, true);
    }

    /**
     * 获取商区商圈
     *
     * @param ctx
     * @param listener
     * @param cityId
     */
    public static void getDistrict(Context ctx, ApiRequestListener listener, String cityId) {
        // update_content is the string 2 here and the string 1 in updateData, with the same
        // city_id key. The second request flag is true.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("update_content", "2");
        params.put("city_id", cityId);
        AppService appService = new AppService(ctx, Action.GET_DISTRICT_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 获取购物频道横幅
     *
     * @param ctx
     * @param listener
     * @param cityId
     */
    public static void getShoppingBanner(Context ctx, ApiRequestListener listener, String cityId) {
        // position is fixed at the string 3 for this banner; the caller only chooses the city.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("position", "3");
        AppService appService = new AppService(ctx, Action.GET_SHOPPING_BANNER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取系统消息列表
     *
     * @param ctx
     * @param listener
     * @param uid
     * @param offset
     * @param pageSize
     */
    public static void getSystemList(Context ctx, ApiRequestListener listener, String uid, String offset, String pageSize) {
        // Same three keys as getLetterList, camel-case pageSize included, sent to the system
        // message Action.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        AppService appService = new AppService(ctx, Action.GET_SYSTEM_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * id goes out under the key uid; logintype is sent as given.
     */
    public static void getProfile(Context ctx, ApiRequestListener listener, String id, String logintype) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", id);
        params.put("logintype", logintype);

        AppService appService = new AppService(ctx, Action.GET_PROFILE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void switchCity(Context ctx, ApiRequestListener listener) {
        // Sends an empty map with true as the first request flag; the endpoint takes no arguments
        // from here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppService appService = new AppService(ctx, Action.SWITCH_CITY_JSON, listener, params, (byte) 0);
        appService.request(true, false);
    }

    /**
     * Coordinates go out under latitude and longitude, as in search, not the lat and lng pair most
     * calls use. The argument names say they hold map-service coordinates, and the values are sent
     * unchanged.
     */
    public static void getLocationCity(Context ctx, ApiRequestListener listener, String baidu_lat, String baidu_lng) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("latitude", baidu_lat);
        params.put("longitude", baidu_lng);
        AppService appService = new AppService(ctx, Action.LOCATION_CITY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取商品评论列表
     *
     * @param ctx
     * @param listener
     * @param params
     */
    public static void getGoodsComments(Context ctx, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged; the second request flag is true.
        AppService appService = new AppService(ctx, Action.GOODS_COMMNET_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getGoodsSimilar(Context ctx, ApiRequestListener listener, String lat, String lng, String goodsId) {
        // uid is added only when the Session token is non-empty, as in getGoodsDetail. goods_id,
        // lat and lng are always sent, and the first request flag is true.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Session session = Session.getInstance(ctx);

        params.put("goods_id", goodsId);
        params.put("lat", lat);
        params.put("lng", lng);
        if (!TextUtils.isEmpty(session.getToken())) {
            params.put("uid", session.getUid());
        }

        AppService appService = new AppService(ctx, Action.GOODS_SIMILAR_JSON, listener, params, (byte) 0);
        appService.request(true, false);
    }

    /**
     * Copies twenty GetGoodsParams fields into the map and returns the started AppService to the
     * caller. The keys use underscores, district_id and zone_id, for the same values
     * getCategoryNum sends as districtid and zoneid. A null getter result still creates its key.
     */
    public static AppService getGoodsNew(Context context, ApiRequestListener listener, GetGoodsParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city_id", params.getCity_id());
        map.put("category", params.getCategory());
        map.put("district_id", params.getDistrict_id());
        map.put("zone_id", params.getZone_id());
        map.put("subway", params.getSubway());
        map.put("line", params.getLine());
        map.put("station", params.getStation());
        map.put("booking", params.getBooking());
        map.put("holiday", params.getHoliday());
        map.put("voucher", params.getVoucher());
        map.put("meal", params.getMeal());
        map.put("price_range", params.getPrice_range());
        map.put("order", params.getOrder());
        map.put("lng", params.getLng());
        map.put("lat", params.getLat());
        map.put("page_size", params.getPage_size());
        map.put("offset", params.getOffset());
        map.put("near", params.getNear());
        map.put("to_city", params.getTo_city());
        map.put("is_map", params.getIs_map());
        AppService appService = new AppService(context, Action.GOODS_NEW_JSON, listener, map, (byte) 0);
        appService.request(false, true);
        return appService;
    }

    /**
     * 获取影院列表
     *
     * @param ctx
     * @param listener
     * @param param
     * @return
     */
    public static AppService getCinemaList(Context ctx, ApiRequestListener listener, GetGoodsParams param) {
        // Twelve keys go out. pagesize is fixed as the String 20 rather than taken from the
        // params, and the AppService is returned, as in getGoodsNew. booking, category and the
        // other filters in GetGoodsParams are not sent by this call.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", param.getCity_id());
        params.put("district_id", param.getDistrict_id());
        params.put("zone_id", param.getZone_id());
        params.put("subway", param.getSubway());
        params.put("line", param.getLine());
        params.put("station", param.getStation());
        params.put("near", param.getNear());
        params.put("order", param.getOrder());
        params.put("offset", param.getOffset());
        params.put("pagesize", "20");
        params.put("lng", param.getLng());
        params.put("lat", param.getLat());
        AppService appService = new AppService(ctx, Action.GET_CINEMA_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
        return appService;
    }

    /**
     * 获取最近浏览的影院
     *
     * @param context
     * @param listener
     * @param map
     */
    public static void getRecentlyCinema(Context context, ApiRequestListener listener, HashMap<String, Object> map) {
        // Both request flags are true, as in getCinemaRecommend; the caller's map is sent
        // unchanged.
        AppService appService = new AppService(context, Action.MOVIE_GET_RECENTLY_CINEMA_JSON, listener, map, (byte) 0);
        appService.request(true, true);
    }

    /**
     * The caller's map is sent unchanged, with both request flags true.
     */
    public static void getCinemaRecommend(Context ctx, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(ctx, Action.MOVIE_GET_CINEMA_RECOMMEND_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * 获取点评信息
     *
     * @param context
     * @param listener
     * @param trade_no
     * @param goodsId
     * @param fdId
     * @param commentId
     */
    public static void getCommentInfo(Context context, ApiRequestListener listener, String trade_no, String goodsId, String fdId, String commentId) {
        // uid comes from the Session; the four arguments are sent as given, with no empty checks,
        // so a null fdId or commentId is still present as a key.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", Session.getInstance(context).getUid());
        params.put("trade_no", trade_no);
        params.put("goods_id", goodsId);
        params.put("fd_id", fdId);
        params.put("comment_id", commentId);
        AppService appService = new AppService(context, Action.GET_COMMENT_INFO_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 轻松点评上传图片
     *
     * @param context
     * @param listener
     * @param goodsId
     * @param img_id
     * @param commentId
     * @param filePath
     */
    public static void uploadCommentImg(Context context, UploadRequestListener listener, String goodsId, String img_id, String commentId, String filePath) {
        // img_id and comment_id are added only when Tools.isNull reports false for them; uid and
        // goods_id are always sent. The file is not in the map: its path goes to upload together
        // with the field name img_file, and the listener here is an UploadRequestListener rather
        // than an ApiRequestListener.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("uid", Session.getInstance(context).getUid());
        hashMap.put("goods_id", goodsId);
        if (!Tools.isNull(img_id)) {
            hashMap.put("img_id", img_id);
        }
        if (!Tools.isNull(commentId)) {
            hashMap.put("comment_id", commentId);
        }

        AppService appService = new AppService(context, Action.COMMENT_UPLOAD_IMG_JSON, listener, hashMap, (byte) 0);
        appService.upload("img_file", filePath);
    }

    public static void getOrderList(Context ctx, ApiRequestListener listener, String offset, String order_type, String pagesize) {
        // uid is read from the Session rather than taken as an argument. The page size key here is
        // page_size, and the order filter goes out as order_type.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uid = Session.getInstance(ctx).getUid();
        params.put("offset", offset);
        params.put("order_type", order_type);
        params.put("uid", uid);
        params.put("page_size", pagesize);

        AppService appService = new AppService(ctx, Action.ORDER_ORDERLIST_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getOrderDetails(Context ctx, ApiRequestListener listener, String uid, String trade_no, String otype) {
        // uid, trade_no and otype are all sent as given; the second request flag is true.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("trade_no", trade_no);
        params.put("otype", otype);

        AppService appService = new AppService(ctx, Action.ORDER_DETAILS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * uid and trade_no are sent as given, with both request flags false.
     */
    public static void cancelOrder(Context ctx, ApiRequestListener listener, String uid, String trade_no) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("trade_no", trade_no);

        AppService appService = new AppService(ctx, Action.ORDER_CANCEL_ORDER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void deletePaidOrder(Context ctx, ApiRequestListener listener, String uid, String orders, String is_del) {
        // orders and is_del are passed through as Strings; the format of orders is whatever the
        // caller builds.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("orders", orders);
        params.put("is_del", is_del);

        AppService appService = new AppService(ctx, Action.DELETE_PAIDORDER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 退款校验，带酒店订单的违约金 */
    public static void checkRefund(Context ctx, ApiRequestListener listener, String trade_no, String penalty) {
        // Same Action and the same trade_no and uid keys as the two-argument checkRefund, with
        // penalty added. penalty is always put, even when null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", trade_no);
        params.put("uid", Session.getInstance(ctx).getUid());
        params.put("penalty", penalty);
        AppService appService = new AppService(ctx, Action.TRADE_REFUND_REFUND_CHECK_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 我收藏的商家 */
    public static void getMyBizCollectionList(Context ctx, ApiRequestListener listener, String uid, int offset, int pagesize) {
        // offset and pagesize are ints here, boxed to Integer, while getCollectionList takes
        // Strings for the same keys.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        AppService appService = new AppService(ctx, Action.GET_COLLECTED_MERCHANT_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 某用户的点评，一页一页地取 */
    public static void getMyCommentsById(Context ctx, ApiRequestListener listener, String uid, String userId, String page, String goodsId, String fdId) {
        // uid comes from the caller and user_id carries userId; both are sent. page is the paging
        // key here, not offset.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("user_id", userId);
        params.put("page", page);
        // goods_id and fd_id are left out only when null; an empty string is still sent. This
        // differs from the TextUtils.isEmpty checks used in most other methods here.
        if (goodsId != null) {
            params.put("goods_id", goodsId);
        }
        if (fdId != null) {
            params.put("fd_id", fdId);
        }
        AppService appService = new AppService(ctx, Action.GET_MYCOMMENTS_BY_ID_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 删除我的一条点评 */
    public static void delMyCommentById(Context ctx, ApiRequestListener listener, String uid, String goodsId, String commentId) {
        // All three values are sent without checks; addComment and editComment take uid from the
        // Session instead.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("goods_id", goodsId);
        params.put("comment_id", commentId);
        AppService appService = new AppService(ctx, Action.DEL_MYCOMMENT_BY_ID_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 途家房间详情 */
    public static void getTujiaRoomDetail(Context ctx, ApiRequestListener listener, String goodsId, String lng, String lat) {
        // goodsId, lng and lat are sent as given; the coordinates come from the caller, not the
        // Session.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        params.put("lng", lng);
        params.put("lat", lat);
        AppService appService = new AppService(ctx, Action.ROOMDETAIL_TUJIA_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取热词
     *
     * @param context
     * @param cityId
     * @param userId
     * @param catid
     * @param listener
     */
    public static void getHotWords(Context context, String cityId, String userId, String catid, ApiRequestListener listener) {
        // catid goes out under category, and user_id carries the caller's userId. The second
        // request flag is true.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city_id", cityId);
        map.put("user_id", userId);
        map.put("category", catid);
        AppService appService = new AppService(context, Action.GET_HOT_WORDS_JSON, listener, map, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 获取联想词
     *
     * @param context
     * @param cityId
     * @param userId
     * @param keyword
     * @param listener
     */
    public static void getSuggestWords(Context context, String cityId, String userId, String keyword, ApiRequestListener listener) {
        // Same city_id and user_id keys as getHotWords, with keyword in place of category. The
        // keyword is sent as typed, with no trimming.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city_id", cityId);
        map.put("user_id", userId);
        map.put("keyword", keyword);
        AppService appService = new AppService(context, Action.GET_SUGGEST_WORDS_JSON, listener, map, (byte) 0);
        appService.request(false, true);
    }

    public static void uploadUserImg(Context context, UploadRequestListener listener, String filePath) {
        // Only uid, read from the Session, is in the map. The image path goes to upload with the
        // field name img_file, as in uploadCommentImg.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("uid", Session.getInstance(context).getUid());
        AppService appService = new AppService(context, Action.USER_UPLOAD_IMG_JSON, listener, hashMap, (byte) 0);
        appService.upload("img_file", filePath);
    }

    public static void getGoodsAround(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged.
        AppService appService = new AppService(context, Action.GOODS_AROUND_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getShopGoodsVoucher(Context context, ApiRequestListener listener, String addressId) {
        // address_id is the only key, sent even when null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("address_id", addressId);
        AppService appService = new AppService(context, Action.GET_SHOP_GOODSVOUCHER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getShopAddress(Context context, ApiRequestListener listener, String goodsId, String spId, String cityId, String lat, String lng, String tradeNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        // sp_id is left out when spId is null or empty. goods_id, city_id, lat, lng and trade_no
        // are always sent.
        if (spId != null && !TextUtils.isEmpty(spId)) {
            params.put("sp_id", spId);
        }
        params.put("city_id", cityId);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("trade_no", tradeNo);
        AppService appService = new AppService(context, Action.SHOP_SHOPADDRESS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getUserDelivery(Context context, String trade_no, String uid, ApiRequestListener requestListener) {
        // The listener comes last in this signature, unlike most methods here; positional callers
        // must follow that order.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", trade_no);
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.USER_DELIVERY_JSON, requestListener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void pushShopInfo(Context context, ApiRequestListener listener, String fd_id, String is_info) {
        // uid, lat and lng are read from the Session at call time; only fd_id and is_info come
        // from the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Session session = Session.getInstance(context);
        params.put("uid", session.getUid());
        params.put("fd_id", fd_id);
        params.put("is_info", is_info);
        params.put("lat", session.getLatitude());
        params.put("lng", session.getLongitude());

        AppService appService = new AppService(context, Action.PUSH_SHOP_INFO_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 提交用户信息 评论信息
     *
     * @param context
     * @param listener
     * @param trade_no
     * @param goods_id
     * @param content
     * @param fd_id    门店id
     */
    public static void addComment(Context context, ApiRequestListener listener, String trade_no, String goods_id, String content, String fd_id, ArrayList<String> imgIds,
                                  HashMap<String, String> imgs, HashMap<String, String> scoreInfo) {
        // uid is read from the Session, while trade_no, goods_id, content and fd_id are sent as
        // given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", Session.getInstance(context).getUid());
        params.put("trade_no", trade_no);
        params.put("goods_id", goods_id);
        params.put("content", content);
        params.put("fd_id", fd_id);
        // The image ids are joined into one comma-separated string. For [11, 12, 13] the loop
        // builds 11,12,13, with a trailing comma that deleteCharAt removes. The size check keeps
        // deleteCharAt away from an empty builder, where length() - 1 would be -1. A null element
        // is appended as the text null.
        if ((imgIds != null) && (imgIds.size() > 0)) {
            StringBuilder builder = new StringBuilder();
            for (String imgId : imgIds) {
                builder.append(imgId).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("codes", builder.toString());
        }

        // imgs and scoreInfo are each turned into one string by ParamsUtils.getJsonParamsString; a
        // null or empty map leaves its key out rather than sending an empty value.
        if ((imgs != null) && (imgs.size() > 0)) {
            params.put("img", ParamsUtils.getJsonParamsString(imgs));
        }
        if ((scoreInfo != null) && (scoreInfo.size() > 0)) {
            params.put("scoreinfo", ParamsUtils.getJsonParamsString(scoreInfo));
        }
        AppService appService = new AppService(context, Action.COMMENT_ADD_COMMENT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 修改评论信息
     *
     * @param context
     * @param listener
     * @param commet_id 评论id
     * @param goodsId   商品id
     * @param fd_id     门店id
     */
    public static void editComment(Context context, ApiRequestListener listener, String commet_id, String goodsId, String content, String fd_id, HashMap<String, String> scoreInfo) {
        // uid is read from the Session. Unlike addComment there is no image id list or image map
        // here; only scoreInfo is optional.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", Session.getInstance(context).getUid());
        params.put("comment_id", commet_id);
        params.put("goods_id", goodsId);
        params.put("content", content);
        params.put("fd_id", fd_id);
        if ((scoreInfo != null) && (scoreInfo.size() > 0)) {
            // scoreinfo 以json字符串传递
            params.put("scoreinfo", ParamsUtils.getJsonParamsString(scoreInfo));
        }
        AppService appService = new AppService(context, Action.COMMENT_EDIT_COMMENT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void checkBuy(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller builds the whole map; nothing from the Session is added.
        AppService appService = new AppService(context, Action.GOODS_DETAIL_CHECK_BUY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * @param context
     */
    public static void getGoodsAttributeFd(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged.
        AppService appService = new AppService(context, Action.GET_GOODSATTRIBUTE_GOODSFD_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 登陆接口
     *
     * @param context
     * @param listener
     * @param params
     */
    public static void userLogin(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is changed in place: the two push-service ids and the three push
        // switches from the Session are put into it before it is sent. Each switch becomes 1 when
        // on and 0 when off. A key the caller already set under one of these names is overwritten,
        // and the caller sees the added keys after the call.
        Session session = Session.getInstance(context);
        String baidu_channel_id = session.getBaiduChannelId();
        String baidu_user_id = session.getBaiduUserId();
        params.put("baidu_channel_id", baidu_channel_id);
        params.put("baidu_user_id", baidu_user_id);
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.USER_LOGIN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 退出登陆接口
     *
     * @param context
     * @param listener
     */
    public static void logout(Context context, ApiRequestListener listener) {
        // Builds its own map with uid and the same push fields userLogin adds, so the sign-out
        // request carries the push settings the Session holds at that moment.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Session session = Session.getInstance(context);
        String baidu_channel_id = session.getBaiduChannelId();
        String baidu_user_id = session.getBaiduUserId();
        params.put("uid", session.getUid());
        params.put("baidu_channel_id", baidu_channel_id);
        params.put("baidu_user_id", baidu_user_id);
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.LOGIN_LOGOUT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 第三方登陆请求
     *
     * @param context
     * @param listener
     * @param params
     */
    public static void userBindLogin(Context context, ApiRequestListener listener, HashMap<String, Object> params, String type) {
        // type is put into the caller's own map, overwriting any type entry already there.
        params.put("type", type);

        AppService appService = new AppService(context, Action.USER_BIND_LOGIN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 商品详情 获取订单信息
     *
     * @param context
     * @param listener
     * @param params
     */
    public static void getOrderInfo(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged; the second request flag is true.
        AppService appService = new AppService(context, Action.GOODS_GET_ORDER_INFO_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void userQuickLogin(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // Adds the same five push fields as userLogin to the caller's map in place; only the
        // Action differs.
        Session session = Session.getInstance(context);
        String baidu_channel_id = session.getBaiduChannelId();
        String baidu_user_id = session.getBaiduUserId();
        params.put("baidu_channel_id", baidu_channel_id);
        params.put("baidu_user_id", baidu_user_id);
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.USER_QUICK_LOGIN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void userUnionLogin(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // Same in-place push-field block as userLogin, again overwriting matching keys in the
        // caller's map.
        Session session = Session.getInstance(context);
        String baidu_channel_id = session.getBaiduChannelId();
        String baidu_user_id = session.getBaiduUserId();
        params.put("baidu_channel_id", baidu_channel_id);
        params.put("baidu_user_id", baidu_user_id);
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.USER_UNION_LOGIN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getQuickLoginCheckCode(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged, with no push fields added.
        AppService appService = new AppService(context, Action.USER_QUICK_LOGIN_GET_CHECKCODE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void findPassword(Context context, ApiRequestListener listener) {
        // Sends an empty map; no argument reaches the endpoint from here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppService appService = new AppService(context, Action.USER_FIND_PWD, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void checkMobileRegister(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // Writes the same five push fields as userLogin into the caller's map before sending it.
        Session session = Session.getInstance(context);
        String baidu_channel_id = session.getBaiduChannelId();
        String baidu_user_id = session.getBaiduUserId();
        params.put("baidu_channel_id", baidu_channel_id);
        params.put("baidu_user_id", baidu_user_id);
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.REGISTER_MOBILE_CHECK_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getRegisterCheckCode(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged.
        AppService appService = new AppService(context, Action.REGISTER_GET_CHECKCODE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void registerCheckCode(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged; registerMobile is the call in this group that adds
        // push fields.
        AppService appService = new AppService(context, Action.REGISTER_CHECKCODE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void registerMobile(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // Writes the same five push fields as userLogin into the caller's map in place before
        // sending.
        Session session = Session.getInstance(context);
        String baidu_channel_id = session.getBaiduChannelId();
        String baidu_user_id = session.getBaiduUserId();
        params.put("baidu_channel_id", baidu_channel_id);
        params.put("baidu_user_id", baidu_user_id);
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.REGISTER_MOBILE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getHomeBanner(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // First request flag true. homeGetBannerNoCache sends the same Action and map with both
        // flags false.
        AppService appService = new AppService(context, Action.HOME_GET_BANNER_JSON, listener, params, (byte) 0);
        appService.request(true, false);
    }

    public static void getHomeCategory(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // Both request flags are true, as in getHomeSuperRecommend.
        AppService appService = new AppService(context, Action.HOME_GET_CATEGORY_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    public static void getHomeSuperRecommend(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.HOME_GET_SUPERRECOMMEND_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    public static void clearReply(Context context, ApiRequestListener listener, String uid) {
        // uid comes from the caller and is the only key sent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.CLEAR_REPLY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getHotScreenFilm(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_HOT_SCREEN_FILM_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * 电影频道的筛选项（区域、品牌、排序）
     */
    public static void getSelectorMovieIndex(Context context, ApiRequestListener listener, String cityId) {
        // The city key is cityId in camel case here, not the city_id used almost everywhere else.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cityId", cityId);
        AppService appService = new AppService(context, Action.GET_SELECTOR_MOVIE_INDEX_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * 影院列表的筛选项
     */
    public static void getSelectorMovie(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged, with both request flags true.
        AppService appService = new AppService(context, Action.GET_SELECTOR_MOVIE_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * 预告片播放页的 HTML
     */
    public static void getPrevueUrl(Context context, ApiRequestListener listener, String mediaUrl) {
        // The key is mediaUrl in camel case; the address is sent as given, without encoding here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mediaUrl", mediaUrl);
        AppService appService = new AppService(context, Action.GET_PREVUSE_URL_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * From here to getMovieTicketStatus the movie calls take a caller-built map and send it
     * unchanged with the second request flag true. Only the Action differs between them, so the
     * caller decides every key.
     */
    public static void getWillScreenFilm(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_WILL_SCREEN_FILM_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getCinemasByFilm(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_CINEMAS_BY_FILM_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getFilmsByCinemaId(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_FILMS_BY_CINEMA_ID_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getFilmDetail(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_FILM_DETAIL_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getCinemaSeats(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_CINEMAS_SEATS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getSaledSeats(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_CINEMAS_SALED_SEATS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getScheduleByFilmId(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getUnreliableScheduleByFilmId(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void createMovieOrder(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_CREAE_ORDER_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getMovieGroupGoods(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_GROUP_GOODS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getMovieCinema(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_CINEMA_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getMovieFilmNumAndPrice(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_FILM_NUM_AND_PRICE_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getMovieFilmComments(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_FILM_COMMENTS_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getMovieFilmOrderDetail(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_FILM_ORDER_DETAIL_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getMovieTicketStatus(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        AppService appService = new AppService(context, Action.MOVIE_GET_TICKET_STATUE_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void payPayment(Context context, ApiRequestListener listener, HashMap<String, Object> params, int orderType) {
        // orderType goes to AppService in the place where most calls pass the byte 0, so that
        // value travels with this request.
        AppService appService = new AppService(context, Action.PAY_PAYMENT_PAY_JSON, listener, params, orderType);
        appService.request(false, false);
    }

    public static void getPaymentLog(Context context, ApiRequestListener listener, HashMap<String, String> params) {
        // Takes a map with String values, as putPhoneVerify does, and sends it unchanged.
        AppService appService = new AppService(context, Action.PAY_PAYMENT_LOG_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取微信版请求用户信息
     *
     * @param context
     * @param listener
     * @param access_token
     * @param openid
     */
    public static void getWxUserInfo(Context context, ApiRequestListener listener, String access_token, String openid) {
        // Started with requestByGet rather than request, as getWxToken is; access_token and openid
        // come from the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        AppService appService = new AppService(context, Action.GET_WX_USERINFO_JSON, listener, params, (byte) 0);
        appService.requestByGet();
    }

    /**
     * 支付宝获取用户信息
     *
     * @param context
     * @param listener
     * @param auth_code
     */
    public static void getAliUserInfo(Context context, ApiRequestListener listener, String auth_code) {
        // auth_code is the only key and is sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("auth_code", auth_code);
        AppService appService = new AppService(context, Action.GET_ALI_USERINFO_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 上传崩溃代码
     *
     * @param context
     */
    public static void uploadDebugError(Context context) {
        // Uses the two-argument AppService constructor with no listener and no map, then
        // uploadDebugLog. The caller gets no callback from this method.
        AppService appService = new AppService(context, Action.UPLOAD_DEBUG_ERROR);
        appService.uploadDebugLog();
    }

    /**
     * 获取商家门店
     *
     * @param context
     * @param listener
     * @param idType   商家id类型
     * @param id
     * @param lat
     * @param lng
     */
    public static void getShopInfo(Context context, ApiRequestListener listener, String idType, String id, String lat, String lng) {
        // id_type and id_val carry the kind of id and its value; lat and lng come from the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id_type", idType);
        params.put("id_val", id);
        params.put("lat", lat);
        params.put("lng", lng);
        Session session = Session.getInstance(context);
        String uid = session.getUid();
        String token = session.getToken();
        // uid and token are sent together or not at all: both must be non-empty, so a session with
        // a uid but an empty token sends neither.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        AppService appService = new AppService(context, Action.GET_SHOP_INFO_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 心跳包
     *
     * @param context
     * @param session
     */
    public static void postHeartInfo(Context context, Session session) {
        // No parameter map is built; every value goes into the header map handed to postHeaders.
        // traceinfo is encrypted with DesUtils.encrypt, webtime is the current epoch time in
        // milliseconds written as text, and debug is always the string false. The Session is
        // passed in rather than fetched, so the caller picks which one supplies the trace info.
        HashMap<String, String> headers = new HashMap<String, String>();
        String traceinfo = session.getTraceInfo();

        headers.put("User-Agent", "Welrolio Client");
        headers.put("traceinfo", DesUtils.encrypt(traceinfo));
        headers.put("webtime", System.currentTimeMillis() + "");
        headers.put("debug", "false");
        AppService appService = new AppService(context, Action.POST_HEART_INFO);
        appService.postHeaders(headers);
    }

    public static void getRefundInfo(Context context, ApiRequestListener listener, String trade_no) {
        // uid is read from the Session. It sends the same two keys as the two-argument checkRefund
        // but to TRADE_REFUND_REFUND_INFO_JSON, with true as the second request flag.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uid = Session.getInstance(context).getUid();
        params.put("trade_no", trade_no);
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.TRADE_REFUND_REFUND_INFO_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 添加收藏
     *
     * @param context
     * @param listener
     * @param goodsId
     * @param uid
     */
    public static void addCollection(Context context, ApiRequestListener listener, String goodsId, String uid) {
        // goods_id and uid come from the caller; no token is sent, unlike cancelCollection.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.GOODS_ADD_COLLECTION_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param listener
     * @param goodsId
     * @param uid
     */
    public static void cancelCollection(Context context, ApiRequestListener listener, String goodsId, String uid) {
        // token is read from the Session and always put, even when null or empty, while uid comes
        // from the caller.
        Session session = Session.getInstance(context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        params.put("uid", uid);
        params.put("token", session.getToken());
        AppService appService = new AppService(context, Action.GOODS_CANCEL_COLLECTION_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取回信内容 单个信件详情
     *
     * @param context
     * @param listener
     * @param uid
     */
    public static void getLetterNew(Context context, ApiRequestListener listener, String uid) {
        // uid comes from the caller and is the only key.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);

        AppService appService = new AppService(context, Action.LETTER_NEW_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取校验二维码
     *
     * @param context
     * @param listener
     * @param trade_no
     * @param fd_id
     */
    public static void getSelfTestCodes(Context context, ApiRequestListener listener, String trade_no, String fd_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Five of the seven values come from the Session: uid, city_id, s_city_id, lat and lng.
        // Only trade_no and fd_id come from the caller. city_id and s_city_id come from two
        // separate Session getters, so both are sent.
        Session session = Session.getInstance(context);
        params.put("uid", session.getUid());
        params.put("trade_no", trade_no);
        params.put("fd_id", fd_id);
        params.put("city_id", session.getCityId());
        params.put("s_city_id", session.getSelectedCityId());
        params.put("lat", session.getLatitude());
        params.put("lng", session.getLongitude());
        AppService appService = new AppService(context, Action.SELF_TEST_CODES_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getShopWifiInfo(Context context, ApiRequestListener listener, String fd_id) {
        // The map stays empty; fd_id goes to requestWithParam instead of being put in the map.
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppService appService = new AppService(context, Action.GET_SHOP_WIFI_INFO_JSON, listener, params, (byte) 0);
        appService.requestWithParam(fd_id);
    }

    public static void getShopComment(Context context, ApiRequestListener listener, String addressId, String sortType, String imgType, String offset, String pageSize) {
        // sort_type and img_type are optional and dropped when null or empty. address_id, offset
        // and pageSize are always sent. getShopCommentList builds the identical map for its own
        // Action.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("address_id", addressId);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(sortType)) {
            params.put("sort_type", sortType);
        }
        if (!TextUtils.isEmpty(imgType)) {
            params.put("img_type", imgType);
        }
        AppService appService = new AppService(context, Action.GET_SHOP_COMMENT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取门店评论
     *
     * @param context
     * @param listener
     * @param addressId
     * @param sortType
     * @param imgType
     * @param offset
     * @param pageSize
     */
    public static void getShopCommentList(Context context, ApiRequestListener listener, String addressId, String sortType, String imgType, String offset, String pageSize) {
        // Builds exactly the same map as getShopComment; only the Action differs, so a key change
        // must be made in both.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("address_id", addressId);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(sortType)) {
            params.put("sort_type", sortType);
        }
        if (!TextUtils.isEmpty(imgType)) {
            params.put("img_type", imgType);
        }
        AppService appService = new AppService(context, Action.GET_SHOP_COMMENT_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 删除评论图片
     *
     * @param ctx
     * @param listener
     * @param comment_id
     * @param goods_id
     * @param img_id
     */
    public static void deleteCommentImg(Context ctx, ApiRequestListener listener, String comment_id, String goods_id, String img_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // uid is read from the Session; the other three ids are sent as given.
        params.put("uid", Session.getInstance(ctx).getUid());
        params.put("comment_id", comment_id);
        params.put("goods_id", goods_id);
        params.put("img_id", img_id);
        AppService appService = new AppService(ctx, Action.COMMENT_DEL_IMG_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取未读信件信息
     *
     * @param context
     * @param listener
     * @param uid
     * @param offset
     * @param pageSize
     */
    public static void getUnreadLetterCount(Context context, ApiRequestListener listener, String uid, String offset, String pageSize) {
        // Same three keys as getLetterList, camel-case pageSize included, with the second request
        // flag true.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        AppService appService = new AppService(context, Action.GET_UNREAD_LETTER_COUNT_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    /**
     * 删除系统消息
     *
     * @param context
     * @param listener
     * @param uid
     * @param letterid
     * @param tag
     */
    public static void deleteSystemLetter(Context context, ApiRequestListener listener, String uid, String letterid, String tag) {
        // Same id and type keys as deleteLetter, sent to the system message Action.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("id", letterid);
        params.put("type", tag);
        AppService appService = new AppService(context, Action.DEL_SYSTEM_LETTER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getUpdateData(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // The caller's map is sent unchanged; the second request flag is true.
        AppService appService = new AppService(context, Action.GET_UPDATE_DATA_JSON, listener, params, (byte) 0);
        appService.request(false, true);
    }

    public static void getPayStatus(Context context, ApiRequestListener listener, String trade_no, String myType, String payOrderid) {
        // uid is read from the Session. myType goes out as from and payOrderid as bid, each only
        // when Tools.isNull reports false for it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", trade_no);
        params.put("uid", Session.getInstance(context).getUid());
        if (!Tools.isNull(myType)) {
            params.put("from", myType);
        }
        if (!Tools.isNull(payOrderid)) {
            params.put("bid", payOrderid);
        }
        AppService appService = new AppService(context, Action.PAY_STATUS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getPayWays(Context context, ApiRequestListener listener, String goodsId) {
        // goods_id is the only key, sent even when null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        AppService appService = new AppService(context, Action.PAY_GET_PAY_WAYS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 提交订单：goods_container 是所购商品（规格、数量）的 JSON 数组，合并订单时订单号作 pay_id
     */
    public static void submitOrder(Context context, ApiRequestListener listener, int trade_check, String uid, String activityId, String coupon_id,
                                   int is_scan, String source, String goods_container, String ticket_info, String tradeNo, boolean isConsolidatedOrders,
                                   com.welrolio.groupurchasing.entity.hotelTuJia.TujiaCheckinInfo tujiaInfo,
                                   com.welrolio.groupurchasing.entity.hotalElong.ElongCheckinInfo elongInfo, String invoice) {
        // trade_check and is_scan are ints; they, uid, source and goods_container are always sent.
        // activity_id, coupon_id, ticket_info and invoice are sent only when non-empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("trade_check", trade_check);
        params.put("is_scan", is_scan);
        params.put("source", source);
        params.put("goods_container", goods_container);
        putIfNotEmpty(params, "activity_id", activityId);
        putIfNotEmpty(params, "coupon_id", coupon_id);
        putIfNotEmpty(params, "ticket_info", ticket_info);
        // isConsolidatedOrders picks the key: with true, tradeNo goes out as pay_id; with false,
        // as trade_no. An empty or null tradeNo sends neither key.
        putIfNotEmpty(params, isConsolidatedOrders ? "pay_id" : "trade_no", tradeNo);
        // tujiaInfo wins when both check-in objects are non-null; elongInfo is used only when
        // tujiaInfo is null. Gson turns the chosen object into a JSON string for checkin_info, and
        // with both null the key is left out.
        if (tujiaInfo != null) {
            params.put("checkin_info", new com.google.gson.Gson().toJson(tujiaInfo));
        } else if (elongInfo != null) {
            params.put("checkin_info", new com.google.gson.Gson().toJson(elongInfo));
        }
        putIfNotEmpty(params, "invoice", invoice);
        AppService appService = new AppService(context, Action.SUBMIT_ORDER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 待付款订单的支付信息（订单、余额、应付金额）
     */
    public static void getOrderInfoForPay(Context context, ApiRequestListener listener, String uid, String tradeNo, boolean isConsolidatedOrders, String goodsType) {
        // Unlike submitOrder, the pay_id or trade_no key is put even when tradeNo is null or
        // empty; only goods_type is optional.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put(isConsolidatedOrders ? "pay_id" : "trade_no", tradeNo);
        putIfNotEmpty(params, "goods_type", goodsType);
        AppService appService = new AppService(context, Action.GET_ORDERINFO_FOR_PAY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 支付前校验订单
     */
    public static void orderPayCheck(Context context, ApiRequestListener listener, String uid, String tradeNo, boolean isConsolidatedOrders, String goodsId) {
        // Passes null for is_balance and balance, which putIfNotEmpty then leaves out of the map.
        orderPayCheck(context, listener, uid, tradeNo, isConsolidatedOrders, goodsId, null, null);
    }

    /**
     * 支付前校验订单，is_balance 为 "1" 时连同所用余额
     */
    public static void orderPayCheck(Context context, ApiRequestListener listener, String uid, String tradeNo, boolean isConsolidatedOrders, String goodsId,
                                     String is_balance, String balance) {
        // The order key is always present, chosen by isConsolidatedOrders as in submitOrder.
        // goods_id, is_balance and balance are optional, so the balance pair only goes out when
        // the caller supplies it.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put(isConsolidatedOrders ? "pay_id" : "trade_no", tradeNo);
        putIfNotEmpty(params, "goods_id", goodsId);
        putIfNotEmpty(params, "is_balance", is_balance);
        putIfNotEmpty(params, "balance", balance);
        AppService appService = new AppService(context, Action.PAY_CHECK_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 支付订单；payId 是所选的支付方式，用于解析返回的支付数据
     */
    public static void payNew(Context context, ApiRequestListener listener, String uid, String thirdPayType, String source, String paysource,
                              boolean isConsolidatedOrders, String tradeNo, String pcode, int is_balance, String card_id, int payId) {
        // payId replaces the usual byte 0 as the last AppService argument. is_balance is an int
        // and always sent, as 0 or any other value, while pcode and card_id are dropped when
        // empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("thirdPayType", thirdPayType);
        params.put("source", source);
        params.put("paysource", paysource);
        params.put(isConsolidatedOrders ? "pay_id" : "trade_no", tradeNo);
        putIfNotEmpty(params, "pcode", pcode);
        params.put("is_balance", is_balance);
        putIfNotEmpty(params, "card_id", card_id);
        AppService appService = new AppService(context, Action.PAY_NEW_JSON, listener, params, payId);
        appService.request(false, false);
    }

    /**
     * 可选的银行列表
     */
    public static void getBankList(Context context, ApiRequestListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends an empty map; the endpoint needs no arguments from here.
        AppService appService = new AppService(context, Action.BANK_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 图片验证码的 ThinkID
     */
    public static void getThankId(Context context, ApiRequestListener listener, String mobile) {
        // mobile is the only key and is sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        AppService appService = new AppService(context, Action.GET_THANKID_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 艺龙酒店可选的到店时间
     */
    public static void getYiLongArrivalTimeList(Context context, String checkInDate, String checkOutDate, ApiRequestListener listener) {
        // Both dates are always sent, even when empty, while getYiLongPriceList drops empty dates.
        // The listener comes last in this signature.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("check_in_date", checkInDate);
        params.put("check_out_date", checkOutDate);
        AppService appService = new AppService(context, Action.YILONG_ARRIVAL_TIME_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 某类 wap 页面（如发票 invoice）的地址
     */
    public static void getHtmlRequestWap(Context context, String uid, String type, ApiRequestListener listener) {
        // uid and type are sent as given; type selects which page's address comes back.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("type", type);
        AppService appService = new AppService(context, Action.HTML_REQUEST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 校验图片验证码（会话的 ThinkID 在请求头里）
     */
    public static void checkImgCode(Context context, ApiRequestListener listener, String code, String mobile) {
        // The typed code goes out as verify and is always sent; mobile only when non-empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("verify", code);
        putIfNotEmpty(params, "mobile", mobile);
        AppService appService = new AppService(context, Action.CHECK_IMGCODE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Guard for optional keys. TextUtils.isEmpty is true for null and for a length of 0, so both
     * are left out, while a string of spaces such as " " is still sent. An entry already under the
     * key is neither removed nor changed when the value is empty.
     */
    private static void putIfNotEmpty(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public static void getBuyOtherGoods(Context context, ApiRequestListener listener, String tradeNo) {
        // trade_no is optional through Tools.isNull; uid from the Session is always sent.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!Tools.isNull(tradeNo)) {
            params.put("trade_no", tradeNo);
        }
        params.put("uid", Session.getInstance(context).getUid());
        AppService appService = new AppService(context, Action.GOODS_BUYOTHERGOODS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 参与抽奖
     *
     * @param context
     * @param listener
     * @param goodsId
     * @param uid
     * @param mobile
     */
    public static void joinLottery(Context context, ApiRequestListener listener, String goodsId, String uid, String mobile) {
        // goods_id, uid and mobile are sent as given, with no empty checks.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        params.put("uid", uid);
        params.put("mobile", mobile);
        AppService appService = new AppService(context, Action.LOTTERY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 监测是否需要升级
     *
     * @param context
     * @param listener
     */
    public static void checkUpgrade(Context context, ApiRequestListener listener) {
        // Builds a fresh map with the same five push fields userLogin adds, read from the Session
        // at call time.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Session session = Session.getInstance(context);
        params.put("baidu_channel_id", session.getBaiduChannelId());
        params.put("baidu_user_id", session.getBaiduUserId());
        params.put("discount", session.isDiscountPushOn() ? 1 : 0);
        params.put("expire", session.isExpirePushOn() ? 1 : 0);
        params.put("recommend", session.isRecommendPushOn() ? 1 : 0);
        AppService appService = new AppService(context, Action.ACTION_UPGRADE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 升级下载
     *
     * @param url
     * @param context
     * @param listener
     */
    public static void downloadUpgrade(String url, Context context, ApiRequestListener listener) {
        try {
            // The package always lands under one fixed file name in the cache storage, so an
            // earlier download there is deleted first; the result of delete is ignored, and the
            // map passed to AppService stays empty.
            String savePath = AppUtils.getStoragePath(context, StorageFile.cache) + "WelrolioGroupBuy.apk";
            File saveFile = new File(savePath);
            if (saveFile.exists()) {
                saveFile.delete();
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            AppService appService = new AppService(context, Action.ACTION_UPGRADEDOWN, listener, params, (byte) 0);
            appService.download(url, savePath);
        } catch (Exception e) {
            // An exception from the path lookup, the delete or starting the download is caught
            // here and only logged. The listener is not called from this catch, so the caller gets
            // no failure callback from this method.
            LogUtils.log(e.toString());
        }
    }

    /**
     * 获取ticket
     *
     * @param context
     * @param listener
     * @param code
     */
    public static void getQrcodeUrl(Context context, ApiRequestListener listener, String code) {
        // The scanned text goes out under url. uid is added only when the Session holds a
        // non-empty one, so signed-out scans send the url alone.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uid = Session.getInstance(context).getUid();
        params.put("url", code);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        AppService appService = new AppService(context, Action.GET_QRCODE_URL_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 获取今日推荐
     *
     * @param context
     * @param listener
     * @param city_id
     */
    public static void getTodayRecommend(Context context, ApiRequestListener listener, String city_id, String lat, String lng) {
        // city_id, lat and lng come from the arguments, not the Session; both request flags are
        // true.
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("city_id", city_id);
        params.put("lng", lng);
        params.put("lat", lat);

        AppService appService = new AppService(context, Action.TODAY_RECOMMEDN_JSON, listener, params, (byte) 0);
        appService.request(true, true);
    }

    /**
     * 获取狂派推荐 闪团
     *
     * @param context
     * @param listener
     * @param adventId
     * @param cityId
     * @param offset
     * @param lat
     * @param lng
     */
    public static void getSecKillGoods(Context context, ApiRequestListener listener, String adventId, String cityId, String offset, String lat, String lng) {
        // adventId is sent as advert_id, and the page size is fixed as the String 20.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("advert_id", adventId);
        params.put("city_id", cityId);
        params.put("offset", offset);
        params.put("pagesize", "20");
        params.put("lat", lat);
        params.put("lng", lng);

        AppService appService = new AppService(context, Action.GET_SEC_KILL_GOODS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getLaunchConfiguration(Context context, ApiRequestListener listener, String id, String welrolio_uid) {
        Map<String, Object> params = new HashMap<String, Object>();
        // id is sent as city_id. uid is added only when Tools.isNull reports false for welrolio_uid.
        params.put("city_id", id);
        if (!Tools.isNull(welrolio_uid)) {
            params.put("uid", welrolio_uid);
        }
        AppService appService = new AppService(context, Action.LAUCH_CONFIGURATION_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getWelrolioActivities(Context context, ApiRequestListener listener, String ua) {
        // ua is sent under uid and left out when null or empty.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(ua)) {
            params.put("uid", ua);
        }
        AppService appService = new AppService(context, Action.WELROLIO_ACTIVITIES_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 摇一摇请求
     *
     * @param context
     * @param listener
     * @param uid
     * @param type
     * @param lng
     * @param lat
     */
    public static void shakeRequest(Context context, ApiRequestListener listener, String uid, String gt_id, String fd_id, String type, String lng, String lat) {
        // gt_id goes out as advert_id and type as is_city. Every value is sent without checks.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("advert_id", gt_id);
        params.put("fd_id", fd_id);
        params.put("is_city", type);
        params.put("lng", lng);
        params.put("lat", lat);
        AppService appService = new AppService(context, Action.SHAKE_REQUEST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * @param context
     * @param listener
     * @param id
     */
    public static void getShakeAdvert(Context context, ApiRequestListener listener, String id) {
        // advert_id is the only key, sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("advert_id", id);
        AppService appService = new AppService(context, Action.SHAKE_ADVERT_REQUEST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 增加会会员机会
     *
     * @param context
     * @param listener
     * @param uid
     * @param advert_id
     * @param type
     */
    public static void addShakeChance(Context context, ApiRequestListener listener, String uid, String advert_id, String type) {
        // uid, advert_id and type are sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("advert_id", advert_id);
        params.put("type", type);
        AppService appService = new AppService(context, Action.SHAKE_ADVERT_ADDCHANCE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 确认提交码
     *
     * @param context
     * @param listener
     * @param uid
     * @param coupon_code
     * @param type
     */
    public static void confirmCode(Context context, ApiRequestListener listener, String uid, String coupon_code, String type) {
        // coupon_code goes out as code, with the caller's type. delayConfirmCode sends the same
        // keys with type fixed at the string 2.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("code", coupon_code);
        params.put("type", type);
        AppService appService = new AppService(context, Action.CODE_CONFIRM_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 顺延提交码
     *
     * @param context
     * @param listener
     * @param uid
     * @param coupon_code
     */
    public static void delayConfirmCode(Context context, ApiRequestListener listener, String uid, String coupon_code) {
        // Same keys as confirmCode, but type is fixed at the string 2 and the Action is
        // CODE_DELAY_CONFIRM_JSON.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("code", coupon_code);
        params.put("type", "2");
        AppService appService = new AppService(context, Action.CODE_DELAY_CONFIRM_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void downloadThemeImg(Context context, ApiRequestListener listener, String url, String addPath) {
        // addPath is appended directly to the theme storage path with nothing in between, so it
        // must carry any separator the joined path needs. Unlike downloadUpgrade there is no try
        // block and no delete of an existing file.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String savePath = AppUtils.getStoragePath(context, StorageFile.theme) + addPath;
        AppService appService = new AppService(context, Action.DOWNLOAD_THEME_IMG, listener, params, (byte) 0);
        appService.download(url, savePath);
    }

    /**
     * 获取微信公众号token
     *
     * @param context
     * @param listener
     * @param code
     */
    public static void getWxToken(Context context, ApiRequestListener listener, String code) {
        // appid and secret are fixed strings in this method; code is the one the caller received,
        // and grant_type names the OAuth authorization_code grant. The request goes out through
        // requestByGet, as in getWxUserInfo.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", "YOUR_WX_APP_ID");
        params.put("secret", "YOUR_WX_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        AppService appService = new AppService(context, Action.GET_WX_TOKEN_JSON, listener, params, (byte) 0);
        appService.requestByGet();
    }

    /**
     * 修改用户设置，为null的项不提交
     *
     * @param context
     * @param listener
     * @param userId
     * @param gender
     * @param birth
     */
    public static void updateUserSetting(Context context, ApiRequestListener listener, String userId, String gender, String birth) {
        // uid is read from the Session. Each optional field is left out only when null, so an
        // empty string is still sent for user_id, gender or birth.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", Session.getInstance(context).getUid());
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (gender != null) {
            params.put("gender", gender);
        }
        if (birth != null) {
            params.put("birth", birth);
        }
        AppService appService = new AppService(context, Action.USER_SETTING_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 计算缓存
     *
     * @param context
     * @param listener
     */
    public static void runUpgradeTask(Context context, ApiRequestListener listener) {
        // No server request is sent here: this starts a CacheSizeTask with an empty Void array and
        // hands it the listener, which receives the task's result instead of an HTTP response.
        CacheSizeTask task = new CacheSizeTask(context, listener);
        task.execute(new Void[0]);
    }

    public static void getFloorAdvert(Context context, ApiRequestListener listener, HashMap<String, Object> map) {

        AppService appService = new AppService(context, Action.GET_FLOOR_ADVERT_JSON, listener, map, (byte) 0);
        appService.request(false, false);
    }

    // 测试环境切换：正式环境 api7，测试环境 api772 与 go3，改写每个接口地址的主机名
    private static final String HOST_7 = "api7.mobile.groupbuy.example";
    /**
     * Second test host; changeTo772 switches the stored URLs to it.
     */
    private static final String HOST_772 = "api772.mobile.groupbuy.example";
    /**
     * Third host; changeToGo3 switches the stored URLs to it.
     */
    private static final String HOST_GO3 = "go3.mobile.groupbuy.example";
    /**
     * Host the stored URLs contain now. It starts as HOST_7 and is set only inside changeHost,
     * which searches for this value. It has to match the host in the map's URLs, or the next
     * switch finds nothing to replace.
     */
    private static String currentHost = HOST_7;

    /**
     * currentHost is only ever one of the three host constants, so exactly one of the three
     * isCurrent methods returns true at a time.
     */
    public static boolean isCurrent7() {
        return HOST_7.equals(currentHost);
    }

    public static boolean isCurrent772() {
        return HOST_772.equals(currentHost);
    }

    public static boolean isCurrentGo3() {
        return HOST_GO3.equals(currentHost);
    }

    /**
     * Each changeTo method only hands its host to changeHost. Switching to the host already in use
     * replaces every match with itself and changes nothing.
     */
    public static void changeTo7() {
        changeHost(HOST_7);
    }

    public static void changeTo772() {
        changeHost(HOST_772);
    }

    public static void changeToGo3() {
        changeHost(HOST_GO3);
    }

    /**
     * Reads the SWITCH_CITY_JSON entry as a quick way to see which host the map holds right now.
     */
    public static String testCurrentUrl() {
        return actionUrls.get(Action.SWITCH_CITY_JSON);
    }

    private static synchronized void changeHost(String host) {
        for (Map.Entry<Action, String> entry : actionUrls.entrySet()) {
            // setValue changes each value in place without adding or removing keys, so the
            // iteration is not disturbed. A value without //currentHost/, such as one stored by
            // setWebUrl for another server, is left unchanged. replace is called on every value,
            // so no entry may hold null when a switch runs.
            entry.setValue(entry.getValue().replace("//" + currentHost + "/", "//" + host + "/"));
        }
        // currentHost is updated only after the loop. The loop must search for the old host;
        // setting it first would make every replace look for the new host and change nothing.
        currentHost = host;
    }

    public static void getShopingTabList(Context context, ApiRequestListener listener, String cityId) {
        // city_id is the only key, sent even when null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        AppService appService = new AppService(context, Action.SHOPING_SORT_TAB_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * Shared builder for the two shopping goods lists, so both send the same six keys. offset is
     * an int boxed to Integer, and goods_id is dropped when empty.
     */
    private static HashMap<String, Object> shopingGoodsParams(String cityId, String category, String order, String pagesize, int offset, String goodsId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("category", category);
        params.put("order", order);
        params.put("pagesize", pagesize);
        params.put("offset", offset);
        putIfNotEmpty(params, "goods_id", goodsId);
        return params;
    }

    public static void getShopingGoodsList(Context context, ApiRequestListener listener, String cityId, String category, String order, String pagesize, int offset, String goodsId) {
        // Sends the same map as getShopingNewGoodsList; only the Action differs.
        AppService appService = new AppService(context, Action.SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON, listener,
                shopingGoodsParams(cityId, category, order, pagesize, offset, goodsId), (byte) 0);
        appService.request(false, false);
    }

    public static void getShopingNewGoodsList(Context context, ApiRequestListener listener, String cityId, String category, String order, String pagesize, int offset, String goodsId) {
        // Same map as getShopingGoodsList, sent to the MSOTR variant of the Action.
        AppService appService = new AppService(context, Action.MSOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON, listener,
                shopingGoodsParams(cityId, category, order, pagesize, offset, goodsId), (byte) 0);
        appService.request(false, false);
    }

    public static void getShopingThemeList(Context context, ApiRequestListener listener, String cityId, String limit, String offset) {
        // limit and offset are Strings here, while getShoppingThemeList sends ints for the same
        // keys to a different Action.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("limit", limit);
        params.put("offset", offset);
        AppService appService = new AppService(context, Action.GET_SHOPPINHHOME_THEME_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getFlashSaleGoodsList(Context context, ApiRequestListener listener, String showType, int page, String goodsId) {
        // Paging uses the key page as an int rather than an offset key; show_type is always sent
        // and goods_id only when non-empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("show_type", showType);
        params.put("page", page);
        putIfNotEmpty(params, "goods_id", goodsId);
        AppService appService = new AppService(context, Action.FLASH_SALE_GOODS_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 网页里 open.php 链接给出的接口地址，getH5newWindowUrl 请求它 */
    public static void setWebUrl(String url) {
        // setWebUrl must run before getH5newWindowUrl for that call to reach the given URL, and a
        // later setWebUrl replaces it for every later call. A later changeHost rewrites this URL
        // too if it contains //currentHost/.
        actionUrls.put(Action.H5_NEWWIN_JSON, url);
    }

    public static void getH5newWindowUrl(Context context, ApiRequestListener listener) {
        // Sends an empty map; the target is whatever URL the map holds for H5_NEWWIN_JSON at this
        // point.
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppService appService = new AppService(context, Action.H5_NEWWIN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /** 用团购账号注册商城用户，得到商城的 shop_token */
    public static void regWelrolioShop(Context context, ApiRequestListener listener, String uid) {
        // uid is the only key and is sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.REG_SHOP_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getHomeTabInfo(Context context, ApiRequestListener listener) {
        // Sends an empty map; the endpoint takes no arguments from here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppService appService = new AppService(context, Action.GET_HOME_TAB_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getJumpUrl(Context context, ApiRequestListener listener, String uid, int cateId) {
        // cateId is an int boxed into the map, while uid is a String.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("cate_id", cateId);
        AppService appService = new AppService(context, Action.GET_JUMP_URL_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getShoppingThemeList(Context context, ApiRequestListener listener, int cityId, int limit, int offset) {
        // city_id, limit and offset are ints boxed to Integer here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("limit", limit);
        params.put("offset", offset);
        AppService appService = new AppService(context, Action.GET_SHOPPING_THEME_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getShoppingThemeDetail(Context context, ApiRequestListener listener, int cityId, int limit, int offset, int themeId) {
        // Adds theme_id to the keys getShoppingThemeList sends, all four as boxed ints.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("theme_id", themeId);
        AppService appService = new AppService(context, Action.GET_SHOPPING_THEME_DETAIL_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getBizSettledCount(Context context, ApiRequestListener listener, String uid) {
        // getBizSettledCount and merchantSettledIn send the same single uid key, each to its own
        // Action.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.MERCHANT_SETTLED_COUNT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void merchantSettledIn(Context context, ApiRequestListener listener, String uid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.MERCHANT_SETTLED_IN_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void homeGetBannerNoCache(Context context, ApiRequestListener listener, HashMap<String, Object> params) {
        // Same Action and caller map as getHomeBanner; the only change is false instead of true as
        // the first request flag.
        AppService appService = new AppService(context, Action.HOME_GET_BANNER_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getNearTopCategory(Context context, ApiRequestListener listener, String cityId) {
        // city_id is the only key; getNearSubCategory adds the chosen top category.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        AppService appService = new AppService(context, Action.ARROUND_CATEGORY_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getNearSubCategory(Context context, ApiRequestListener listener, String cityId, String topCateId) {
        // topCateId goes out under cate_id.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("cate_id", topCateId);
        AppService appService = new AppService(context, Action.ARROUND_SUBCATE_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    public static void getNearGroupList(Context context, ApiRequestListener listener, String cityId, String lng, String lat, String offset,
                                        String type, String limit, String voucher, String cateId) {
        // All eight values are sent as given, null included; nothing here checks them.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", cityId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("offset", offset);
        params.put("type", type);
        params.put("limit", limit);
        params.put("voucher", voucher);
        params.put("cate_id", cateId);
        AppService appService = new AppService(context, Action.GROUP_ARROUND_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 收藏商家
     */
    public static void addMerchantToCollection(Context context, ApiRequestListener listener, String addressId, String uid) {
        // address_id and uid are sent as given; delMyCollectedBiz sends the same pair to remove
        // the entry.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("address_id", addressId);
        params.put("uid", uid);
        AppService appService = new AppService(context, Action.ADD_MERCHANT_TO_COLLECTION_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 取消收藏商家
     */
    public static void delMyCollectedBiz(Context context, ApiRequestListener listener, String uid, String addressId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("address_id", addressId);
        AppService appService = new AppService(context, Action.DEL_COLLECTED_MERCHANT_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 商家信息报错，type：1倒闭 2重复 3地图位置错误 4电话信息错误 5不接待
     */
    public static void reportMerchantError(Context context, ApiRequestListener listener, String addressId, int type, String spId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // type is an int boxed to Integer; sp_id is sent even when null.
        params.put("address_id", addressId);
        params.put("type", type);
        params.put("sp_id", spId);
        AppService appService = new AppService(context, Action.REPORT_MERCHANT_INFO_ERROR_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 选择商品规格（子商品）
     */
    public static void selectSubGoodsById(Context context, ApiRequestListener listener, String goodsId) {
        // goods_id is the only key, sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        AppService appService = new AppService(context, Action.SHOP_SELECT_SUBGOODS_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 途家房源价格日历
     */
    public static void getTujiaPriceList(Context context, ApiRequestListener listener, String goodsId) {
        // goods_id is the only key, sent as given.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        AppService appService = new AppService(context, Action.TUJIA_PRICE_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 艺龙酒店房型价格（入住、离店日期）
     */
    public static void getYiLongPriceList(Context context, String goodsId, String checkIn, String checkOut, ApiRequestListener listener) {
        // checkin and checkout are optional, and an empty date leaves its key out. The listener
        // comes last, as in getYiLongArrivalTimeList.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", goodsId);
        if (!TextUtils.isEmpty(checkIn)) {
            params.put("checkin", checkIn);
        }
        if (!TextUtils.isEmpty(checkOut)) {
            params.put("checkout", checkOut);
        }
        AppService appService = new AppService(context, Action.YILONG_PRICE_LIST_JSON, listener, params, (byte) 0);
        appService.request(false, false);
    }

    /**
     * 手机站的地址
     */
    public static String getBaseWapUrl() {
        // A fixed string that is not stored in actionUrls, so changeHost does not affect it; the
        // same holds for BASIC_URL and CHECK_CODE_URL.
        return "http://m.groupbuy.example/";
    }

    /**
     * Each constant names one kind of request. The methods above pass one to AppService, and the
     * same constant is the key into actionUrls. No URL is attached to a constant here; the pairing
     * exists only in the map.
     */
    public enum Action {
        NETWORK_FAILED,
        LOCATION,
        LOCATION_CITY_JSON,
        LOCATION_ADDGRESS,
        TEST_JSON,
        TEST_1,
        PAY_FORM,
        GOODS_DESCRIPTION_JSON,
        GRID_VIEW,
        SWITCH_CITY_JSON,
        UPDATE_DATA_JSON,
        CATEGORY_NUM_JSON,
        AREA_NUM_JSON,
        GET_SELECTORS,
        GET_TRAVEL_LIST_JSON,
        GET_SHOPPING_BANNER_JSON,
        GOODS_JSON,
        GOODS_NEW_JSON,
        GET_DISTRICT_JSON,
        GET_CINEMA_LIST_JSON,
        MOVIE_GET_CINEMA_JSON,
        MOVIE_GET_RECENTLY_CINEMA_JSON,
        MOVIE_GET_CINEMA_RECOMMEND_JSON,
        MOVIE_GET_SCHEDULE_BY_FILM_ID_JSON,
        MOVIE_GET_UNRELIABLE_SCHEDULE_BY_FILM_ID_JSON,
        MOVIE_GET_FILMS_BY_CINEMA_ID_JSON,
        MOVIE_GET_FILM_DETAIL_JSON,
        MOVIE_GET_HOT_SCREEN_FILM_JSON,
        MOVIE_GET_WILL_SCREEN_FILM_JSON,
        MOVIE_GET_CINEMAS_BY_FILM_JSON,
        MOVIE_GET_CINEMAS_SEATS_JSON,
        MOVIE_GET_CINEMAS_SALED_SEATS_JSON,
        MOVIE_CREAE_ORDER_JSON,
        MOVIE_GET_GROUP_GOODS_JSON,
        MOVIE_GET_FILM_NUM_AND_PRICE_JSON,
        MOVIE_GET_FILM_COMMENTS_JSON,
        MOVIE_GET_FILM_ORDER_DETAIL_JSON,
        MOVIE_GET_FILM_ORDER_LIST,
        MOVIE_GET_WELROLIO_COUPON_DETAIL_JSON,
        MOVIE_GET_TICKET_STATUE_JSON,
        SUM_CACHE_SIZE,
        ADD_ADDRESS_JSON,
        DELETE_ADDRESS_JSON,
        ADDRESS_LIST_JSON,
        MODIFY_ADDRESS_JSON,
        UPDATE_PWD_JSON,
        SET_PCCODE_JSON,
        SEND_CODE_USER_JSON,
        GET_CODELIST_JSON,
        GET_PROFILE_JSON,
        USER_LOGIN_JSON,
        USER_FIND_PWD,
        USER_QUICK_LOGIN_GET_CHECKCODE_JSON,
        USER_QUICK_LOGIN_JSON,
        USER_BIND_LOGIN_JSON,
        USER_UNION_LOGIN_JSON,
        HOME_GET_BANNER_JSON,
        HOME_GET_CATEGORY_JSON,
        HOME_GET_SUPERRECOMMEND_JSON,
        REGISTER_MOBILE_CHECK_JSON,
        REGISTER_GET_CHECKCODE_JSON,
        REGISTER_CHECKCODE_JSON,
        REGISTER_MOBILE_JSON,
        SAVE_FEED_REPLY_JSON,
        GET_FEED_REPLY_JSON,
        GET_HOT_WORDS_JSON,
        GET_SUGGEST_WORDS_JSON,
        GET_GOODS_DETAIL_JSON,
        SEARCH_JSON,
        USER_ADDRESS_NEAR_ADDRESS_JSON,
        USER_ADDRESS_ADD_NEAR_JSON,
        USER_ADDRESS_DEL_ADDRESS_JSON,
        THEME_CONTENT_JSON,
        LOTTERY_TOCKET_JSON,
        LOTTERY_WIN_JSON,
        GOODS_SIMILAR_JSON,
        GOODS_DETAIL_JSON,
        PUSH_SWITCH__JSON,
        GOODS_ADD_COLLECTION_JSON,
        GOODS_CANCEL_COLLECTION_JSON,
        GOODS_COMMNET_LIST_JSON,
        GOODS_DETAIL_REFRESH_JSON,
        GOODS_DETAIL_CHECK_BUY_JSON,
        GOODS_GET_ORDER_INFO_JSON,
        GET_UPDATE_DATA_JSON,
        PAY_GET_PAY_WAYS_JSON,
        PAY_PAYMENT_PAY_JSON,
        GET_GOODSATTRIBUTE_GOODSFD_JSON,
        LOTTERY_JOIN_JSON,
        GET_COLLECTION_LIST_JSON,
        GOODS_SHOP_GOODS_JSON,
        SHOP_SHOPADDRESS_JSON,
        COUPON_LIST_JSON,
        GET_RECOMMEND_LIST_JSON,
        GET_MC_JSON,
        SEND_NEW_VER_CODE_JSON,
        BIND_PHONE_NUMBER_JSON,
        GOODS_AROUND_JSON,
        CUSTOM_GOODS_JSON,
        GET_LETTER_LIST_JSON,
        APNS_UPLOADDEVICE_JSON,
        DEL_LETTER_JSON,
        COUPON_RECHARGE_JSON,
        APNS_OPENMSG_JSON,
        EPURES_MY_JSON,
        EPURES_REDORDS_JSON,
        ORDER_ORDERLIST_JSON,
        ORDER_CANCEL_ORDER_JSON,
        ORDER_DETAILS_JSON,
        DELETE_PAIDORDER_JSON,
        COMMENT_JSON,
        GET_QRCODE_URL_JSON,
        SELF_TEST_CODES_JSON,
        GET_SHOP_WIFI_INFO_JSON,
        TRADE_REFUND_REFUND_CHECK_JSON,
        TRADE_REFUND_REFUND_INFO_JSON,
        LETTER_NEW_JSON,
        PUSH_SHOP_INFO_JSON,
        ACTION_UPGRADE_JSON,
        ACTION_UPGRADEDOWN,
        LOTTERY_JSON,
        PUSH_SHOPINFONEW_JSON,
        PAY_STATUS_JSON,
        GOODS_BUYOTHERGOODS_JSON,
        LOGIN_LOGOUT_JSON,
        SELF_CHECK_COUPON_JSON,
        USER_DELIVERY_JSON,
        LAUCH_CONFIGURATION_JSON,
        WELROLIO_ACTIVITIES_JSON,
        SHAKE_REQUEST_JSON,
        SHAKE_ADVERT_REQUEST_JSON,
        SHAKE_ADVERT_ADDCHANCE_JSON,
        CODE_CONFIRM_JSON,
        CODE_DELAY_CONFIRM_JSON,
        /**
         * UPLOAD_DEBUG_ERROR and POST_HEART_INFO are used with the two-argument AppService
         * constructor, while ACTION_UPGRADEDOWN and DOWNLOAD_THEME_IMG are used with download.
         */
        UPLOAD_DEBUG_ERROR,
        TODAY_RECOMMEDN_JSON,
        POST_HEART_INFO,
        APNS_HOME_JSON,
        GET_COMMENT_INFO_JSON,
        COMMENT_UPLOAD_IMG_JSON,
        GET_FLOOR_ADVERT_JSON,
        COMMENT_ADD_COMMENT_JSON,
        COMMENT_EDIT_COMMENT_JSON,
        COMMENT_DEL_IMG_JSON,
        USER_SETTING_JSON,
        USER_UPLOAD_IMG_JSON,
        GET_SEC_KILL_GOODS_JSON,
        DOWNLOAD_THEME_IMG,
        PAY_PAYMENT_LOG_JSON,
        GET_WX_TOKEN_JSON,
        GET_WX_USERINFO_JSON,
        GET_ALI_USERINFO_JSON,
        CLEAR_REPLY_JSON,
        COMPLETE_ACCOUNT_JSON,
        GET_SHOP_INFO_JSON,
        GET_SHOP_GOODSVOUCHER_JSON,
        GET_SHOP_COMMENT_JSON,
        GET_SHOP_COMMENT_LIST_JSON,
        GET_SYSTEM_LIST_JSON,
        DEL_SYSTEM_LETTER_JSON,
        GET_UNREAD_LETTER_COUNT_JSON,
        // Actions the screens and ApiResponseFactory name
        ADD_MERCHANT_TO_COLLECTION_JSON,
        ARROUND_CATEGORY_JSON,
        ARROUND_SUBCATE_JSON,
        BANK_LIST_JSON,
        CHECK_IMGCODE_JSON,
        DEL_COLLECTED_MERCHANT_JSON,
        DEL_MYCOMMENT_BY_ID_JSON,
        FLASH_SALE_GOODS_LIST_JSON,
        GET_ARROUND_AMBITUS_JSON,
        GET_ARROUND_TOURSIM_JSON,
        GET_CATE_SUB_CATEGORY_JSON,
        GET_COLLECTED_MERCHANT_LIST_JSON,
        GET_HOME_TAB_JSON,
        GET_HOUSE_TRAVEL_JSON,
        GET_JUMP_URL_JSON,
        GET_MYCOMMENTS_BY_ID_JSON,
        GET_ORDERINFO_FOR_PAY_JSON,
        GET_OUTBAND_TRAVEL_JSON,
        GET_PREVUSE_URL_JSON,
        GET_SECOND_CATEGORY_JSON,
        GET_SELECTOR_MOVIE_INDEX_JSON,
        GET_SELECTOR_MOVIE_JSON,
        GET_SHOPPING_THEME_DETAIL_JSON,
        GET_SHOPPING_THEME_LIST_JSON,
        GET_SHOPPINHHOME_THEME_LIST_JSON,
        GET_THANKID_JSON,
        GET_TRAVEL_INDEX_JSON,
        GET_USERS_GENERDISPLAY_JSON,
        GET_USER_INFO,
        GET_WITHDRAWABLE_JSON,
        GROUP_ARROUND_LIST_JSON,
        /**
         * The one entry setWebUrl replaces at run time; its URL can differ from one call of
         * getH5newWindowUrl to the next.
         */
        H5_NEWWIN_JSON,
        HTML_REQUEST_JSON,
        MERCHANT_SETTLED_COUNT_JSON,
        MERCHANT_SETTLED_IN_JSON,
        MSOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON,
        NICKNAME_MODIFY_URL,
        PAY_CHECK_JSON,
        PAY_NEW_JSON,
        PHONE_NUM_VERIFY_JSON,
        PHONE_PUT_VERIFY_JSON,
        REG_SHOP_JSON,
        REPORT_MERCHANT_INFO_ERROR_JSON,
        ROOMDETAIL_TUJIA_JSON,
        SHOPING_SORT_TAB_JSON,
        SHOP_SELECT_SUBGOODS_JSON,
        SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON,
        SUBMIT_ORDER_JSON,
        TUJIA_PRICE_LIST_JSON,
        UPGRADE_URL,
        USER_ADD_BANKINFO_JSON,
        USER_BANKINFO_JSON,
        YILONG_ARRIVAL_TIME_JSON,
        YILONG_PRICE_LIST_JSON
    }

}
