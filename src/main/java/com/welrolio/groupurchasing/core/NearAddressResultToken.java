/*
 * Gson type token for deserializing JSON into a NearAddressResult.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.NearAddressResult;

final class NearAddressResultToken extends TypeToken<NearAddressResult> {
}
