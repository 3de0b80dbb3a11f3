/*
 * Read-only view of one HTTP result with case-insensitive header lookups.
 */
package com.melnodex.http;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次 HTTP 请求的结果：状态码、响应头和内容。
 */
public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;
    private final Header[] headers;

    public ResponseInfo(int statusCode, Header[] headers, T result) {
        this.statusCode = statusCode;
        // A null header array becomes empty, so both lookups work without null checks.
        this.headers = headers == null ? new Header[0] : headers;
        this.result = result;
    }

    /** 名称不区分大小写，没有时返回 null */
    public Header getFirstHeader(String name) {
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }

    /**
     * Returns every header with that name in received order, or an empty array when none match.
     */
    public Header[] getHeaders(String name) {
        List<Header> list = new ArrayList<Header>();
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                list.add(h);
            }
        }
        return list.toArray(new Header[list.size()]);
    }

    @Override
    public String toString() {
        // Headers are left out of the text.
        return "ResponseInfo{statusCode=" + statusCode + ", result=" + result + "}";
    }
}
