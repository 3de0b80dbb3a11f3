/*
 * Gson type token carrying the generic type List<NormalGoods> for deserialization.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.List;

final class NormalGoodsListToken extends TypeToken<List<NormalGoods>> {
}
