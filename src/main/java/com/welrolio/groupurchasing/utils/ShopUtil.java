/*
 * Opens ShopActivity for a shop URL, first getting a shop token for logged-in users who lack one.
 * getShopTokenToActivity reads the login and shop tokens from the Session, and with no login token
 * or an existing shop token it opens the page at once. Otherwise it shows a progress dialog and
 * registers through AppApi.regWelrolioShop with the session uid. It then stores the returned shop
 * token in the Session and only then opens the page.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.activity.ShopActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.ShopUserInfo;

public class ShopUtil {

    /**
     * Does nothing for a null context, an empty shopUrl or a null session.
     */
    public static void getShopTokenToActivity(final Context context, final String shopUrl, final String from_type, final Session session) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(shopUrl) && session != null) {
            String token = session.getToken();
            // A guest without a login token goes straight to the shop page with no shop token.
            if (TextUtils.isEmpty(token)) {
                startToShopActivity(context,shopUrl, from_type);
                return;
            } else {
                String shopToken = session.getShopToken();
                if (TextUtils.isEmpty(shopToken)) {
                    ShowProgressDialog.ShowProgressOn(context, null, "");
                    // The request is asynchronous, so this method returns at once and the page
                    // opens later from onSuccess.
                    AppApi.regWelrolioShop(context, new ApiRequestListener() {
                        @Override
                        public void onSuccess(AppApi.Action method, Object result) {
                            if (ShowProgressDialog.isDialogShowing()) {
                                ShowProgressDialog.ShowProgressOff();
                            }
                            // The page only opens when the result is a ShopUserInfo with a
                            // non-empty shop token. Any other result just closes the dialog.
                            if (result != null && result instanceof ShopUserInfo) {
                                ShopUserInfo info = (ShopUserInfo) result;
                                String shopToken = info.getShopToken();
                                if (!TextUtils.isEmpty(shopToken)) {
                                    session.setShopToken(info.getShopToken());
                                    startToShopActivity(context,shopUrl, from_type);

                                }
                            }
                        }
                        @Override
                        public void onError(AppApi.Action method, Object errorType) {
                            if (ShowProgressDialog.isDialogShowing()) {
                                ShowProgressDialog.ShowProgressOff();
                            }
                            // Errors that are not a ResponseErrorMessage close the dialog silently
                            // and open nothing.
                            if (errorType instanceof ResponseErrorMessage) {
                                ResponseErrorMessage error = (ResponseErrorMessage) errorType;
                                ShowMessage.ShowToast(context, error.getMessage());
                            }
                        }
                    }, session.getUid());
                } else {
                    startToShopActivity(context,shopUrl, from_type);
                }
            }
        }
    }

    /**
     * Passes the URL and from_type through as the "url" and "from_type" extras. A null context
     * starts nothing.
     */
    public static void startToShopActivity(Context context, String shopUrl, String from_type) {
        if (context != null) {
            Intent intent = new Intent(context, ShopActivity.class);
            intent.putExtra("url", shopUrl);
            intent.putExtra("from_type", from_type);
            context.startActivity(intent);
        }
    }
}
