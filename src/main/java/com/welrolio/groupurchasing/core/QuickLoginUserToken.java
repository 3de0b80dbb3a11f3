/*
 * Gson type token for deserializing JSON into a QuickLoginUser.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.QuickLoginUser;

final class QuickLoginUserToken extends TypeToken<QuickLoginUser> {
}
