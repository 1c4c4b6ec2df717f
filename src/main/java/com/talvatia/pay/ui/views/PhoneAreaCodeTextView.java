/*
 * A TextView subclass with only the XML-inflation constructor, adding no behavior of its own.
 */
package com.talvatia.pay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 手机号区号
 */
public class PhoneAreaCodeTextView extends TextView {
    public PhoneAreaCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
