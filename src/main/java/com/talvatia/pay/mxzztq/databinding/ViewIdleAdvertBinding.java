/*
 * Wraps the image view and video view of the view_idle_advert layout, whose root is a FrameLayout,
 * in typed fields. Instances come only from bind, reached directly or through the inflate
 * overloads, which inflate detached and add the view to the parent only when asked. bind looks up
 * the image view and then the video view; the first one absent is named in the thrown
 * NullPointerException.
 */
package com.talvatia.pay.mxzztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.mxzztq.R;

public final class ViewIdleAdvertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIdleAdvert;

  @NonNull
  public final VideoView vvIdleAdvert;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private ViewIdleAdvertBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIdleAdvert,
      @NonNull VideoView vvIdleAdvert) {
    this.rootView = rootView;
    this.ivIdleAdvert = ivIdleAdvert;
    this.vvIdleAdvert = vvIdleAdvert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdleAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdleAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.view_idle_advert, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdleAdvertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break skips the return and falls to the throw with id set to the lookup that failed.
    missingId: {
      id = R.id.iv_idle_advert;
      ImageView ivIdleAdvert = ViewBindings.findChildViewById(rootView, id);
      if (ivIdleAdvert == null) {
        break missingId;
      }

      id = R.id.vv_idle_advert;
      VideoView vvIdleAdvert = ViewBindings.findChildViewById(rootView, id);
      if (vvIdleAdvert == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a FrameLayout.
      return new ViewIdleAdvertBinding((FrameLayout) rootView, ivIdleAdvert, vvIdleAdvert);
    }
    // For example, a missing video view gives a message ending in the resource name of
    // vv_idle_advert.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
