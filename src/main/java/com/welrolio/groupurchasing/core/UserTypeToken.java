/*
 * Gson type token so JSON can be read into a User.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.User;

final class UserTypeToken extends TypeToken<User> {
}
