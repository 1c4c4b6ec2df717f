/*
 * A LinearLayout subclass with only the XML-inflation constructor, adding no behavior of its own.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 上传图片
 */
public class UploadPicView extends LinearLayout {
    public UploadPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
