/*
 * Holds typed references to the views of the dialog_charge_service layout, a LinearLayout root
 * with twenty-three required descendants. The left and right sides have matching sets: a port
 * frame, a battery image, a check view and four status texts each. Around them are the package and
 * port selection containers, the package list, four action buttons, a back view and a title.
 * inflate builds the tree and defers to bind, which checks the views in a fixed order. bind builds
 * the binding only when all of them are found, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.talvatia.pay.mxzztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.mxzztq.R;
import com.talvatia.pay.saas.views.MaxHeightRecyclerView;

/**
 * Every field is final and assigned once from bind, so the references stay pinned to the views
 * found at bind time.
 */
public final class DialogChargeServiceBinding implements ViewBinding {
  /**
   * The dialog's root LinearLayout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelPackage;

  @NonNull
  public final TextView btnCancelPort;

  @NonNull
  public final TextView btnConfirmOrder;

  @NonNull
  public final TextView btnSelectPackage;

  /**
   * Held as a TextView, so its content is set through text or compound drawables, not through
   * ImageView methods.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivLeftBattery;

  /**
   * A TextView like ivBack. The same applies to ivRightCheck, while the battery fields are real
   * ImageViews.
   */
  @NonNull
  public final TextView ivLeftCheck;

  @NonNull
  public final ImageView ivRightBattery;

  @NonNull
  public final TextView ivRightCheck;

  @NonNull
  public final FrameLayout lvLeftPort;

  @NonNull
  public final LinearLayout lvPackageSelect;

  /**
   * Declared with the project's MaxHeightRecyclerView type, so the view under lv_packages must be
   * that class or a subclass, or the assignment fails.
   */
  @NonNull
  public final MaxHeightRecyclerView lvPackages;

  @NonNull
  public final LinearLayout lvPortSelect;

  @NonNull
  public final FrameLayout lvRightPort;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvLeftChargingStatus;

  @NonNull
  public final TextView tvLeftConnectStatus;

  @NonNull
  public final TextView tvLeftDuration;

  @NonNull
  public final TextView tvLeftRemaining;

  @NonNull
  public final TextView tvRightChargingStatus;

  @NonNull
  public final TextView tvRightConnectStatus;

  @NonNull
  public final TextView tvRightDuration;

  @NonNull
  public final TextView tvRightRemaining;

