/*
 * Gson type token for deserializing JSON into a HotWords.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.HotWords;

final class HotWordsToken extends TypeToken<HotWords> {
}
