/*
 * Gson type token for deserializing JSON into a FindPwdResponse.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.FindPwdResponse;

final class FindPwdResponseToken extends TypeToken<FindPwdResponse> {
}
