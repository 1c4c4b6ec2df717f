/*
 * View binding for a layout whose root is a LinearLayout. bind() checks the view, casts it and
 * wraps it through the private constructor, so instances come only from bind(). getRoot() returns
 * that same view.
 */
package com.talvatia.pay.saas.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of view_table_qr_code, the layout included as saveView in
 * activity_edit_table_qr_code. The layout has no views with ids, so the root is all it holds.
 */
public final class ViewTableQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTableQrCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableQrCodeBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast holds only if the layout root is a LinearLayout.
    return new ViewTableQrCodeBinding((LinearLayout) rootView);
  }
}
