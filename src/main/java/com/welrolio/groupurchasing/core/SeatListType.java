/*
 * Gson type token so JSON can be read into List<SeatList>.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.SeatList;

import java.util.List;

final class SeatListType extends TypeToken<List<SeatList>>{
}
