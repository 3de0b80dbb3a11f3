/*
 * Gson type token so JSON can be read into an OrderLockSeat.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.OrderLockSeat;

final class OrderLockSeatTypeToken extends TypeToken<OrderLockSeat>{
}
