/*
 * A RelativeLayout subclass with only the XML-inflation constructor, adding no behavior of its
 * own.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 页面标题栏
 */
public class TitleBarView extends RelativeLayout {
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
