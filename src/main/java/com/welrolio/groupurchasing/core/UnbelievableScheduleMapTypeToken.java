/*
 * Gson type token so JSON can be read into an UnbelievableScheduleMap.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.UnbelievableScheduleMap;

final class UnbelievableScheduleMapTypeToken extends TypeToken<UnbelievableScheduleMap>{
}
