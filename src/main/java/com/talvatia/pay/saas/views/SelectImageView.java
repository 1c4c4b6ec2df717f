/*
 * An ImageView subclass with only the XML-inflation constructor, adding no behavior of its own.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可点选的图片按钮
 */
public class SelectImageView extends ImageView {
    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
