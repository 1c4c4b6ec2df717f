/*
 * Gives named access to the views of the dialog_keep_wine_input layout, whose root is a
 * RelativeLayout. inflate builds the tree from the layout and passes its root to bind, and bind
 * can also be called on a tree built elsewhere. bind looks up sixteen ids in a fixed order and
 * throws on the first absent one. A wrong view class fails the typed assignment, so an instance
 * exists only when every view was found with a fitting type, including the PhoneAreaCodeTextView
 * and the UploadPicView.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.UploadPicView;
import com.talvatia.pay.ui.views.PhoneAreaCodeTextView;

public final class DialogKeepWineInputBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout rather than a ConstraintLayout, so bind casts the given view
   * to that type and getRoot returns it as one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText dateEt;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final LinearLayout inputLy;

  /**
   * Also a RelativeLayout, but a different view from the root: findChildViewById never matches the
   * root itself, so this id must be on a descendant.
   */
  @NonNull
  public final RelativeLayout keepWineLy;

  /**
   * Typed as PhoneAreaCodeTextView from the ui.views package, unlike the saas.views types used
   * elsewhere in these bindings; the view in the layout must be that class or a subclass.
   */
  @NonNull
  public final PhoneAreaCodeTextView phoneAreaView;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText remarkEt;

  @NonNull
  public final TextView successTv;

  @NonNull
  public final TextView successTxTv;

  /**
   * title1, title2 and title3 are three separate views with their own ids; the digits only tell
   * the ids apart.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final UploadPicView uploadPicView;

  /**
   * The order of the parameters matches the call in bind. A new view in the layout needs a field,
   * a parameter, an assignment and a lookup in bind.
   */
  private DialogKeepWineInputBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView cancelTv, @NonNull TextView confirmTv,
      @NonNull EditText dateEt, @NonNull ImageView imgIv, @NonNull LinearLayout inputLy,
      @NonNull RelativeLayout keepWineLy, @NonNull PhoneAreaCodeTextView phoneAreaView,
      @NonNull EditText phoneEt, @NonNull EditText remarkEt, @NonNull TextView successTv,
      @NonNull TextView successTxTv, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull UploadPicView uploadPicView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.dateEt = dateEt;
    this.imgIv = imgIv;
    this.inputLy = inputLy;
    this.keepWineLy = keepWineLy;
    this.phoneAreaView = phoneAreaView;
    this.phoneEt = phoneEt;
    this.remarkEt = remarkEt;
    this.successTv = successTv;
    this.successTxTv = successTxTv;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.uploadPicView = uploadPicView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeepWineInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout attributes on the root get no LayoutParams until
    // the caller places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeepWineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's own root, which bind
    // expects. The parent, when present, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_keep_wine_input, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeepWineInputBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.bottomView;
      // findChildViewById returns null when rootView is not a ViewGroup, so a root of the wrong
      // kind fails on this first lookup and the error names bottomView.
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.dateEt;
      EditText dateEt = ViewBindings.findChildViewById(rootView, id);
      if (dateEt == null) {
        break missingId;
      }

      id = R.id.imgIv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.inputLy;
      LinearLayout inputLy = ViewBindings.findChildViewById(rootView, id);
      if (inputLy == null) {
        break missingId;
      }

      id = R.id.keepWineLy;
      RelativeLayout keepWineLy = ViewBindings.findChildViewById(rootView, id);
      if (keepWineLy == null) {
        break missingId;
      }

      id = R.id.phoneAreaView;
      // The found view is cast to PhoneAreaCodeTextView on assignment; a view with this id but
      // another class throws ClassCastException before the null check.
      PhoneAreaCodeTextView phoneAreaView = ViewBindings.findChildViewById(rootView, id);
      if (phoneAreaView == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.remarkEt;
      EditText remarkEt = ViewBindings.findChildViewById(rootView, id);
      if (remarkEt == null) {
        break missingId;
      }

      id = R.id.successTv;
      TextView successTv = ViewBindings.findChildViewById(rootView, id);
      if (successTv == null) {
        break missingId;
      }

      id = R.id.successTxTv;
      TextView successTxTv = ViewBindings.findChildViewById(rootView, id);
      if (successTxTv == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.uploadPicView;
      // Last lookup: when several views are missing, the error names only the first one in this
      // order, so a missing uploadPicView is reported only if all the earlier views were found.
      UploadPicView uploadPicView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPicView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of any other type throws
      // ClassCastException even though every child view was found.
      return new DialogKeepWineInputBinding((RelativeLayout) rootView, bottomView, cancelTv,
          confirmTv, dateEt, imgIv, inputLy, keepWineLy, phoneAreaView, phoneEt, remarkEt,
          successTv, successTxTv, title1, title2, title3, uploadPicView);
    }
    // The id left from the failed lookup becomes a name of the form package:id/phoneEt, which the
    // message below shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
