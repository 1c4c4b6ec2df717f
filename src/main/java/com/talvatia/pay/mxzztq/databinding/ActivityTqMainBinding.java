/*
 * Holds typed references to the views of the activity_tq_main layout, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each of the nineteen required descendants by id, in a fixed order, and passes
 * them with the root to the private constructor. A binding exists only when every lookup
 * succeeded. The first failed lookup ends binding with a NullPointerException naming that id, and
 * bind casts the root, so the root must be a ConstraintLayout.
 */
package com.talvatia.pay.mxzztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.mxzztq.R;
import com.talvatia.pay.saas.views.MainBottomView;
import com.talvatia.pay.saas.views.NoScrollViewPager;

/**
 * All fields are final and set once, from bind. The references are fixed at bind time and are not
 * refreshed if views are later added to or removed from the tree.
 */
public final class ActivityTqMainBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed only through getRoot, typed as its concrete
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainBottomView billMv;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final LinearLayout btnCallService;

  @NonNull
  public final FrameLayout btnPowerBank;

  @NonNull
  public final ImageView btnTopSetting;

  @NonNull
  public final ImageView ivAllRefresh;

  @NonNull
  public final LinearLayout llTopTableInfo;

  @NonNull
  public final LinearLayout llTopTabs;

  @NonNull
  public final MainBottomView productMv;

  @NonNull
  public final MainBottomView scoreboardMv;

  /**
   * Bound as a ProgressBar, so callers get ProgressBar methods here whatever the field name
   * suggests.
   */
  @NonNull
  public final ProgressBar splashIv;

  @NonNull
  public final TextView tvPowerBankStatus;

  @NonNull
  public final TextView tvTabCoach;

  @NonNull
  public final TextView tvTabGoods;

  @NonNull
  public final TextView tvTabPack;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableStatus;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * A ConstraintLayout Group has no children of its own; setting its visibility is applied to the
   * views it references.
   */
  @NonNull
  public final Group zzbOrOilAppGroup;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this call.
   */
  private ActivityTqMainBinding(@NonNull ConstraintLayout rootView, @NonNull MainBottomView billMv,
      @NonNull ConstraintLayout bottomView, @NonNull LinearLayout btnCallService,
      @NonNull FrameLayout btnPowerBank, @NonNull ImageView btnTopSetting,
      @NonNull ImageView ivAllRefresh, @NonNull LinearLayout llTopTableInfo,
      @NonNull LinearLayout llTopTabs, @NonNull MainBottomView productMv,
      @NonNull MainBottomView scoreboardMv, @NonNull ProgressBar splashIv,
      @NonNull TextView tvPowerBankStatus, @NonNull TextView tvTabCoach,
      @NonNull TextView tvTabGoods, @NonNull TextView tvTabPack, @NonNull TextView tvTableName,
      @NonNull TextView tvTableStatus, @NonNull NoScrollViewPager viewPager,
      @NonNull Group zzbOrOilAppGroup) {
    this.rootView = rootView;
    this.billMv = billMv;
    this.bottomView = bottomView;
    this.btnCallService = btnCallService;
    this.btnPowerBank = btnPowerBank;
    this.btnTopSetting = btnTopSetting;
    this.ivAllRefresh = ivAllRefresh;
    this.llTopTableInfo = llTopTableInfo;
    this.llTopTabs = llTopTabs;
    this.productMv = productMv;
    this.scoreboardMv = scoreboardMv;
    this.splashIv = splashIv;
    this.tvPowerBankStatus = tvPowerBankStatus;
    this.tvTabCoach = tvTabCoach;
    this.tvTabGoods = tvTabGoods;
    this.tvTabPack = tvTabPack;
    this.tvTableName = tvTableName;
    this.tvTableStatus = tvTableStatus;
    this.viewPager = viewPager;
    this.zzbOrOilAppGroup = zzbOrOilAppGroup;
  }

  /**
   * The covariant return type lets callers use ConstraintLayout methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With a null parent the root gets no layout params from a container,
   * and the caller must attach it, for example through setContentView.
   */
  @NonNull
  public static ActivityTqMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTqMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching. The inflater still uses parent to
    // create the root's layout params, but it returns the layout root rather than parent, so the
    // view is then added by hand.
    View root = inflater.inflate(R.layout.activity_tq_main, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, as long as its root is a ConstraintLayout and every
   * required id appears below it.
   */
  @NonNull
  public static ActivityTqMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break skips the rest of the block and goes straight to the error path, with id still
    // holding the failed lookup. Only a run in which every view is found reaches the return inside
    // the block.
    missingId: {
      id = R.id.billMv;
      // findChildViewById searches the descendants of rootView, so an id placed on the root itself
      // would not match.
      MainBottomView billMv = ViewBindings.findChildViewById(rootView, id);
      if (billMv == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_call_service;
      LinearLayout btnCallService = ViewBindings.findChildViewById(rootView, id);
      if (btnCallService == null) {
        break missingId;
      }

      id = R.id.btn_power_bank;
      FrameLayout btnPowerBank = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerBank == null) {
        break missingId;
      }

      id = R.id.btn_top_setting;
      ImageView btnTopSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnTopSetting == null) {
        break missingId;
      }

      id = R.id.iv_all_refresh;
      ImageView ivAllRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivAllRefresh == null) {
        break missingId;
      }

      id = R.id.ll_top_table_info;
      LinearLayout llTopTableInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTopTableInfo == null) {
        break missingId;
      }

      id = R.id.ll_top_tabs;
      LinearLayout llTopTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTopTabs == null) {
        break missingId;
      }

      id = R.id.productMv;
      MainBottomView productMv = ViewBindings.findChildViewById(rootView, id);
      if (productMv == null) {
        break missingId;
      }

      id = R.id.scoreboardMv;
      MainBottomView scoreboardMv = ViewBindings.findChildViewById(rootView, id);
      if (scoreboardMv == null) {
        break missingId;
      }

      id = R.id.splashIv;
      ProgressBar splashIv = ViewBindings.findChildViewById(rootView, id);
      if (splashIv == null) {
        break missingId;
      }

      id = R.id.tv_power_bank_status;
      TextView tvPowerBankStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerBankStatus == null) {
        break missingId;
      }

      id = R.id.tv_tab_coach;
      TextView tvTabCoach = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCoach == null) {
        break missingId;
      }

      id = R.id.tv_tab_goods;
      TextView tvTabGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvTabGoods == null) {
        break missingId;
      }

      id = R.id.tv_tab_pack;
      TextView tvTabPack = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPack == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_table_status;
      TextView tvTableStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTableStatus == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.zzbOrOilAppGroup;
      Group zzbOrOilAppGroup = ViewBindings.findChildViewById(rootView, id);
      if (zzbOrOilAppGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ActivityTqMainBinding((ConstraintLayout) rootView, billMv, bottomView,
          btnCallService, btnPowerBank, btnTopSetting, ivAllRefresh, llTopTableInfo, llTopTabs,
          productMv, scoreboardMv, splashIv, tvPowerBankStatus, tvTabCoach, tvTabGoods, tvTabPack,
          tvTableName, tvTableStatus, viewPager, zzbOrOilAppGroup);
    }
    // Example: if every lookup through tv_tab_coach succeeds but tv_tab_goods is absent, id still
    // holds tv_tab_goods, and getResourceName turns it into its package:id/tv_tab_goods form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
