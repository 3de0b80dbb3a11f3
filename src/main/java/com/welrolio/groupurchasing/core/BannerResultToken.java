/*
 * Gson type token for deserializing JSON into a BannerResult.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.BannerResult;

final class BannerResultToken extends TypeToken<BannerResult> {
}
