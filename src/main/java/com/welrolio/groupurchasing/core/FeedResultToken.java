/*
 * Gson type token for deserializing JSON into a FeedResult.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.FeedResult;

final class FeedResultToken extends TypeToken<FeedResult> {
}
