/*
 * Keeps the app's session in one SharedPreferences file: login data, third-party account ids, push
 * ids, selected and located cities, filter ids, payment choices, home and shop switches, launch
 * flags and settings. Each setter writes one key and commits at once; objects are Java-serialized
 * and stored as Base64 text through setObj and getObj. Many getters and setters are second names
 * for the same key, so writing through either name changes both. Some fields, such as the running
 * flag, the login and shake activities and the list and order state, live only in memory and
 * vanish with the instance.
 */
package com.welrolio.groupurchasing.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.welrolio.groupurchasing.activity.LoginActivity;

import com.welrolio.groupurchasing.entity.ActivitiesTheme;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.travel.LikeCate;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.FilterStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话：用户、城市、定位、各种开关，保存在 SharedPreferences 中；对象以序列化后的 Base64 保存。
 */
public class Session {

    /**
     * Every persisted value lives in this one private preferences file; clearUserData removes only
     * the login keys, not the whole file.
     */
    private static final String PREFS_NAME = "welrolio_session";

    /**
     * The single shared instance; getInstance replaces it when a different application context
     * appears.
     */
    private static Session instance;

    private final Context context;
    private final SharedPreferences prefs;

    // 只在内存中的状态
    private boolean running;
    private boolean apkDownloading;
    private boolean shakeShare;
    private String networkType = "";
    private LoginActivity loginActivity;
    private Activity shakeActivity;

    private Session(Context context) {
        // The application context is kept rather than an activity, so the session never holds a
        // screen alive; a context with no application context is kept as it is.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Session getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A new instance is built only when none exists or the application context differs. The
        // replaced instance's in-memory fields (running flag, activities, lists, order) are lost,
        // while preference values survive on disk. When getApplicationContext returns null, each
        // distinct context counts as different.
        if (instance == null || instance.context != app) {
            instance = new Session(context);
        }
        return instance;
    }

    public static Session get(Context context) {
        return getInstance(context);
    }

    private String str(String key, String def) {
        return prefs.getString(key, def);
    }

    private void put(String key, String value) {
        // commit writes synchronously, so a value is on disk when its setter returns, and every
        // setter is a separate write.
        prefs.edit().putString(key, value).commit();
    }

