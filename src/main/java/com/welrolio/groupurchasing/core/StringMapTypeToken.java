/*
 * Gson type token so JSON can be read into Map<String, String>.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
