/*
 * A View subclass with only the layout-inflation constructor; it adds no drawing of its own.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器
 */
public class DotIndicatorView extends View {
    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
