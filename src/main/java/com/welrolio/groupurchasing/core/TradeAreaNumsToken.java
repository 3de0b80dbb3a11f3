/*
 * Gson type token for deserializing JSON into a TradeAreaNums.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.updatedata.TradeAreaNums;

final class TradeAreaNumsToken extends TypeToken<TradeAreaNums> {
}
