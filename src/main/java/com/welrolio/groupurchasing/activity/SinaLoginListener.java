/*
 * Finishes a Sina Weibo login once the user info request returns. Token, uid and expiry come from
 * LoginActivity's static sinaToken, and the name comes from the response; all of them go into the
 * session. A checked SinaUser goes to the front of the activity's saved account list, replacing
 * one with the same name. The list is then saved before the nickname is set and loginWithSina
 * runs; Weibo exceptions are ignored.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.entity.SinaUser;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SinaLoginListener implements RequestListener {

    /**
     * The auth listener that issued the request; its activity field gives access to the login
     * screen and its session.
     */
    private SinaAuthListener holder;

    SinaLoginListener(SinaAuthListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(String response) {
        try {
            boolean isExist = false;
            final JSONObject obj = new JSONObject(response);
            holder.activity.mSession.setSinaToken(LoginActivity.sinaToken.getToken());
            holder.activity.mSession.setSinaUserName(obj.optString("name"));
            holder.activity.mSession.setSinaUid(LoginActivity.sinaToken.getUid());
            holder.activity.mSession.setSinaExpiresTime(LoginActivity.sinaToken.getExpiresTime() + "");

            SinaUser sinaUser = new SinaUser();
            sinaUser.setToken(LoginActivity.sinaToken.getToken());
            sinaUser.setUserID(LoginActivity.sinaToken.getUid());
            sinaUser.setUserName(obj.optString("name"));
            sinaUser.setExpiresTime(LoginActivity.sinaToken.getExpiresTime() + "");
            sinaUser.setCheck(true);

            // Every stored account is unchecked first, so only the new one ends up checked.
            if (holder.activity.sinaUsers != null && holder.activity.sinaUsers.size() != 0) {
                for (int i = 0; i < holder.activity.sinaUsers.size(); i++) {
                    holder.activity.sinaUsers.get(i).setCheck(false);
                }
                // the last stored account with the same name is replaced by the new one
                SinaUser ht = null;
                // The loop does not break, so with two stored entries named "bob" only the last is
                // removed and the earlier one stays.
                for (SinaUser st : holder.activity.sinaUsers) {
                    if (st.getUserName().equals(sinaUser.getUserName())) {
                        isExist = true;
                        ht = st;
                    }
                }
                if (isExist && ht != null) {
                    holder.activity.sinaUsers.remove(ht);
                }
                holder.activity.sinaUsers.add(0, sinaUser);
            } else {
                // With no list yet, or an empty one, a new list holding just this account takes
                // its place.
                holder.activity.sinaUsers = new ArrayList<SinaUser>();
                holder.activity.sinaUsers.add(sinaUser);
            }
            // The list is saved before the login call, so the stored accounts are kept even if the
            // login step fails.
            holder.activity.mSession.saveObject("pref.welrolio.sina_users", holder.activity.sinaUsers);

            // Any exception from setting the nickname or starting the Sina login is swallowed
            // here, as malformed JSON is by the outer catch.
            try {
                holder.activity.mSession.setNickName(obj.optString("name").trim());
                holder.activity.loginWithSina();
            } catch (Exception e) {
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
    }
}
