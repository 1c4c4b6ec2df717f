/*
 * An EditText subclass with only the constructor used when it is inflated from XML.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 店铺信息的输入框
 */
public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
