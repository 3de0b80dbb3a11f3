/*
 * Gson type token so JSON can be read into List<GroupGood> at runtime.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.GroupGood;

import java.util.List;

final class GroupGoodListType extends TypeToken<List<GroupGood>>{
}
