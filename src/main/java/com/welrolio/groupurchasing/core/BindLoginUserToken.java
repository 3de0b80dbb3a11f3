/*
 * Gson type token for deserializing JSON into a BindLoginUser.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.BindLoginUser;

final class BindLoginUserToken extends TypeToken<BindLoginUser> {
}