    private boolean bool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    private int integer(String key, int def) {
        return prefs.getInt(key, def);
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    // ---------------------------------------------------------------- 对象

    public void setObj(String key, Object obj) {
        if (obj == null) {
            // A null object removes the key, so a later getObj returns null.
            prefs.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object graph must be Serializable. Otherwise writeObject throws, the trace is
            // printed and the previously stored value stays.
            out.writeObject(obj);
            out.close();
            // NO_WRAP keeps the Base64 text on one line, and getObj decodes with the same flag.
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObj(String key) {
        String data = str(key, null);
        // A missing or empty value gives null without decoding.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveObject(String key, Serializable obj) {
        setObj(key, obj);
    }

    public void putObject(String key, Object obj) {
        setObj(key, obj);
    }

    // ---------------------------------------------------------------- 用户

    /**
     * 未登录（或以 "" 退出登录）时为 null
     */
    public String getToken() {
        String token = str("token", null);
        // An empty string counts as no token, so setToken("") logs out for every token getter, all
        // of which read this key.
        return TextUtils.isEmpty(token) ? null : token;
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getUserToken() {
        return getToken();
    }

    public String getLoginToken() {
        return getToken();
    }

    public void setLoginToken(String token) {
        setToken(token);
    }

    public String getUid() {
        // uid is a separate key from user_id; it is the value sent with crash logs and in
        // getTraceInfo, and it defaults to "".
        return str("uid", "");
    }

    public void setUid(String uid) {
        put("uid", uid);
    }

    public String getUser_id() {
        // user_id also backs getUserId and getUserName.
        return str("user_id", "");
    }

    public void setUser_id(String userId) {
        put("user_id", userId);
    }

    public String getUserId() {
        return getUser_id();
    }

    public void setUserId(String userId) {
        setUser_id(userId);
    }

    public String getUserName() {
        return getUser_id();
    }

    public String getLogin_name() {
        // login_name is written alike by setLogin_name, setLoginName and setUserAccount.
        return str("login_name", "");
    }

    public void setLogin_name(String name) {
        put("login_name", name);
    }

    public void setLoginName(String name) {
        setLogin_name(name);
    }

    public void setUserAccount(String account) {
        setLogin_name(account);
    }

    public String getUser_password() {
        return str("user_password", "");
    }

    public void setUserPassword(String password) {
        put("user_password", password);
    }

    public String getUser_contact() {
        return str("user_contact", "");
    }

    public void setUser_contact(String contact) {
        put("user_contact", contact);
    }

    public void setUserContact(String contact) {
        setUser_contact(contact);
    }

    public String getUserMobile() {
        // getUserMobile, getBindPhone and getPhoneNumber all read this same user_contact key.
        return getUser_contact();
    }

    public void setUserMobile(String mobile) {
        setUser_contact(mobile);
    }

    public String getBindPhone() {
        return getUser_contact();
    }

    public String getPhoneNumber() {
        return getUser_contact();
    }

    public String getUnion_login_name() {
        return str("union_login_name", "");
    }

    public void setUnion_login_name(String name) {
        put("union_login_name", name);
    }

    public void setUnionLoginName(String name) {
        setUnion_login_name(name);
    }

    public void setLast_quick_login_mobile(String mobile) {
        put("last_quick_login_mobile", mobile);
    }

    public String getNickName() {
        // nick_name is written by both setNickName and setNickname, and logout removes it.
        return str("nick_name", "");
    }

    public void setNickName(String name) {
        put("nick_name", name);
    }

    public void setNickname(String name) {
        setNickName(name);
    }

    public String getLoginType() {
        return str("login_type", "");
    }

    public void setLoginType(String type) {
        put("login_type", type);
    }

    public boolean isLogin() {
        // Defaults to false, so a fresh install reads as logged out.
        return bool("login", false);
    }

    public void setLogin(boolean login) {
        put("login", login);
    }

    public void setLoginState(String state) {
        // Only "1" means logged in; any other text, including null, stores false.
        setLogin("1".equals(state));
    }

    public String getPcode() {
        return str("pcode", "");
    }

    public void setPcode(String pcode) {
        put("pcode", pcode);
    }

    public String getSafe_code() {
        // Reads "0" when never set.
        return str("safe_code", "0");
    }

    public void setSafe_code(String code) {
        put("safe_code", code);
    }

    public void setSafe(String safe) {
        put("safe", safe);
    }

    public String getPaySign() {
        return str("pay_sign", "");
    }

    public void setPaySign(String sign) {
        put("pay_sign", sign);
    }

    public String getShopToken() {
        return str("shop_token", "");
    }

    public void setShopToken(String token) {
        put("shop_token", token);
    }

    /**
     * 清除登录信息（退出登录）
     */
    public void clearUserData() {
        // One edit removes all the listed keys in a single commit. Third-party account keys, push
        // ids, cities, payment data and settings are kept.
        prefs.edit().remove("token").remove("uid").remove("user_id").remove("login_name")
                .remove("user_password").remove("user_contact").remove("union_login_name")
                .remove("nick_name").remove("login_type").remove("login").remove("pcode")
                .remove("safe_code").remove("safe").remove("pay_sign").remove("shop_token").commit();
    }

    public void clearSession() {
        clearUserData();
    }

    // ---------------------------------------------------------------- 第三方账号

    public String getSinaUid() {
        // Third-party account keys are outside clearUserData, so they survive logout.
        return str("sina_uid", "");
    }

    public void setSinaUid(String uid) {
        put("sina_uid", uid);
    }

    public void setSina_user_id(String uid) {
        setSinaUid(uid);
    }

    public String getSinaToken() {
        return str("sina_token", "");
    }

    public void setSinaToken(String token) {
        put("sina_token", token);
    }

    public void setSina_access(String token) {
        setSinaToken(token);
    }

    public String getSinaExpiresTime() {
        // Reads "0" when no expiry has been stored.
        return str("sina_expires_time", "0");
    }

    public void setSinaExpiresTime(String time) {
        put("sina_expires_time", time);
    }

    public void setSina_expires_in(String time) {
        setSinaExpiresTime(time);
    }

    public void setSinaUserName(String name) {
        put("sina_user_name", name);
    }

    public void setSina_user_name(String name) {
        setSinaUserName(name);
    }

    public void setWeiboInstalled(boolean installed) {
        put("weibo_installed", installed);
    }

    public void setQqOpenId(String openId) {
        put("qq_open_id", openId);
    }

    public void setQqAccessToken(String token) {
        put("qq_access_token", token);
    }

    public void setQqNickname(String name) {
        put("qq_nickname", name);
    }

    /**
     * QQ 授权成功：记下 QQ 登录方式
     */
    public void saveQqAuth() {
        // Writes a fixed value into login_type, the same key that setLoginType writes;
        // clearUserData removes it again.
        put("login_type", "qq");
    }

    public void setTencentOpenId(String openId) {
        put("tencent_open_id", openId);
    }

    /**
     * 正在显示的登录页：微信、支付宝授权的回调页把结果交给它
     */
    public LoginActivity getLoginActivity() {
        // Held only in memory as a plain reference, so that activity stays reachable until it is
        // set to null or the instance is replaced.
        return loginActivity;
    }

    public void setLoginActivity(LoginActivity activity) {
        loginActivity = activity;
    }

    /**
     * 正在分享的摇一摇页（ShakeActivity）：微信分享的回调页把结果交给它
     */
    public Activity getShakeActivity() {
        // Kept in memory on the same terms as the login activity.
        return shakeActivity;
    }

    public void setShakeActivity(Activity activity) {
        shakeActivity = activity;
    }

    public void setTencentNick(String nick) {
        put("tencent_nick", nick);
    }

    public String getThinkId() {
        // The key "ThinkID" is case-sensitive, unlike the lower-case keys elsewhere.
        return str("ThinkID", "");
    }

    public void saveThinkId(String thinkId) {
        put("ThinkID", thinkId);
    }

    // ---------------------------------------------------------------- 推送

    public String getBaiduUserId() {
        // Push ids default to "" and are kept across logout.
        return str("baidu_user_id", "");
    }

    public void setBaiduUserId(String id) {
        put("baidu_user_id", id);
    }

    public String getBaidu_user_id() {
        return getBaiduUserId();
    }

    public String getBaiduChannelId() {
        return str("baidu_channel_id", "");
    }

    public void setBaiduChannelId(String id) {
        put("baidu_channel_id", id);
    }

    public String getBaidu_channel_id() {
        return getBaiduChannelId();
    }

    public String getXiaomiUserId() {
        return str("xiaomi_user_id", "");
    }

    public void setXiaomiUserId(String id) {
        put("xiaomi_user_id", id);
    }

    /** The push switches are the remind settings' switches, in the order AppApi.updatePushSwitch sends them */
    public boolean isDiscountPushOn() {
        // The three push flags read remind_action, remind_receive_order and remind_favorable, each
        // false when unset.
        return isAction();
    }

    public boolean isExpirePushOn() {
        return isReceiveOrder();
    }

    public boolean isRecommendPushOn() {
        return isFavorable();
    }

    // ---------------------------------------------------------------- 城市与定位

    public String getCity_id() {
        // city_id is the chosen city; the located city is kept apart under location_city_id.
        return str("city_id", "");
    }

    public void setCity_id(String cityId) {
        put("city_id", cityId);
    }

    public String getCityId() {
        return getCity_id();
    }

    public void setCityId(String cityId) {
        setCity_id(cityId);
    }

    public String getSelectedCityId() {
        return getCity_id();
    }

    public String getCity_name() {
        return str("city_name", "");
    }

    public void setCity_name(String name) {
        put("city_name", name);
    }

    public String getCurrentCity() {
        return getCity_name();
    }

    public String getCity_lat() {
        // Coordinates are stored as text and read "0" when no city has been saved.
        return str("city_lat", "0");
    }

    public void setCity_lat(String lat) {
        put("city_lat", lat);
    }

    public String getCityLatitude() {
        return getCity_lat();
    }

    public String getCity_lng() {
        return str("city_lng", "0");
    }

    public void setCity_lng(String lng) {
        put("city_lng", lng);
    }

    public String getCityLongitude() {
        return getCity_lng();
    }

    public String getLocation_city_id() {
        // This key is written only by saveLocationCity.
        return str("location_city_id", "");
    }

    public String getLocalCityId() {
        return getLocation_city_id();
    }

    public String getLocation_city_name() {
        return str("location_city_name", "");
    }

    public void setLocation_city_name(String name) {
        put("location_city_name", name);
    }

    public String getLocationCity() {
        return getLocation_city_name();
    }

    public String getLocation_city_lat() {
        return str("location_city_lat", "0");
    }

    public void setLocation_city_lat(String lat) {
        put("location_city_lat", lat);
    }

    public String getLatitude() {
        return getLocation_city_lat();
    }

    public String getLocation_city_lng() {
        return str("location_city_lng", "0");
    }

    public void setLocation_city_lng(String lng) {
        put("location_city_lng", lng);
    }

    public String getLongitude() {
        return getLocation_city_lng();
    }

    public String getLocationAddress() {
        return str("location_address", "");
    }

    public void setLocationAddress(String address) {
        put("location_address", address);
    }

    public boolean isLocationSuccess() {
        // Reads false until a successful location is stored.
        return bool("location_success", false);
    }

    public void setLocationSuccess(boolean success) {
        put("location_success", success);
    }

    public String getTravelCityId() {
        return str("travel_city_id", "");
    }

    public void setTravelCityId(String id) {
        put("travel_city_id", id);
    }

    public String getTravelCityName() {
        return str("travel_city_name", "");
    }

    public void setTravelCityName(String name) {
        put("travel_city_name", name);
    }

    public String getTravel_city_lat() {
        // The travel coordinates are written only by setSelectTravelCity and read "0" until then.
        return str("travel_city_lat", "0");
    }

    public String getTravel_city_lng() {
        return str("travel_city_lng", "0");
    }

    public String getDistrictId() {
        // District, filter, sort and fd ids persist across restarts and read "" when unset.
        return str("district_id", "");
    }

    public void setDistrictId(String id) {
        put("district_id", id);
    }

    public String getFilterId() {
        return str("filter_id", "");
    }

    public void setFilterId(String id) {
        put("filter_id", id);
    }

    public String getSortId() {
        return str("sort_id", "");
    }

    public void setSortId(String id) {
        put("sort_id", id);
    }

    public String getFdId() {
        return str("fd_id", "");
    }

    public void setFdId(String fdId) {
        put("fd_id", fdId);
    }

    /**
     * 选择的城市：城市 id、名称和中心点（centerx 为经度，centery 为纬度）一起保存
     */
    public void saveSelectCity(City city) {
        // The City is stored serialized, and its fields are also copied into flat keys, each with
        // its own commit. Example: centerx "120.5" and centery "30.2" leave city_lng "120.5" and
        // city_lat "30.2".
        setObj("select_city", city);
        // A null City throws here, after setObj has already removed select_city.
        setCity_id(city.getCity_id());
        setCity_name(city.getName());
        setCity_lng(city.getCenterx());
        setCity_lat(city.getCentery());
    }

    public City getSelectCity() {
        // Null when nothing was saved or when the stored bytes no longer deserialize.
        return (City) getObj("select_city");
    }

    /**
     * 定位到的城市
     */
    public void saveLocationCity(City city) {
        // Only the flat location keys are written, with no serialized City.
        put("location_city_id", city.getCity_id());
        setLocation_city_name(city.getName());
        setLocation_city_lng(city.getCenterx());
        setLocation_city_lat(city.getCentery());
    }

    /**
     * 旅游频道选择的城市
     */
    public void setSelectTravelCity(City city) {
        // Uses its own travel keys, so the main selected city is left unchanged.
        setTravelCityId(city.getCity_id());
        setTravelCityName(city.getName());
        put("travel_city_lng", city.getCenterx());
        put("travel_city_lat", city.getCentery());
    }

    // ---------------------------------------------------------------- 列表与排序（仅内存）

    private List houseCityList;
    /**
     * These list, order and filter fields are memory-only: they reset to null or 0 with a new
     * process or a new instance.
     */
    private List outCityList;
    private int order;
    private int houseOrder;

    private List<LikeCate> cateList;
    private FilterStatus filterStorage;

    public List<LikeCate> getCate_list() {
        return cateList;
    }

    public void setCate_list(List<LikeCate> list) {
        cateList = list;
    }

    /**
     * 启动时加载的分类（MainActivity 以 local_categorys_name 保存）
     */
    public ArrayList<Category> getCategoryList() {
        // Whatever is stored under this key must be an ArrayList, or this cast throws; it is null
        // when absent.
        return (ArrayList<Category>) getObj("local_categorys_name");
    }

    public void setCategoryList(ArrayList<Category> list) {
        setObj("local_categorys_name", list);
    }

    public ArrayList<Category> getCategories() {
        return getCategoryList();
    }

    public void setCategories(ArrayList<Category> list) {
        setCategoryList(list);
    }

    /**
     * 分类页的筛选条件
     */
    public FilterStatus getFilterStorage() {
        return filterStorage;
    }

    public void setFilterStorage(FilterStatus status) {
        filterStorage = status;
    }

    public List getmHouseCityList() {
        return houseCityList;
    }

    public void setmHouseCityList(List list) {
        houseCityList = list;
    }

    public List getOutCityList() {
        return outCityList;
    }

    public void setOutCityList(List list) {
        outCityList = list;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getHouseOrder() {
        return houseOrder;
    }

    public void setHouseOrder(int order) {
        houseOrder = order;
    }

    // ---------------------------------------------------------------- 支付

    public String getTrade_no() {
        // trade_no is not among the keys clearUserData removes.
        return str("trade_no", "");
    }

    public void setTrade_no(String tradeNo) {
        put("trade_no", tradeNo);
    }

    /**
     * 跳到第三方支付前选的支付方式，回来后读取
     */
    public Payway getThirdPayway() {
        // Null when never saved or when the stored Payway bytes no longer deserialize.
        return (Payway) getObj("third_payway");
    }

    public void setThirdPayway(Payway payway) {
        setObj("third_payway", payway);
    }

    public int getType() {
        // -1 means no payment type has been stored.
        return integer("pay_type", -1);
    }

    public void setType(int type) {
        put("pay_type", type);
    }

    // ---------------------------------------------------------------- 首页、商城、主题

    public String isShowShop() {
        // Returns the stored text itself, "0" when unset.
        return str("show_shop", "0");
    }

    public void setShowShop(String power) {
        put("show_shop", power);
    }

    public String getShopHomeUrl() {
        return str("shop_home_url", "");
    }

    public void setShopHomeUrl(String url) {
        put("shop_home_url", url);
    }

    public String getShopOrderUrl() {
        return str("shop_order_url", "");
    }

    public void setShopOrderUrl(String url) {
        put("shop_order_url", url);
    }

    public boolean isShowShopOrder() {
        // Only the exact text "1" turns this on; when unset it reads "0" and so off.
        return "1".equals(str("shop_order_status", "0"));
    }

    public void setShopOrderSatus(String status) {
        put("shop_order_status", status);
    }

    public String getShopAssetsUrl() {
        return str("shop_assets_url", "");
    }

    public void setShopAssetsUrl(String url) {
        put("shop_assets_url", url);
    }

    public boolean isShowShopAssets() {
        // Same "1"-only rule as the shop order status.
        return "1".equals(str("shop_assets_status", "0"));
    }

    public void setShopAssetsSatus(String status) {
        put("shop_assets_status", status);
    }

    public String getRed_show() {
        return str("red_show", "0");
    }

    public void setRed_show(String show) {
        put("red_show", show);
    }

    public String getMore_show() {
        return str("more_show", "0");
    }

    public void setMore_show(String show) {
        put("more_show", show);
    }

    public ActivitiesTheme getTheme() {
        // Null when no theme has been stored or it no longer deserializes.
        return (ActivitiesTheme) getObj("activities_theme");
    }

    public void setTheme(ActivitiesTheme theme) {
        setObj("activities_theme", theme);
    }

    public String getThemeTime() {
        // Reads null, not "", when never set.
        return str("theme_time", null);
    }

    public void setThemeTime(String time) {
        put("theme_time", time);
    }

    public boolean isThemeIconDownload() {
        return bool("theme_icon_download", false);
    }

    public void setThemeIconDownload(boolean download) {
        put("theme_icon_download", download);
    }

    public String getDate() {
        return str("date", "");
    }

    public void setDate(String date) {
        put("date", date);
    }

    public String getRecommendDate() {
        return str("recommend_date", "");
    }

    public void setRecommendDate(String date) {
        put("recommend_date", date);
    }

    public String getLastShowHomeListFullScreenAdDate() {
        return str("home_full_screen_ad_date", "");
    }

    public void setLastShowHomeListFullScreenAdDate(String date) {
        put("home_full_screen_ad_date", date);
    }

    // ---------------------------------------------------------------- 启动状态

    public boolean isInitialized() {
        return bool("initialized", false);
    }

    public void setInitialized(boolean initialized) {
        put("initialized", initialized);
    }

    public boolean isFirstLaunch() {
        // True until setInitialized(true) has been committed.
        return !isInitialized();
    }

    public boolean isFirstStart() {
        // Defaults differ by flag: first_start, first_enter_main and start_main read true when
        // unset, while first_need_guide and first_main read false.
        return bool("first_start", true);
    }

    public void setFirstStart(boolean first) {
        put("first_start", first);
    }

    public boolean isFirstNeedGuide() {
        return bool("first_need_guide", false);
    }

    public void setFirstNeedGuide(boolean need) {
        put("first_need_guide", need);
    }

    public boolean isFirstMain() {
        return bool("first_main", false);
    }

    public void setFirstMain(boolean first) {
        put("first_main", first);
    }

    public boolean isFirstEnterMainActivity() {
        return bool("first_enter_main", true);
    }

    public void setFirstEnterMainActivity(boolean first) {
        put("first_enter_main", first);
    }

    public boolean isStartMain() {
        return bool("start_main", true);
    }

    public void setStartMain(boolean startMain) {
        put("start_main", startMain);
    }

    public boolean isRunning() {
        // Memory only; a new process or a new instance starts it at false.
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isApkDownloading() {
        return apkDownloading;
    }

    public void setApkDownloading(boolean downloading) {
        apkDownloading = downloading;
    }

    public boolean isHasUpdate() {
        // The update and download flags differ: has_update persists, while apkDownloading resets
        // with the instance.
        return bool("has_update", false);
    }

    public void setHasUpdate(boolean hasUpdate) {
        put("has_update", hasUpdate);
    }

    public void setShakeShare(boolean share) {
        shakeShare = share;
    }

    // ---------------------------------------------------------------- 设置

    public boolean isOnlyWifi() {
        return bool("image_show_state", false);
    }

    public void setOnlyWifi(boolean onlyWifi) {
        put("image_show_state", onlyWifi);
    }

    public boolean isAction() {
        return bool("remind_action", false);
    }

    public void setAction(boolean action) {
        put("remind_action", action);
    }

    public boolean isFavorable() {
        return bool("remind_favorable", false);
    }

    public void setFavorable(boolean favorable) {
        put("remind_favorable", favorable);
    }

    public boolean isReceiveOrder() {
        return bool("remind_receive_order", false);
    }

    public void setReceiveOrder(boolean receive) {
        put("remind_receive_order", receive);
    }

    public boolean isTicketSynchroni() {
        return bool("ticket_synchroni", false);
    }

    public void setTicketSynchroni(boolean synchroni) {
        put("ticket_synchroni", synchroni);
    }

    public String getRemindTime() {
        // Reads null, not "", when never set; the hour and minute values read 0.
        return str("remind_time", null);
    }

    public void setRemindTime(String time) {
        put("remind_time", time);
    }

    public int getHours() {
        return integer("remind_hours", 0);
    }

    public void setHours(int hours) {
        put("remind_hours", hours);
    }

    public int getMins() {
        return integer("remind_mins", 0);
    }

    public void setMins(int mins) {
        put("remind_mins", mins);
    }

    public String getDefaultMap() {
        // Holds a package name, written through either setDefaultMap or setDefaultMapApp; it is ""
        // until one is chosen.
        return str("default_map", "");
    }

    public void setDefaultMap(String pkgName) {
        put("default_map", pkgName);
    }

    public void setDefaultMapApp(String pkgName) {
        setDefaultMap(pkgName);
    }

    public boolean isShow_pwd() {
        return bool("show_pwd", false);
    }

    public boolean isMyCommentsItemIsEditSuccess() {
        return bool("my_comment_edited", false);
    }

    public void setMyCommentsItemIsEditSuccess(boolean success) {
        put("my_comment_edited", success);
    }

    public String getNetworkType() {
        // Memory only; it starts as "" and goes into getTraceInfo as it is.
        return networkType;
    }

    public void setNetworkType(String type) {
        networkType = type;
    }

    // ---------------------------------------------------------------- 客户端信息

    public String getVersionName() {
        try {
            // Any lookup failure gives "", and getUserAgent then ends right after its slash.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 渠道名：清单中 UMENG_CHANNEL 的值
     */
    public String getChannel() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or entry gives "", as does any exception. A value the
            // manifest holds as a number is not a String, so getString gives null for it and the
            // result is also "".
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUserAgent() {
        return "Welrolio Client/" + getVersionName();
    }

    /**
     * 心跳包里的客户端信息
     */
    public String getTraceInfo() {
        // With version V, channel C, release R, model M, network wifi and uid 7 this gives
        // version=V&channel=C&os=Android R&model=M&network=wifi&uid=7, with the values joined
        // exactly as stored.
        return "version=" + getVersionName() + "&channel=" + getChannel() + "&os=Android " + Build.VERSION.RELEASE
                + "&model=" + Build.MODEL + "&network=" + networkType + "&uid=" + getUid();
    }
}
