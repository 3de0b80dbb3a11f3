/*
 * Collects everything for one request, and HttpUtils reads it through the getters. Headers and
 * query parameters go with every method. Body parameters, files and the body entity are used only
 * for POST, with the entity taking precedence over files and files over plain fields.
 */
package com.melnodex.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：请求头、查询参数、表单参数、上传文件，或者整个请求体。
 */
public class RequestParams {
    /**
     * The lists keep insertion order and allow duplicate names, so adding a name twice sends it
     * twice.
     */
    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    /**
     * Keyed by field name, so a second file under the same name replaces the first. Insertion
     * order sets the order of the parts.
     */
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** 有文件时以 multipart/form-data 上传 */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    /** 设置整个请求体，表单参数和文件不再发送 */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    /**
     * The getters return the live collections, so changes made through them alter what is sent.
     */
    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryParams;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        // Files appear by field name only, without their paths.
        return "headers=" + headers + ", query=" + queryParams + ", body=" + bodyParams + ", files=" + fileParams.keySet();
    }
}
