/*
 * Gson type token so JSON can be read into an OrderDetail.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;

final class OrderDetailTypeToken extends TypeToken<OrderDetail> {
}
