/*
 * Holds permission groups, lookup tables and a few public static fields that screens use to pass
 * values to each other. The static fields are plain mutable globals: the last write wins, and
 * values stay until reassigned. For the route fields, they stay until cleanRoutesToMapDatas runs.
 * The static block fills only MAP_SORT and NEARBY_ID; the other maps start empty here.
 */
package com.welrolio.groupurchasing.utils;

import android.Manifest;

import com.welrolio.groupurchasing.R;

import java.util.HashMap;

/**
 * 全局常量与页面间共享的少量状态
 */
public class ConstantValues {

    // ---------------------------------------------------------------- 运行时权限组

    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_SMS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    public static final String[] PERMISSION_CALENDAR = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    public static final String[] PERMISSION_COMMENT = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_STORAGEANDCALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
    public static final String[] PERMISSION_STORAGEANDLOCATION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    // ---------------------------------------------------------------- 排序与筛选

    /**
     * 排序 id 对应的名称
     */
    public static final HashMap<String, Integer> MAP_SORT = new HashMap<String, Integer>();

    /**
     * “附近”列表的行号对应的距离（米），行的文字见 R.array.district_nearby
     */
    public static final HashMap<Integer, String> NEARBY_ID = new HashMap<Integer, String>();

    /**
     * 分类 id 对应的本地图标；没有的分类不显示图标
     */
    public static final HashMap<String, Integer> MAP_ICON = new HashMap<String, Integer>();

    /**
     * 首页分类 id 对应的本地图片；没有的分类用网络图片
     */
    public static final HashMap<String, Integer> HOME_LOCAL = new HashMap<String, Integer>();

    /**
     * 酒店优惠 id 对应的图标；没有的优惠不显示图标
     */
    public static final HashMap<String, Integer> HOTEL_OFFER_MAP = new HashMap<String, Integer>();

    static {
        // Sort ids are the strings "1" to "7", and the values are string resource ids, not text;
        // an unknown id yields null from get.
        MAP_SORT.put("1", R.string.sort_new);
        MAP_SORT.put("2", R.string.sort_popular);
        MAP_SORT.put("3", R.string.sort_low);
        MAP_SORT.put("4", R.string.sort_intel);
        MAP_SORT.put("5", R.string.sort_distance);
        MAP_SORT.put("6", R.string.sort_high);
        MAP_SORT.put("7", R.string.sort_score);

        // Keys are row positions 0 to 4 and values are distances as strings, so row 2 gives
        // "3000"; any other row gives null.
        NEARBY_ID.put(0, "500");
        NEARBY_ID.put(1, "1000");
        NEARBY_ID.put(2, "3000");
        NEARBY_ID.put(3, "5000");
        NEARBY_ID.put(4, "10000");
    }

    // ---------------------------------------------------------------- 页面间共享的状态

    /**
     * 专题页返回时跳到哪里，键为 CURJUMP
     */
    public static final String CURJUMP = "curjump";
    /**
     * Entries stay for the life of the process until removed or overwritten, so a value put by one
     * screen is still there when another screen reads it.
     */
    public static final HashMap<String, Integer> curJump = new HashMap<String, Integer>();

    /**
     * 分享从哪里发起：native 或 web
     */
    public static String SHARE_FROM = "native";

    /**
     * 网页里的登录状态
     */
    public static boolean ISLOGIN = false;

    /** Routes handed from LookForRoutesActivity to LookForRoutesMapActivity. */
    public static class RoutesToMapData {
        /**
         * These are static fields, so what the sending screen writes stays readable by the next
         * screen until it is overwritten or cleared.
         */
        public static java.util.ArrayList<com.amap.api.services.route.BusPath> busPaths;
        public static java.util.ArrayList<com.amap.api.services.route.DrivePath> drivePaths;
        public static java.util.ArrayList<com.amap.api.services.route.WalkPath> walkPaths;
        public static java.util.ArrayList<com.welrolio.groupurchasing.entity.LSWalkPathPlan> walkPathPlans;
        public static java.util.ArrayList<com.welrolio.groupurchasing.entity.LSDrivePathPlan> drivePathPlans;
        public static java.util.ArrayList<com.welrolio.groupurchasing.entity.LSBusPathPlan> busPathPlans;
        public static int routeType;
        public static int position;
        public static com.amap.api.services.core.LatLonPoint startPoint, endPoint, targetPoint, myPoint;
        public static String startName, targetName;
    }

    /**
     * Resets all fourteen RoutesToMapData fields to null or 0. This drops the references to route
     * lists and points, so no stale route carries over into the next hand-off.
     */
    public static void cleanRoutesToMapDatas() {
        RoutesToMapData.busPaths = null;
        RoutesToMapData.drivePaths = null;
        RoutesToMapData.walkPaths = null;
        RoutesToMapData.walkPathPlans = null;
        RoutesToMapData.drivePathPlans = null;
        RoutesToMapData.busPathPlans = null;
        RoutesToMapData.routeType = 0;
        RoutesToMapData.position = 0;
        RoutesToMapData.startPoint = RoutesToMapData.endPoint = null;
        RoutesToMapData.targetPoint = RoutesToMapData.myPoint = null;
        RoutesToMapData.startName = RoutesToMapData.targetName = null;
    }
}
