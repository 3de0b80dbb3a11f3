/*
 * Gson type token for deserializing JSON into a SearchResult.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.SearchResult;

final class SearchResultToken extends TypeToken<SearchResult> {
}
