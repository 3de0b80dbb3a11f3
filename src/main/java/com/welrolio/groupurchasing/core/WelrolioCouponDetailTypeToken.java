package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.WelrolioCouponDetail;

/**
 * Subclass keeps WelrolioCouponDetail as a type Gson can read at runtime.
 */
final class WelrolioCouponDetailTypeToken extends TypeToken<WelrolioCouponDetail> {
}
