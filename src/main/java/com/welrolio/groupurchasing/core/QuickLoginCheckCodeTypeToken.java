/*
 * Gson type token so JSON can be read into a QuickLoginCheckCode object.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.QuickLoginCheckCode;

final class QuickLoginCheckCodeTypeToken extends
        TypeToken<QuickLoginCheckCode> {
}
