/*
 * Finds the shop branch behind the Wi-Fi network the device is connected to and posts a
 * notification for it. Each start queries the current gateway at a fixed port and path. The reply
 * either names the branch directly or gives only its ID, in which case a second request fetches
 * the name. The branch ID is kept in a field between the two replies and is also stored in
 * Session. Failed lookups, finished notifications and request errors call stopSelf.
 */
package com.welrolio.groupurchasing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.melnodex.http.ResponseInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.PushShopInfoEntity;
import com.welrolio.groupurchasing.entity.ShopWifiResult;
import com.welrolio.groupurchasing.entity.ShopWifiResultData;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PushShopInfoUtils;
import com.welrolio.groupurchasing.utils.Tools;

/**
 * 功能描述：根据当前WIFI网关获取分店信息并通知
 */
public class SelfTestCouponsService extends Service implements ApiRequestListener {
    public static final String SHOP_WIFI_PORT = "8088";
    public static final String SHOP_WIFI_SUFFIX = "/action/apbasic/";
    private String fdId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //1.获取wifi当前连接的网关
        String wifiGateWay = Tools.getWifiGateWay(SelfTestCouponsService.this);
        //2.根据网关适配访问的URL
        String apPotGent = getShopWifiUrl(wifiGateWay);
        //3.联网获取分店信息
        AppApi.getShopWifiInfo(this, this, apPotGent);
        // START_STICKY lets the system restart the service after it is killed; since the intent is
        // not read, a restart simply repeats the gateway lookup.
        return START_STICKY;
    }

    @Override
    public void onSuccess(AppApi.Action method, Object result) {
        if (null != result) {
            switch (method) {
                case GET_SHOP_WIFI_INFO_JSON:
                    if (result instanceof ResponseInfo) {
                        ResponseInfo responseInfo = (ResponseInfo) result;
                        // Text before the first '{' is cut off so that only the JSON object is
                        // parsed; a body with no '{' skips parsing and reaches the stopSelf
                        // further down.
                        String shopInfo = responseInfo.result.toString();
                        if (!TextUtils.isEmpty(shopInfo) && shopInfo.contains("{")) {
                            shopInfo = shopInfo.substring(shopInfo.indexOf("{"));
                            if (null != shopInfo && !TextUtils.isEmpty(shopInfo.trim())) {
                                if (CommonUtils.isJsonFormat(shopInfo)) {
                                    GsonBuilder b = new GsonBuilder();
                                    Gson gson = b.create();
                                    // Gson maps the body onto ShopWifiResult; a missing data
                                    // member makes getData() return null, which is handled as
                                    // having no branch information.
                                    ShopWifiResult shopWifiResult = gson.fromJson(shopInfo, ShopWifiResult.class);
                                    ShopWifiResultData data = shopWifiResult.getData();
                                    if (null == data) {
                                        //无有效分店信息
                                        stopSelf();
                                        break;
                                    }
                                    fdId = data.getFd_id();
                                    Log.i("info", "分店ID：" + fdId);
                                    // The ID goes into Session before the checks below, so
                                    // whatever the server sent is stored, even a blank value.
                                    Session.get(this).setFdId(fdId);
                                    // "".contains(x) is true only when x is empty, so this test
                                    // rejects IDs that are empty, blank after trimming, or the
                                    // literal text "null".
                                    if (TextUtils.isEmpty(fdId) || "".contains(fdId.trim()) || "null".equals(fdId.trim())) {
                                        //无此分店信息
                                        stopSelf();
                                        break;
                                    }
                                    String fd_name = data.getFd_name();
                                    // A name that is empty, blank or "null" triggers a second
                                    // request for it by branch ID. The break then skips stopSelf
                                    // so the service stays alive for that reply, which reads the
                                    // fdId field set above.
                                    if (TextUtils.isEmpty(fd_name) || "".contains(fd_name.trim()) || "null".equals(fd_name.trim())) {
                                        //联网获取分店名称
                                        AppApi.pushShopInfo(this, this, fdId, "1");
                                        break;
                                    }
                                    //通知通知栏
                                    PushShopInfoUtils.notifaction(SelfTestCouponsService.this, fdId, fd_name);
                                    stopSelf();
                                }
                            }
                        }
                        //无有效分店信息
                        stopSelf();

                    }
                    break;
                // This second step takes the name from the entity's info, while fdId still holds
                // the ID from the first reply, because both replies come back to this same
                // instance.
                case PUSH_SHOP_INFO_JSON:
                    if (result instanceof PushShopInfoEntity) {
                        PushShopInfoEntity pushShopInfoEntity = (PushShopInfoEntity) result;
                        String fd_name = pushShopInfoEntity.getInfo().getName();
                        //通知通知栏
                        PushShopInfoUtils.notifaction(SelfTestCouponsService.this, fdId, fd_name);
                        stopSelf();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(AppApi.Action method, Object exception) {
        // Any failed request, whether the gateway lookup or the name lookup, ends the service.
        stopSelf();
    }


    public static String getShopWifiUrl(String wifiGateway) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://")
                .append(wifiGateway)
                .append(":")
                .append(SHOP_WIFI_PORT)
                .append(SHOP_WIFI_SUFFIX);
        return builder.toString();
    }
}
