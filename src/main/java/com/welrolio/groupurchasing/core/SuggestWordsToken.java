/*
 * Gson type token for deserializing JSON into a SuggestWords.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.SuggestWords;

final class SuggestWordsToken extends TypeToken<SuggestWords> {
}
