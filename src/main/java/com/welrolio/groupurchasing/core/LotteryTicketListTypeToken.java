/*
 * Gson type token so JSON can be read into a LotteryTicketListResult.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.LotteryTicketListResult;

final class LotteryTicketListTypeToken extends
        TypeToken<LotteryTicketListResult> {
}
