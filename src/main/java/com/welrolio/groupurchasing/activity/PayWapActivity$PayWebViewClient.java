package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.activity.movie.BuyResultActivity;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * Watches the payment page's URLs. On a success marker it records the pay way used and opens the
 * result page once.
 */
public class PayWapActivity$PayWebViewClient extends WebViewClient {
    public PayWapActivity$PayWebViewClient(PayWapActivity requestHandler) {
        this.activity = requestHandler;
    }

    private PayWapActivity activity;

    /**
     * Success is a URL containing "result=success" or "pay_result=0", or a return to the site's
     * own http or https host. The host match applies only when called from
     * shouldOverrideUrlLoading. Always returns false, so the WebView keeps loading the URL itself.
     */
    private boolean handleUrl(String url, boolean isPageStarted) {
        if (url.contains("result=success")) { // 支付成功
            RecordUtils.onEvent(activity, R.string.goods_pay_result_page_waps_success);
            // Every case stores a recently used Payway with the pay id and title under
            // "recently_pay_way", replacing the earlier one. Only pay id 8 also stores the card
            // id.
            switch (activity.payId) {// 记录最近使用的支付方式
                case 5:
                    Payway payCard = new Payway();
                    payCard.setRecently(true);
                    payCard.setPayId(String.valueOf(activity.payId));
                    payCard.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", payCard);
                    break;
                case 6:
                    Payway alipayCard = new Payway();
                    alipayCard.setRecently(true);
                    alipayCard.setPayId(String.valueOf(activity.payId));
                    alipayCard.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", alipayCard);
                    break;
                case 8:
                    Payway lakalaPayway = new Payway();
                    lakalaPayway.setRecently(true);
                    lakalaPayway.setPayId(String.valueOf(activity.payId));
                    lakalaPayway.setPayName(activity.title);
                    lakalaPayway.setCardId(activity.cardId);

                    activity.mSession.putObject("recently_pay_way", lakalaPayway);
                    break;
                default:
                    Payway defaultPayway = new Payway();
                    defaultPayway.setRecently(true);
                    defaultPayway.setPayId(String.valueOf(activity.payId));
                    defaultPayway.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", defaultPayway);
                    break;
            }

            // The analytics event and pay way are recorded on every matching URL, but the guard
            // lets the result page open only once.
            if (!activity.payResultReceived) { // 跳转到支付结果页面
                activity.payResultReceived = true;

                // The order, bank and goods pages are popped so that back from the result page
                // does not return to them.
                ActivitiesManager.getInstance().popSpecialActivity(SubmitOrderActivity.class);
                ActivitiesManager.getInstance().popSpecialActivity(ChooseBankActivity.class);
                ActivitiesManager.getInstance().popSpecialActivity(GoodsDetailActivity.class);

                Intent intent = new Intent();
                // movieType 1 opens BuyResultActivity. Every other value opens PayResultActivity,
                // and both receive trade_no, fr and bid.
                if (activity.movieType != 1) { // 判断是否从电影接口过来
                    intent.setClass(activity, PayResultActivity.class);
                    intent.putExtra("trade_no", activity.tradeNo);// 交易id
                } else {
                    intent.setClass(activity, BuyResultActivity.class);
                    intent.putExtra("trade_no", activity.tradeNo);
                }
                intent.putExtra("fr", activity.from);
                intent.putExtra("bid", activity.bid);
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (url.contains("pay_result=0")) {

            RecordUtils.onEvent(activity, R.string.goods_pay_result_page_waps_success);
            switch (activity.payId) {// 记录最近使用的支付方式
                case 5:
                    Payway payCard = new Payway();
                    payCard.setRecently(true);
                    payCard.setPayId(String.valueOf(activity.payId));
                    payCard.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", payCard);
                    break;
                case 6:
                    Payway alipayCard = new Payway();
                    alipayCard.setRecently(true);
                    alipayCard.setPayId(String.valueOf(activity.payId));
                    alipayCard.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", alipayCard);
                    break;
                case 8:
                    Payway lakalaPayway = new Payway();
                    lakalaPayway.setRecently(true);
                    lakalaPayway.setPayId(String.valueOf(activity.payId));
                    lakalaPayway.setPayName(activity.title);
                    lakalaPayway.setCardId(activity.cardId);

                    activity.mSession.putObject("recently_pay_way", lakalaPayway);
                    break;
                default:
                    Payway defaultPayway = new Payway();
                    defaultPayway.setRecently(true);
                    defaultPayway.setPayId(String.valueOf(activity.payId));
                    defaultPayway.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", defaultPayway);
                    break;
            }

            if (!activity.payResultReceived) { // 跳转到支付结果页面
                activity.payResultReceived = true;

                ActivitiesManager.getInstance().popSpecialActivity(SubmitOrderActivity.class);
                ActivitiesManager.getInstance().popSpecialActivity(ChooseBankActivity.class);
                ActivitiesManager.getInstance().popSpecialActivity(GoodsDetailActivity.class);

                Intent intent = new Intent();
                if (activity.movieType != 1) { // 判断是否从电影接口过来
                    intent.setClass(activity, PayResultActivity.class);
                    intent.putExtra("trade_no", activity.tradeNo);// 交易id
                } else {// 判断是否从电影接口过来
                    intent.setClass(activity, BuyResultActivity.class);
                    intent.putExtra("trade_no", activity.tradeNo);
                }
                intent.putExtra("fr", activity.from);
                intent.putExtra("bid", activity.bid);
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (!isPageStarted
                && (url.startsWith("http://www.groupbuy.example") || url
                .startsWith("https://www.groupbuy.example"))) {// 拦截跳回站内的页面，转到支付结果页面
            RecordUtils.onEvent(activity, R.string.goods_pay_result_page_waps_success);
            switch (activity.payId) {// 记录最近使用的支付方式
                case 5:
                    Payway payCard = new Payway();
                    payCard.setRecently(true);
                    payCard.setPayId(String.valueOf(activity.payId));
                    payCard.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", payCard);
                    break;
                case 6:
                    Payway alipayCard = new Payway();
                    alipayCard.setRecently(true);
                    alipayCard.setPayId(String.valueOf(activity.payId));
                    alipayCard.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", alipayCard);
                    break;
                case 8:
                    Payway lakalaPayway = new Payway();
                    lakalaPayway.setRecently(true);
                    lakalaPayway.setPayId(String.valueOf(activity.payId));
                    lakalaPayway.setPayName(activity.title);
                    lakalaPayway.setCardId(activity.cardId);

                    activity.mSession.putObject("recently_pay_way", lakalaPayway);
                    break;
                default:
                    Payway defaultPayway = new Payway();
                    defaultPayway.setRecently(true);
                    defaultPayway.setPayId(String.valueOf(activity.payId));
                    defaultPayway.setPayName(activity.title);

                    activity.mSession.putObject("recently_pay_way", defaultPayway);
                    break;
            }

            if (!activity.payResultReceived) { // 跳转到支付结果页面
                activity.payResultReceived = true;

                ActivitiesManager.getInstance().popSpecialActivity(SubmitOrderActivity.class);
                ActivitiesManager.getInstance().popSpecialActivity(ChooseBankActivity.class);
                ActivitiesManager.getInstance().popSpecialActivity(GoodsDetailActivity.class);

                Intent intent = new Intent();
                if (activity.movieType != 1) {// 判断是否从电影接口过来
                    intent.setClass(activity, PayResultActivity.class);
                    intent.putExtra("trade_no", activity.tradeNo);
                } else {
                    intent.setClass(activity, BuyResultActivity.class);
                    intent.putExtra("trade_no", activity.tradeNo);
                }
                intent.putExtra("fr", activity.from);
                intent.putExtra("bid", activity.bid);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A null URL is ignored instead of being checked.
        if (url != null)
            handleUrl(url, true);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError er) {
        // Any SSL error cancels the load, and the page is not shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left to the WebView to load. Otherwise handleUrl decides, and it always
        // returns false.
        return url == null ? false : handleUrl(url, false);
    }
}
