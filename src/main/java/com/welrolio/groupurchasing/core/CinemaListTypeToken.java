/*
 * Gson type token so JSON can be read into List<Cinema> at runtime.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.List;

final class CinemaListTypeToken extends TypeToken<List<Cinema>> {
}
