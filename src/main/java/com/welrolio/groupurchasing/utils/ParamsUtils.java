/*
 * Writes a flat map as a JSON object with keys in TreeMap order, so the same parameters always
 * produce the same text.
 */
package com.welrolio.groupurchasing.utils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数转 JSON 文本，键按字母顺序排列，空值写成空字符串
 */
public class ParamsUtils {

    public static String getJsonParamsString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            Object value = e.getValue() == null ? "" : e.getValue();
            sb.append(JSONObject.quote(e.getKey())).append(':');
            // Numbers and booleans are written bare and everything else as a quoted toString:
            // {b=1, a=null} gives {"a":"","b":1}.
            sb.append(value instanceof Number || value instanceof Boolean ? value.toString() : JSONObject.quote(value.toString()));
        }
        return sb.append('}').toString();
    }
}
