/*
 * Gson type token for deserializing JSON into a RegMobileUser.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.RegMobileUser;

final class RegMobileUserToken extends TypeToken<RegMobileUser> {
}
