/*
 * Gson type token carrying the generic type List<CategoryBean> for deserialization.
 */
package com.welrolio.groupurchasing.core;

import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.CategoryBean;

import java.util.List;

final class CategoryBeanListToken extends TypeToken<List<CategoryBean>> {
}
