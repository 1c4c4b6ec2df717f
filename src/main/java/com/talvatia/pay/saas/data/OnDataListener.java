/*
 * Single-method callback that receives a request's HttpStatus, typed by what its obj holds.
 */
package com.talvatia.pay.saas.data;

import com.talvatia.pay.http.HttpStatus;

public interface OnDataListener<T> {
    void callBack(HttpStatus<T> status);
}
