/*
 * Gson type token so JSON can be read into a ScheduleMap.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.ScheduleMap;

final class ScheduleMapTypeToken extends TypeToken<ScheduleMap>{}
