/*
 * Holds direct references to the views of the activity_edit_table_qr_code layout, whose root is a
 * ConstraintLayout, so callers use fields instead of repeated id lookups. Instances come only from
 * bind, either on an existing view tree or through inflate, which builds the tree from the layout
 * and then calls bind. bind resolves each id in a fixed order, stops at the first one it cannot
 * find and throws, so every field of a built object is set. The saveView field is a nested binding
 * built from one subtree rather than a plain view.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.DotIndicatorView;
import com.talvatia.pay.saas.views.SelectImageView;
import com.talvatia.pay.saas.views.TitleBarView;

/**
 * The constructor is private and every field is final, so outside code can only get an instance
 * from bind, after every view has been checked.
 */
public final class ActivityEditTableQrCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree that getRoot returns; bind gets it by casting the view it was given, so
   * it is the very object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner areaSp;

  @NonNull
  public final TextView areaTitleTv;

  @NonNull
  public final TextView auditStatusTitleTv;

  @NonNull
  public final TextView auditStatusTv;

  @NonNull
  public final SelectImageView deleteTableIv;

  @NonNull
  public final Guideline guideline;

  /**
   * Looked up by the id include_title_bar_layout, whose snake case becomes this camel-case field
   * name; the view there must be a TitleBarView or a subclass, or bind fails on the assignment.
   */
  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final DotIndicatorView indicator;

  @NonNull
  public final FrameLayout qrCodeFl;

  @NonNull
  public final TextView qrcodeTitleTv;

  @NonNull
  public final TextView saveTakeOutCodeTv;

  @NonNull
  public final TextView saveToPhoneBtn;

  /**
   * Not a raw view: bind finds the view with id saveView and wraps it with
   * ViewTableQrCodeBinding.bind, so its children are reached through the fields of that nested
   * binding.
   */
  @NonNull
  public final ViewTableQrCodeBinding saveView;

  @NonNull
  public final EditText seatNmEt;

  @NonNull
  public final TextView seatTitleTv;

  @NonNull
  public final TextView simpleSaveBtn;

  @NonNull
  public final ConstraintLayout tableCodeViewCl;

  @NonNull
  public final EditText tableNameEt;

  @NonNull
  public final ConstraintLayout takeOUtLl;

  @NonNull
  public final ImageView takeOutCodeIv;

  @NonNull
  public final TextView tvBindChildCode;

  /**
   * A separate view from tvBindChildCode, found by its own id tv_bind_child_code1; the trailing
   * digit only tells the two ids apart.
   */
  @NonNull
  public final TextView tvBindChildCode1;

  @NonNull
  public final TextView tvChildNotice;

  @NonNull
  public final CommonTabLayout typeTabLayout;

  @NonNull
  public final ViewPager2 vpQrcodes;

  /**
   * Takes the views in the same order that bind passes them. Adding or removing a view means
   * changing the field, this parameter, its assignment and the call in bind together.
   */
  private ActivityEditTableQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner areaSp,
      @NonNull TextView areaTitleTv, @NonNull TextView auditStatusTitleTv,
      @NonNull TextView auditStatusTv, @NonNull SelectImageView deleteTableIv,
      @NonNull Guideline guideline, @NonNull TitleBarView includeTitleBarLayout,
      @NonNull DotIndicatorView indicator, @NonNull FrameLayout qrCodeFl,
      @NonNull TextView qrcodeTitleTv, @NonNull TextView saveTakeOutCodeTv,
      @NonNull TextView saveToPhoneBtn, @NonNull ViewTableQrCodeBinding saveView,
      @NonNull EditText seatNmEt, @NonNull TextView seatTitleTv, @NonNull TextView simpleSaveBtn,
      @NonNull ConstraintLayout tableCodeViewCl, @NonNull EditText tableNameEt,
      @NonNull ConstraintLayout takeOUtLl, @NonNull ImageView takeOutCodeIv,
      @NonNull TextView tvBindChildCode, @NonNull TextView tvBindChildCode1,
      @NonNull TextView tvChildNotice, @NonNull CommonTabLayout typeTabLayout,
      @NonNull ViewPager2 vpQrcodes) {
    this.rootView = rootView;
    this.areaSp = areaSp;
    this.areaTitleTv = areaTitleTv;
    this.auditStatusTitleTv = auditStatusTitleTv;
    this.auditStatusTv = auditStatusTv;
    this.deleteTableIv = deleteTableIv;
    this.guideline = guideline;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.indicator = indicator;
    this.qrCodeFl = qrCodeFl;
    this.qrcodeTitleTv = qrcodeTitleTv;
    this.saveTakeOutCodeTv = saveTakeOutCodeTv;
    this.saveToPhoneBtn = saveToPhoneBtn;
    this.saveView = saveView;
    this.seatNmEt = seatNmEt;
    this.seatTitleTv = seatTitleTv;
    this.simpleSaveBtn = simpleSaveBtn;
    this.tableCodeViewCl = tableCodeViewCl;
    this.tableNameEt = tableNameEt;
    this.takeOUtLl = takeOUtLl;
    this.takeOutCodeIv = takeOutCodeIv;
    this.tvBindChildCode = tvBindChildCode;
    this.tvBindChildCode1 = tvBindChildCode1;
    this.tvChildNotice = tvChildNotice;
    this.typeTabLayout = typeTabLayout;
    this.vpQrcodes = vpQrcodes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; after the one-argument inflate, this root has no parent
    // until the caller attaches it.
    return rootView;
  }

  @NonNull
  public static ActivityEditTableQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout attributes on the root get no LayoutParams from a container,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTableQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // new view, and bind would then search the wrong tree. A non-null parent only supplies
    // LayoutParams for the new root.
    View root = inflater.inflate(R.layout.activity_edit_table_qr_code, parent, false);
    // A true attachToParent with a null parent fails on this addView with a NullPointerException,
    // so callers that pass true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTableQrCodeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.areaSp;
      // findChildViewById searches only the children of the root and their subtrees, never the
      // root itself, and returns null when the root is not a ViewGroup; in that case this first
      // lookup fails and the error names areaSp.
      Spinner areaSp = ViewBindings.findChildViewById(rootView, id);
      if (areaSp == null) {
        break missingId;
      }

      id = R.id.areaTitleTv;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // an unrelated class throws ClassCastException instead of reaching the null check.
      TextView areaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleTv == null) {
        break missingId;
      }

      id = R.id.auditStatusTitleTv;
      TextView auditStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (auditStatusTitleTv == null) {
        break missingId;
      }

      id = R.id.auditStatusTv;
      TextView auditStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (auditStatusTv == null) {
        break missingId;
      }

      id = R.id.deleteTableIv;
      SelectImageView deleteTableIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTableIv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include_title_bar_layout;
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      DotIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.qrCodeFl;
      FrameLayout qrCodeFl = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeFl == null) {
        break missingId;
      }

      id = R.id.qrcodeTitleTv;
      TextView qrcodeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTitleTv == null) {
        break missingId;
      }

      id = R.id.saveTakeOutCodeTv;
      TextView saveTakeOutCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTakeOutCodeTv == null) {
        break missingId;
      }

      id = R.id.saveToPhoneBtn;
      TextView saveToPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveToPhoneBtn == null) {
        break missingId;
      }

      id = R.id.saveView;
      View saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view; an exception
      // from it ends this bind before seatNmEt and the later ids are looked up.
      ViewTableQrCodeBinding binding_saveView = ViewTableQrCodeBinding.bind(saveView);

      id = R.id.seatNmEt;
      EditText seatNmEt = ViewBindings.findChildViewById(rootView, id);
      if (seatNmEt == null) {
        break missingId;
      }

      id = R.id.seatTitleTv;
      TextView seatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (seatTitleTv == null) {
        break missingId;
      }

      id = R.id.simpleSaveBtn;
      TextView simpleSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (simpleSaveBtn == null) {
        break missingId;
      }

      id = R.id.tableCodeViewCl;
      ConstraintLayout tableCodeViewCl = ViewBindings.findChildViewById(rootView, id);
      if (tableCodeViewCl == null) {
        break missingId;
      }

      id = R.id.tableNameEt;
      EditText tableNameEt = ViewBindings.findChildViewById(rootView, id);
      if (tableNameEt == null) {
        break missingId;
      }

      id = R.id.takeOUtLl;
      ConstraintLayout takeOUtLl = ViewBindings.findChildViewById(rootView, id);
      if (takeOUtLl == null) {
        break missingId;
      }

      id = R.id.takeOutCodeIv;
      ImageView takeOutCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (takeOutCodeIv == null) {
        break missingId;
      }

      id = R.id.tv_bind_child_code;
      TextView tvBindChildCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBindChildCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_child_code1;
      TextView tvBindChildCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBindChildCode1 == null) {
        break missingId;
      }

      id = R.id.tv_child_notice;
      TextView tvChildNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNotice == null) {
        break missingId;
      }

      id = R.id.typeTabLayout;
      CommonTabLayout typeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_qrcodes;
      ViewPager2 vpQrcodes = ViewBindings.findChildViewById(rootView, id);
      if (vpQrcodes == null) {
        break missingId;
      }

      // Reached only when all of the lookups above returned a view. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout, for example when bind is called
      // on a tree from another layout.
      return new ActivityEditTableQrCodeBinding((ConstraintLayout) rootView, areaSp, areaTitleTv,
          auditStatusTitleTv, auditStatusTv, deleteTableIv, guideline, includeTitleBarLayout,
          indicator, qrCodeFl, qrcodeTitleTv, saveTakeOutCodeTv, saveToPhoneBtn, binding_saveView,
          seatNmEt, seatTitleTv, simpleSaveBtn, tableCodeViewCl, tableNameEt, takeOUtLl,
          takeOutCodeIv, tvBindChildCode, tvBindChildCode1, tvChildNotice, typeTabLayout,
          vpQrcodes);
    }
    // getResourceName gives the full resource name, a string of the form package:id/areaSp when
    // the spinner is absent, so the message shows which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is reported: if both seatNmEt and vpQrcodes are
    // missing, the message names seatNmEt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
