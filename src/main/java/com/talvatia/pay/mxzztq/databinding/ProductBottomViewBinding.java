/*
 * Wraps the views of the product_bottom_view layout in typed fields so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout, attach it to a parent only when
 * asked, and pass the root to bind, the only place an instance is built. bind looks up each
 * required child by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names that id. The root itself must be a RelativeLayout and is exposed
 * both through getRoot and as bottomLayout.
 */
package com.talvatia.pay.mxzztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.mxzztq.R;

public final class ProductBottomViewBinding implements ViewBinding {
  /**
   * Same object as bottomLayout; bind casts the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amtLl;

  @NonNull
  public final CardView bottomBtnLl;

  /**
   * Not a child found by id but the root view itself.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cartShopIv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView goBillTv;

  @NonNull
  public final TextView orderCountTv;

  @NonNull
  public final TextView payAmtTv;

  @NonNull
  public final TextView pendingOrderBtn;

  @NonNull
  public final FrameLayout pendingOrderLl;

  @NonNull
  public final TextView totalAmtTv;

  /**
   * Private, so instances come only from bind, which passes every view already found and non-null.
   */
  private ProductBottomViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout amtLl,
      @NonNull CardView bottomBtnLl, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cartShopIv, @NonNull TextView countTv, @NonNull TextView goBillTv,
      @NonNull TextView orderCountTv, @NonNull TextView payAmtTv, @NonNull TextView pendingOrderBtn,
      @NonNull FrameLayout pendingOrderLl, @NonNull TextView totalAmtTv) {
    this.rootView = rootView;
    this.amtLl = amtLl;
    this.bottomBtnLl = bottomBtnLl;
    this.bottomLayout = bottomLayout;
    this.cartShopIv = cartShopIv;
    this.countTv = countTv;
    this.goBillTv = goBillTv;
    this.orderCountTv = orderCountTv;
    this.payAmtTv = payAmtTv;
    this.pendingOrderBtn = pendingOrderBtn;
    this.pendingOrderLl = pendingOrderLl;
    this.totalAmtTv = totalAmtTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not resolved against any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root, not the parent;
    // the parent is still passed so layout params are built for it, and attaching happens below.
    View root = inflater.inflate(R.layout.product_bottom_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException here; the parent may be
    // null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBottomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves this block with id still holding the id that failed, so one shared throw
    // below serves every lookup.
    missingId: {
      id = R.id.amtLl;
      LinearLayout amtLl = ViewBindings.findChildViewById(rootView, id);
      if (amtLl == null) {
        break missingId;
      }

      id = R.id.bottomBtnLl;
      CardView bottomBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLl == null) {
        break missingId;
      }

      // Needs no lookup; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout bottomLayout = (RelativeLayout) rootView;

      id = R.id.cartShopIv;
      ImageView cartShopIv = ViewBindings.findChildViewById(rootView, id);
      if (cartShopIv == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.goBillTv;
      TextView goBillTv = ViewBindings.findChildViewById(rootView, id);
      if (goBillTv == null) {
        break missingId;
      }

      id = R.id.orderCountTv;
      TextView orderCountTv = ViewBindings.findChildViewById(rootView, id);
      if (orderCountTv == null) {
        break missingId;
      }

      id = R.id.payAmtTv;
      TextView payAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (payAmtTv == null) {
        break missingId;
      }

      id = R.id.pendingOrderBtn;
      TextView pendingOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderBtn == null) {
        break missingId;
      }

      id = R.id.pendingOrderLl;
      FrameLayout pendingOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderLl == null) {
        break missingId;
      }

      id = R.id.totalAmtTv;
      TextView totalAmtTv = ViewBindings.findChildViewById(rootView, id);
      if (totalAmtTv == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded.
      return new ProductBottomViewBinding((RelativeLayout) rootView, amtLl, bottomBtnLl,
          bottomLayout, cartShopIv, countTv, goBillTv, orderCountTv, payAmtTv, pendingOrderBtn,
          pendingOrderLl, totalAmtTv);
    }
    // Reached only through a break; getResourceName turns the failing id into a name such as
    // package:id/totalAmtTv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
