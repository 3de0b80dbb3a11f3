/*
 * Gson type token for deserializing JSON into a NormalsGoodsList.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;

final class NormalsGoodsListToken extends TypeToken<NormalsGoodsList> {
}
