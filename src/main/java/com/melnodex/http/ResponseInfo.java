package com.melnodex.http;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次 HTTP 请求的结果：状态码、响应头和内容。
 * 内容同时放在 result 和 a 两个字段里，两种调用方式读到的是同一个对象。
 */
public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;
    public final T a;
    private final Header[] headers;

    public ResponseInfo(int statusCode, Header[] headers, T result) {
        this.statusCode = statusCode;
        this.headers = headers == null ? new Header[0] : headers;
        this.result = result;
        this.a = result;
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
        return "ResponseInfo{statusCode=" + statusCode + ", result=" + result + "}";
    }
}
