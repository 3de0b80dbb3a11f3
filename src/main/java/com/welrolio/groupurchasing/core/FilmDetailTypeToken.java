/*
 * Gson type token so JSON can be read into a FilmDetail.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.FilmDetail;

final class FilmDetailTypeToken extends TypeToken<FilmDetail> {
}
