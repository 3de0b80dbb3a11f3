/*
 * Gson type token so JSON can be read into a TicketStatus.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.TicketStatus;

final class TicketStatusTypeToken extends TypeToken<TicketStatus>{
}
