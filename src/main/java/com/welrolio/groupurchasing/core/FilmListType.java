/*
 * Gson type token so JSON can be read into List<Film> at runtime.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.Film;

import java.util.List;

final class FilmListType extends TypeToken<List<Film>>{}
