/*
 * Gson type token for deserializing JSON into a UnionLoginUser.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.UnionLoginUser;

final class UnionLoginUserToken extends TypeToken<UnionLoginUser> {
}
