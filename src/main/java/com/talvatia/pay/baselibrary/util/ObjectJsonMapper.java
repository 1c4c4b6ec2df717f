/*
 * A shared Jackson mapper that reads and writes objects through their fields only, ignoring
 * getters and setters, and leaves out null values when writing. Both helpers swallow exceptions:
 * parseJsonObject answers null and toJson answers an empty string.
 */
package com.talvatia.pay.baselibrary.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

/**
 * 对象与 JSON 互转（字段直读直写，未知字段忽略）
 */
public class ObjectJsonMapper {
    /**
     * Turning off detection for all accessors and then enabling fields of any visibility makes the
     * fields the only properties. Unknown JSON keys are ignored, and transient fields are left out
     * entirely.
     */
    private static final ObjectMapper MAPPER = JsonMapper.builder()
            .visibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .visibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(MapperFeature.PROPAGATE_TRANSIENT_MARKER, true)
            .serializationInclusion(JsonInclude.Include.NON_NULL)
            .build();

    /** 解析失败返回 null */
    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure returns an empty string rather than null, unlike parseJsonObject.
            return "";
        }
    }
}
