/*
 * Gson type token so JSON can be read into a MovieProperty.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.MovieProperty;

final class MoviePropertyTypeToken extends TypeToken<MovieProperty>{
}
