/*
 * Turns a banner tap into an action. handleBannerClick checks the banner and passes the click to
 * sendHtmlLog when a position is given. It then picks an activity by advert type and opens it by
 * class name, or hands the case to the BannerCallBack. Type 8, and type 9 without a login token,
 * go to the callback and open nothing here.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Banner;

import java.util.HashMap;

/**
 * 广告位点击：按广告类型打开商品详情、专题、网页、夺宝、楼层广告或摇一摇，活动类交给回调
 */
public class BannerUtil {

    /** 广告位所在的页面 */
    public enum Position {
        power, home
    }

    public interface BannerCallBack {
        /** 活动类广告：按内容请求活动页 */
        void getHtmls(String bannerContent);

        /** 需要先登录的广告（摇一摇） */
        void onSwitchActivityResult(int advertType);
    }

    /**
     * Prefixed to a simple class name by open, so "GoodsDetailActivity" becomes
     * com.welrolio.groupurchasing.activity.GoodsDetailActivity in this app's package.
     */
    private static final String ACTIVITY = "com.welrolio.groupurchasing.activity.";

    private final Context context;
    private BannerCallBack callBack;

    public BannerUtil(Context context) {
        this.context = context;
    }

    public void setBannerCallBack(BannerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Targets a class by name in this app's package; the name is not resolved until startActivity
     * runs.
     */
    private Intent open(String activity) {
        return new Intent().setClassName(context.getPackageName(), ACTIVITY + activity);
    }

    /**
     * 没有广告 id 或类型的广告不处理；类型不是数字或未知时不处理
     */
    public void handleBannerClick(Banner banner, Position position) {
        if (banner == null || TextUtils.isEmpty(banner.getAdvert_id()) || TextUtils.isEmpty(banner.getAdvert_type())) {
            return;
        }
        // Tools.valueOfInt turns the type string into an int, and any value without a case below
        // falls to default, so nothing opens.
        int advertType = Tools.valueOfInt(banner.getAdvert_type());
        if (position != null) {
            // The click goes to sendHtmlLog before the switch, so taps on types that open nothing
            // are still recorded.
            sendHtmlLog(context, position, banner.getAdvert_id(), banner.getAdvert_type());
        }
        Intent intent = null;
        switch (advertType) {
            case 1: // 商品详情
                intent = open("GoodsDetailActivity");
                intent.putExtra("goods_id", banner.getContent());
                intent.putExtra("product", banner.getTitle());
                intent.putExtra("fr", "banner");
                intent.putExtra("bid", banner.getAdvert_id());
                break;
            case 3: // 专题列表
                intent = open("WelroLioSpecialListActivity");
                intent.putExtra("advert_id", banner.getAdvert_id());
                break;
            case 4: // 网页
                intent = open("BannerWebViewActivity_X5");
                intent.putExtra("banner_url", banner.getContent());
                intent.putExtra("title", banner.getTitle());
                break;
            case 5: // 夺宝
                intent = open("JsBridgeActivity");
                intent.putExtra("duoBao_url", banner.getContent());
                break;
            case 8: // 活动
                // Activity banners open nothing here; their content goes to getHtmls only when a
                // callback is set and the content is non-empty.
                if (callBack != null && !TextUtils.isEmpty(banner.getContent())) {
                    callBack.getHtmls(banner.getContent());
                }
                break;
            case 9: // 摇一摇，需要登录
                // An empty token means the user is not logged in: the callback gets type 9 so it
                // can handle login, and no intent is built.
                if (TextUtils.isEmpty(Session.get(context).getToken())) {
                    if (callBack != null) {
                        callBack.onSwitchActivityResult(advertType);
                    }
                } else {
                    intent = open("ShakeActivity");
                    intent.putExtra("advert_id", banner.getAdvert_id());
                }
                break;
            case 10: // 楼层广告
                intent = open("FloorAdvertActivity");
                intent.putExtra("advert_id", banner.getAdvert_id());
                break;
            default:
                break;
        }
        if (intent != null) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 记录广告位的点击：位置、广告 id 和类型
     */
    public static void sendHtmlLog(Context context, Position position, String advertId, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("advert_id", advertId);
        params.put("type", type);
        // The event name is the position's enum name with banner_ in front, for example
        // banner_home.
        RecordUtils.onEvent(context, "banner_" + position.name(), advertId, params);
    }
}
