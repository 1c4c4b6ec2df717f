/*
 * Binds the views of the activity_video_upload layout, which has a ConstraintLayout root: a title
 * bar, an image to pick a video, an upload button, a name label and a preview frame with a
 * thumbnail. inflate creates the tree and passes its root to bind. bind finds the six ids in order
 * and throws on the first absent one, so a built instance has all its fields set.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.TitleBarView;

public final class ActivityVideoUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a TitleBarView or a subclass in this layout, because bind assigns the found view to
   * this type and a different class throws ClassCastException.
   */
  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final ImageView selectVideoIv;

  @NonNull
  public final TextView uploadBtn;

  @NonNull
  public final TextView videoNameTv;

  @NonNull
  public final FrameLayout videoPreviewFl;

  /**
   * A separate ImageView from selectVideoIv, matched by its own id; swapping the two ids in the
   * layout would swap these fields without any error.
   */
  @NonNull
  public final ImageView videoThumbnailIv;

  private ActivityVideoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarView includeTitleBarLayout, @NonNull ImageView selectVideoIv,
      @NonNull TextView uploadBtn, @NonNull TextView videoNameTv,
      @NonNull FrameLayout videoPreviewFl, @NonNull ImageView videoThumbnailIv) {
    this.rootView = rootView;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.selectVideoIv = selectVideoIv;
    this.uploadBtn = uploadBtn;
    this.videoNameTv = videoNameTv;
    this.videoPreviewFl = videoPreviewFl;
    this.videoThumbnailIv = videoThumbnailIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no LayoutParams from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new view; with true it would return the
    // parent, and bind would look up ids in the wrong tree.
    View root = inflater.inflate(R.layout.activity_video_upload, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoUploadBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.include_title_bar_layout;
      // Looks only inside the children of rootView, not at rootView itself; a root that is not a
      // ViewGroup fails here and the error names include_title_bar_layout.
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.selectVideoIv;
      ImageView selectVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoIv == null) {
        break missingId;
      }

      id = R.id.uploadBtn;
      TextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      id = R.id.videoNameTv;
      TextView videoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTv == null) {
        break missingId;
      }

      id = R.id.videoPreviewFl;
      FrameLayout videoPreviewFl = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewFl == null) {
        break missingId;
      }

      id = R.id.videoThumbnailIv;
      ImageView videoThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailIv == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityVideoUploadBinding((ConstraintLayout) rootView, includeTitleBarLayout,
          selectVideoIv, uploadBtn, videoNameTv, videoPreviewFl, videoThumbnailIv);
    }
    // Turns the id of the failed lookup into its full name, a string of the form
    // package:id/uploadBtn, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
