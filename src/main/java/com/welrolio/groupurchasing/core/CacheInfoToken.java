/*
 * Gson type token for deserializing JSON into a CacheInfo.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.CacheInfo;

final class CacheInfoToken extends TypeToken<CacheInfo> {
}
