/*
 * Binds the six views of the activity_search_order layout, which has a ConstraintLayout root,
 * including a result list and an auto-completing search field. inflate builds the tree and passes
 * its root to bind. bind resolves the ids in order and throws on the first one missing, so every
 * field of a built instance is set.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;

public final class ActivitySearchOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final RecyclerView memberListRw;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final AutoCompleteTextView searchEt;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RelativeLayout titleBaseView;

  /**
   * Private, so bind is the only way to get an instance, and only after all six lookups succeed.
   */
  private ActivitySearchOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backTv,
      @NonNull RecyclerView memberListRw, @NonNull ImageView scanIv,
      @NonNull AutoCompleteTextView searchEt, @NonNull LinearLayout searchLayout,
      @NonNull RelativeLayout titleBaseView) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.memberListRw = memberListRw;
    this.scanIv = scanIv;
    this.searchEt = searchEt;
    this.searchLayout = searchLayout;
    this.titleBaseView = titleBaseView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout attributes on the root are not turned into LayoutParams
    // until the caller attaches it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent, which
    // is the tree bind must search.
    View root = inflater.inflate(R.layout.activity_search_order, parent, false);
    // Passing true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchOrderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.backTv;
      // Searches below rootView only; a rootView that is not a ViewGroup makes this first lookup
      // return null, and the error then names backTv.
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.memberListRw;
      RecyclerView memberListRw = ViewBindings.findChildViewById(rootView, id);
      if (memberListRw == null) {
        break missingId;
      }

      id = R.id.scanIv;
      ImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.searchEt;
      // The result is cast to AutoCompleteTextView on assignment, so a plain EditText under
      // searchEt would throw ClassCastException here instead of the missing-view error.
      AutoCompleteTextView searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.titleBaseView;
      RelativeLayout titleBaseView = ViewBindings.findChildViewById(rootView, id);
      if (titleBaseView == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all the lookups have succeeded.
      return new ActivitySearchOrderBinding((ConstraintLayout) rootView, backTv, memberListRw,
          scanIv, searchEt, searchLayout, titleBaseView);
    }
    // The id left from the failed lookup becomes a name of the form package:id/scanIv, so the
    // message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
