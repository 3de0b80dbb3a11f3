/*
 * Gson type token so JSON can be read into a FilmCommenResult.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.FilmCommenResult;

final class FilmCommentResultTypeToken extends TypeToken<FilmCommenResult> {
}
