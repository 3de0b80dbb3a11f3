/*
 * Gson type token so JSON can be read into a CityList.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.vo.CityList;

final class CityListTypeToken extends TypeToken<CityList> {
}
