/*
 * Reads stored user, login, location, city and home-screen selection values from
 * SharedPreferences, each getter pairing one key with a fixed default returned when the key is
 * absent. Most getters take the preferences instance from the caller, while the Baidu ID and
 * upload-device getters open the default shared preferences from a Context, so values agree only
 * if callers pass that same default file. The class keeps no state of its own and only reads; the
 * public key constants let other code write under the same names.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OldPreferences {
	/**
	 * The string values are the stored keys, so changing any value, including the numeric-looking
	 * ones below, leaves previously saved data under the old key.
	 */
	private static final String USER_TOKEN = "token";

	private static final String THINK_ID = "ThinkID";

	public static final String USER_NAME = "user_name";
	public static final String USER_ID = "user_id";
	public static final String CITY_ID = "city_id";
	public static final String CITY_NAME = "city_name";
	public static final String UID = "uid";
	public static final String CITY_LIST_DATA = "cities_list";
	public static final String CATEGORYS_DATA = "categorys";
	public static final String DISTRICTS_DATA = "districts";
	public static final String SUBWAYS_DATA = "subways";
	public static final String UPDATE_DATA = "update_data";
	public static final String UPDATE_CATEGORY_TIME = "update_category_time";
	public static final String UPDATE_DISTRICT_TIME = "update_district_time";
	public static final String SHOW_IMAGE_ONLY_WIFI = "image_show_state";
	public static final String SEARCH_CATEGORY_POSITION = "search_category_position";
	public static final String SEARCH_CATEGORY_CURRENTPOSITION = "category_currentposition";
	public static final String NEARBY_CATEGORY_POSITION = "nearby_category_position";
	public static final String NEARBY_CATEGORY_CURRENTPOSITION = "nearby_category_currentposition";
	public static final String SEARCH_CATEGORY_ISSHOW = "search_category_isShow";
	public static final String NEARBY_CATEGORY_ISSHOW = "nearby_category_isShow";
	public static final String UPLOAD_DEVICE = "upload_device";
	public static final String BAIDU_USER_ID = "baidu_user_id";
	public static final String BAIDU_CHANNEL_ID = "baidu_channel_id";
	public static final String IS_NEW_BANNER = "is_new_banner";
	public static final String BANNER_ADVERT = "banner_advert";
	public static final String HAS_BANNER_OR_NOT = "has_banner_or_not";
	public static final String LOCAL_PAYWAYS_NAME = "local_payways_name";
	public static final String HOME_POP_CATEGROY_POSITION = "home_pop_category_position";
	public static final String HOME_POP_SEQUENCE_POSITION = "home_pop_dequence_position";
	public static final String HOME_POP_DISTRICT_POSITION = "home_pop_district_position";
	public static final String HOME_POP_SUBWAY_POSITION = "home_pop_subway_position";
	public static final String PREFERENCE_TICKET_TOAST_BOTTOM = "ticket_toast_bottom";
	public static final String IS_CITY_CHANGE = "is_city_change";

	public static final String SELECTOR_DATA_INSERT_TIME = "selector_data_insert_time";
	public static final String CATEGORY_NUM_INSERT_TIME = "category_num_inserttime";
	public static final String TRADEAREA_NUM_INSERT_TIME = "tradearea_num_inserttime";

	public static final String DEFLAUT_TRADEAREA_NUM = "defalutTradeAreaNum";
	public static final String DEFLAUT_CATEGORY_NUM = "defalutCategoryNum";
	public static final String COMMENT_OFFSET = "";
	public static final String RECENTLY_PAY_WAY = "recently_pay_way";
	private static final String HAS_SINA_CLIENT = "587654";
	public static final String USER_PASSWORD = "user_password";
	private static final String PREFERENCE_SAFE_CODE = "safe_code";
	private static final String PREFERENCE_PASSWORD = "54325432";
	private static final String PREFERENCE_USERNAME = "24455465";
	private static final String PREFERENCE_LAST_LOGIN_USERNAME = "last_login_name";
	private static final String PREFERENCE_LAST_QUICK_LOGIN_MOBILE = "last_quick_login_mobile";
	private static final String PREFERENCE_UNION_LOGIN_USERNAME = "union_login_name";
	private static final String ENCODE_MOBILE = "plaintext";
	private static final String PREFERENCE_LOGIN_USERNAME = "login_name";
	private static final String PREFERENCE_LATITUDE = "latitude";
	private static final String PREFERENCE_LONGITUDE = "longitude";
	private static final String PREFERENCE_PCODE = "pcode";
	public static final String USER_CONTACT = "user_contact";
	private static final String PREFERENCE_ALL_SCORE = "all_score";
	public static final String IS_FIRST_CITY = "is_first_city";
	public static final String IS_ALLOW_BANNER = "is_allow_banner";
	public static final String CATEGORY_NUM = "category_nums";
	public static final String TRADEAREA_NUM = "tradearea_nums";
	public static final String PREFERENCE_SAFE = "safe";
	public static final String SELECTOR_DATA = "selector_data";
	private static final String SHOW_PWD = "show_pwd";

	/**
	 * A missing user ID reads as the text "0", not null.
	 */
	public static String getUserId(SharedPreferences sp) {
		return sp.getString(USER_ID, "0");
	}

	/**
	 * Unlike most string getters here, returns null when unset, as getBeforeUserName and
	 * getBeforePassword also do.
	 */
	public static String getUserName(SharedPreferences sp) {
		return sp.getString(USER_NAME, null);
	}

	/**
	 * Falls back to the fixed ID "2419" when no city is stored; getCityName likewise has a fixed
	 * default name.
	 */
	public static String getCityId(SharedPreferences sp) {
		return sp.getString(CITY_ID, "2419");
	}

	public static String getLoginUserName(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_LOGIN_USERNAME, "");
	}

	public static String getLastLoginUserName(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_LAST_LOGIN_USERNAME, "");
	}

	public static String getLastQuickLoginMobile(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_LAST_QUICK_LOGIN_MOBILE, "");
	}

	public static String getUnionLoginUserName(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_UNION_LOGIN_USERNAME, "");
	}

	public static boolean hasSinaClient(SharedPreferences prefs) {
		return prefs.getBoolean(HAS_SINA_CLIENT, false);
	}

	public static String getUserPassword(SharedPreferences sp) {
		return sp.getString(USER_PASSWORD, "");
	}

	/**
	 * Tolerates a null preferences object by returning an empty string, while the getters without
	 * this check throw NullPointerException on null.
	 */
	public static String getEncodeMoblile(SharedPreferences sp) {
		return sp != null ? sp.getString(ENCODE_MOBILE, "") : "";
	}

	public static String getContact(SharedPreferences sp) {
		return sp.getString(USER_CONTACT, "");
	}

	public static String getToken(SharedPreferences sp) {
		return sp.getString(USER_TOKEN, "");
	}

	public static String getCityName(SharedPreferences prefs) {
		return prefs.getString(CITY_NAME, "北京");
	}

	public static String getUID(SharedPreferences sp) {
		return sp != null ? sp.getString(UID, "") : "";
	}

	/**
	 * A missing key yields "0" but a null preferences object yields an empty string, so the same
	 * unset state can surface as either value.
	 */
	public static String getSafe(SharedPreferences sp) {
		return sp != null ? sp.getString(PREFERENCE_SAFE, "0") : "";
	}

	/**
	 * The four home popup position getters return 0 both for a null preferences object and for an
	 * unset key.
	 */
	public static int getHomeCategoryPosition(SharedPreferences sp) {
		return sp != null ? sp.getInt(HOME_POP_CATEGROY_POSITION, 0) : 0;
	}

	public static int getHomeDistrictPosition(SharedPreferences sp) {
		return sp != null ? sp.getInt(HOME_POP_DISTRICT_POSITION, 0) : 0;
	}

	public static int getHomeSequencePosition(SharedPreferences sp) {
		return sp != null ? sp.getInt(HOME_POP_SEQUENCE_POSITION, 0) : 0;
	}

	public static int getHomeSubwayPosition(SharedPreferences sp) {
		return sp != null ? sp.getInt(HOME_POP_SUBWAY_POSITION, 0) : 0;
	}

	public static String getBeforeUserName(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_USERNAME, null);
	}

	public static String getBeforePassword(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_PASSWORD, null);
	}

	/**
	 * Coordinates are read as strings, and both latitude and longitude default to "0".
	 */
	public static String getLatitude(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_LATITUDE, "0");
	}

	public static String getLongitude(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_LONGITUDE, "0");
	}

	/**
	 * Reads the key held by PREFERENCE_SAFE_CODE with default "0", whereas getBeforePCode reads
	 * PREFERENCE_PCODE with an empty default.
	 */
	public static String getPCode(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_SAFE_CODE, "0");
	}

	public static String getBeforePCode(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_PCODE, "");
	}

	/**
	 * Defaults to 5 when no score is stored.
	 */
	public static int getAllScore(SharedPreferences prefs) {
		return prefs.getInt(PREFERENCE_ALL_SCORE, 5);
	}

	public static boolean getShowImageOnlyWifi(SharedPreferences sp) {
		return sp.getBoolean(SHOW_IMAGE_ONLY_WIFI, false);
	}

	public static String getThinkId(SharedPreferences sp) {
		return sp.getString(THINK_ID, "");
	}

	public static boolean getIsShowPwd(SharedPreferences pref) {
		return pref.getBoolean(SHOW_PWD, false);
	}

	/**
	 * Uses the app's default shared preferences rather than a caller-supplied file; a missing ID
	 * reads as the string "0".
	 */
	public static String getBaiduUserId(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(BAIDU_USER_ID, "0");
	}

	public static String getBaiduChannelId(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(BAIDU_CHANNEL_ID, "0");
	}

	public static boolean getUploadDevice(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(UPLOAD_DEVICE, false);
	}

	/**
	 * Reads a literal key that has no constant in this class, as getCategoryCurrentPosition also
	 * does, so any writer must use the same literal text.
	 */
	public static boolean getIsCategoryPopupwindowShow(SharedPreferences pref) {
		return pref.getBoolean("isCategoryPopShow", false);
	}

	public static int getCategoryCurrentPosition(SharedPreferences prefs) {
		return prefs.getInt("homeCurrentCategoryPosition", 0);
	}

	/**
	 * The literal key equals the value of IS_CITY_CHANGE, so the two must stay identical.
	 */
	public static boolean getIsCityChange(SharedPreferences preferences) {
		return preferences.getBoolean("is_city_change", false);
	}

	/**
	 * The three insert-time getters return 0L when nothing is stored, so an unset time reads as 0.
	 */
	public static long getSelectorInsertTime(SharedPreferences sp) {
		return sp.getLong(SELECTOR_DATA_INSERT_TIME, 0);
	}

	public static long getCategoryNumInsertTime(SharedPreferences sp) {
		return sp.getLong(CATEGORY_NUM_INSERT_TIME, 0);
	}

	public static long getTradearesNumInsertTime(SharedPreferences sp) {
		return sp.getLong(TRADEAREA_NUM_INSERT_TIME, 0);
	}

}
