/*
 * A LinearLayout subclass with only the XML-inflation constructor, adding no behavior of its own.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 多个营业时间段的选择
 */
public class SelectMoreTimesView extends LinearLayout {
    public SelectMoreTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
