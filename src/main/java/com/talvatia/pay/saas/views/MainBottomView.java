/*
 * A centered TextView tab that reads its page index from XML and switches between a selected look
 * and a normal look. It starts in the normal look.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.talvatia.pay.saas.R;

/**
 * 主页底部的标签：标题文字（android:text），app:tabIndex 为对应的页序号
 */
public class MainBottomView extends TextView {
    private final int tabIndex;

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainBottomView);
        // The index is -1 when app:tabIndex is not set in XML.
        tabIndex = a.getInt(R.styleable.MainBottomView_tabIndex, -1);
        // The TypedArray is returned to its pool here, so it must not be read after this line.
        a.recycle();
        setGravity(Gravity.CENTER);
        setNormalStatus();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setSelectStatus() {
        // Setting the selected state as well lets state-list drawables follow the same look as the
        // text color.
        setSelected(true);
        setTextColor(Color.parseColor("#E74936"));
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setNormalStatus() {
        setSelected(false);
        setTextColor(Color.parseColor("#666666"));
        setTypeface(Typeface.DEFAULT);
    }
}