  /**
   * Reachable only through bind, which guarantees that each of the twenty-four arguments is
   * non-null before the call.
   */
  private DialogChargeServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelPackage, @NonNull TextView btnCancelPort,
      @NonNull TextView btnConfirmOrder, @NonNull TextView btnSelectPackage,
      @NonNull TextView ivBack, @NonNull ImageView ivLeftBattery, @NonNull TextView ivLeftCheck,
      @NonNull ImageView ivRightBattery, @NonNull TextView ivRightCheck,
      @NonNull FrameLayout lvLeftPort, @NonNull LinearLayout lvPackageSelect,
      @NonNull MaxHeightRecyclerView lvPackages, @NonNull LinearLayout lvPortSelect,
      @NonNull FrameLayout lvRightPort, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvLeftChargingStatus, @NonNull TextView tvLeftConnectStatus,
      @NonNull TextView tvLeftDuration, @NonNull TextView tvLeftRemaining,
      @NonNull TextView tvRightChargingStatus, @NonNull TextView tvRightConnectStatus,
      @NonNull TextView tvRightDuration, @NonNull TextView tvRightRemaining) {
    this.rootView = rootView;
    this.btnCancelPackage = btnCancelPackage;
    this.btnCancelPort = btnCancelPort;
    this.btnConfirmOrder = btnConfirmOrder;
    this.btnSelectPackage = btnSelectPackage;
    this.ivBack = ivBack;
    this.ivLeftBattery = ivLeftBattery;
    this.ivLeftCheck = ivLeftCheck;
    this.ivRightBattery = ivRightBattery;
    this.ivRightCheck = ivRightCheck;
    this.lvLeftPort = lvLeftPort;
    this.lvPackageSelect = lvPackageSelect;
    this.lvPackages = lvPackages;
    this.lvPortSelect = lvPortSelect;
    this.lvRightPort = lvRightPort;
    this.tvDialogTitle = tvDialogTitle;
    this.tvLeftChargingStatus = tvLeftChargingStatus;
    this.tvLeftConnectStatus = tvLeftConnectStatus;
    this.tvLeftDuration = tvLeftDuration;
    this.tvLeftRemaining = tvLeftRemaining;
    this.tvRightChargingStatus = tvRightChargingStatus;
    this.tvRightConnectStatus = tvRightConnectStatus;
    this.tvRightDuration = tvRightDuration;
    this.tvRightRemaining = tvRightRemaining;
  }

  /**
   * Returns the LinearLayout type, so callers can hand the root to a dialog's content without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree with no container layout params. The caller is responsible for
   * placing it, for example as a dialog's content view.
   */
  @NonNull
  public static DialogChargeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater derive layout params from parent
    // but still return the inflated root rather than parent itself.
    View root = inflater.inflate(R.layout.dialog_charge_service, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced to add the
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all the required ids and whose own type is
   * LinearLayout, whether it was inflated here or elsewhere.
   */
  @NonNull
  public static DialogChargeServiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // After a break, control leaves the labelled block with id set to the lookup that failed. The
    // return at the end of the block is reached only when all twenty-three checks pass.
    missingId: {
      id = R.id.btn_cancel_package;
      // Each lookup searches below rootView only, so a matching id on the root itself is not
      // found.
      TextView btnCancelPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPackage == null) {
        break missingId;
      }

      id = R.id.btn_cancel_port;
      TextView btnCancelPort = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPort == null) {
        break missingId;
      }

      id = R.id.btn_confirm_order;
      TextView btnConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOrder == null) {
        break missingId;
      }

      id = R.id.btn_select_package;
      TextView btnSelectPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPackage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left_battery;
      ImageView ivLeftBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBattery == null) {
        break missingId;
      }

      id = R.id.iv_left_check;
      TextView ivLeftCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftCheck == null) {
        break missingId;
      }

      id = R.id.iv_right_battery;
      ImageView ivRightBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBattery == null) {
        break missingId;
      }

      id = R.id.iv_right_check;
      TextView ivRightCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivRightCheck == null) {
        break missingId;
      }

      id = R.id.lv_left_port;
      FrameLayout lvLeftPort = ViewBindings.findChildViewById(rootView, id);
      if (lvLeftPort == null) {
        break missingId;
      }

      id = R.id.lv_package_select;
      LinearLayout lvPackageSelect = ViewBindings.findChildViewById(rootView, id);
      if (lvPackageSelect == null) {
        break missingId;
      }

      id = R.id.lv_packages;
      // The generic return is inferred from the declared type, so a view of the wrong class under
      // this id raises ClassCastException rather than a null.
      MaxHeightRecyclerView lvPackages = ViewBindings.findChildViewById(rootView, id);
      if (lvPackages == null) {
        break missingId;
      }

      id = R.id.lv_port_select;
      LinearLayout lvPortSelect = ViewBindings.findChildViewById(rootView, id);
      if (lvPortSelect == null) {
        break missingId;
      }

      id = R.id.lv_right_port;
      FrameLayout lvRightPort = ViewBindings.findChildViewById(rootView, id);
      if (lvRightPort == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_charging_status;
      TextView tvLeftChargingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftChargingStatus == null) {
        break missingId;
      }

      id = R.id.tv_left_connect_status;
      TextView tvLeftConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_left_duration;
      TextView tvLeftDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDuration == null) {
        break missingId;
      }

      id = R.id.tv_left_remaining;
      TextView tvLeftRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRemaining == null) {
        break missingId;
      }

      id = R.id.tv_right_charging_status;
      TextView tvRightChargingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRightChargingStatus == null) {
        break missingId;
      }

      id = R.id.tv_right_connect_status;
      TextView tvRightConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRightConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_right_duration;
      TextView tvRightDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDuration == null) {
        break missingId;
      }

      id = R.id.tv_right_remaining;
      TextView tvRightRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRemaining == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a LinearLayout, after
      // all child lookups have already succeeded.
      return new DialogChargeServiceBinding((LinearLayout) rootView, btnCancelPackage,
          btnCancelPort, btnConfirmOrder, btnSelectPackage, ivBack, ivLeftBattery, ivLeftCheck,
          ivRightBattery, ivRightCheck, lvLeftPort, lvPackageSelect, lvPackages, lvPortSelect,
          lvRightPort, tvDialogTitle, tvLeftChargingStatus, tvLeftConnectStatus, tvLeftDuration,
          tvLeftRemaining, tvRightChargingStatus, tvRightConnectStatus, tvRightDuration,
          tvRightRemaining);
    }
    // Example: if the lookups through tv_left_duration succeed and tv_left_remaining is missing,
    // id holds tv_left_remaining, and the message ends with its package:id/tv_left_remaining
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
