/*
 * Gson type token so JSON can be read into a FilmCinema.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.FilmCinema;

final class FilmCinemaTypeToken extends TypeToken<FilmCinema> {
}
