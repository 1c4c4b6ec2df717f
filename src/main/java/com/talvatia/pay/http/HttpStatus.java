/*
 * Result holder for one request, with a generic parsed payload.
 */
package com.talvatia.pay.http;

/**
 * 一次请求的结果：success 为 resultCode 是否为 "000000"，obj 为解析后的 data
 */
public class HttpStatus<T> {
    public static final String SUCCESS_CODE = "000000";

    public boolean success;
    public String code;
    public String msg;
    public T obj;

    /**
     * Error states leave code and obj null, so only success and msg carry meaning.
     */
    public static <T> HttpStatus<T> newErrorState(String msg) {
        HttpStatus<T> status = new HttpStatus<>();
        status.success = false;
        status.msg = msg;
        return status;
    }
}
