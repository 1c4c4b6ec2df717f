/*
 * Binds one entry of the item_charge_service_package layout: a FrameLayout root holding a content
 * LinearLayout and four TextViews, for check, duration, price and rule name. inflate builds the
 * tree and defers to bind, which returns a binding only when all five views are found, in a fixed
 * order. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.talvatia.pay.mxzztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.mxzztq.R;

/**
 * Fields are final and set once from bind, so each instance stays tied to a single inflated entry.
 */
public final class ItemChargeServicePackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lvPackageContent;

  @NonNull
  public final TextView tvPackageCheck;

  @NonNull
  public final TextView tvPackageDuration;

  @NonNull
  public final TextView tvPackagePrice;

  @NonNull
  public final TextView tvPackageRuleName;

  /**
   * Private, so every instance is created by bind with all five children already checked non-null.
   */
  private ItemChargeServicePackageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lvPackageContent, @NonNull TextView tvPackageCheck,
      @NonNull TextView tvPackageDuration, @NonNull TextView tvPackagePrice,
      @NonNull TextView tvPackageRuleName) {
    this.rootView = rootView;
    this.lvPackageContent = lvPackageContent;
    this.tvPackageCheck = tvPackageCheck;
    this.tvPackageDuration = tvPackageDuration;
    this.tvPackagePrice = tvPackagePrice;
    this.tvPackageRuleName = tvPackageRuleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Gives an entry with no parent layout params. The caller sizes and attaches it.
   */
  @NonNull
  public static ItemChargeServicePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeServicePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params from parent
    // while still returning the entry's own root.
    View root = inflater.inflate(R.layout.item_charge_service_package, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced to add the
    // entry.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeServicePackageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id on the failed lookup and skips the rest of the block to reach the error
    // path.
    missingId: {
      id = R.id.lv_package_content;
      LinearLayout lvPackageContent = ViewBindings.findChildViewById(rootView, id);
      if (lvPackageContent == null) {
        break missingId;
      }

      id = R.id.tv_package_check;
      TextView tvPackageCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageCheck == null) {
        break missingId;
      }

      id = R.id.tv_package_duration;
      TextView tvPackageDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDuration == null) {
        break missingId;
      }

      id = R.id.tv_package_price;
      TextView tvPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_package_rule_name;
      TextView tvPackageRuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRuleName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new ItemChargeServicePackageBinding((FrameLayout) rootView, lvPackageContent,
          tvPackageCheck, tvPackageDuration, tvPackagePrice, tvPackageRuleName);
    }
    // Example: if tv_package_price is absent, the lookups stop there and the message names its
    // package:id/tv_package_price resource, without checking tv_package_rule_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
