/*
 * Collects request parameters in insertion order and serializes them with ObjectJsonMapper into a
 * JSON request body.
 */
package com.talvatia.pay.http;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，序列化为 JSON 请求体
 */
public class HttpParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** 参与签名的参数，按字符串传 */
    public HttpParams putSignParam(String key, String value) {
        // Same as put; the String parameter type only keeps signing values textual.
        return put(key, value);
    }

    public void putAll(Map<String, Object> map) {
        params.putAll(map);
    }

    public String toJson() {
        return ObjectJsonMapper.toJson(params);
    }
}
