/*
 * Holds typed references to the views of the activity_edit_shop_manager layout, so callers can
 * reach them without their own lookups. A caller either calls inflate, which inflates the layout
 * and hands its root to bind, or calls bind directly on a root that was inflated elsewhere. bind
 * finds every listed child by id under that root. It stops at the first one it cannot find and
 * throws with that id's resource name; otherwise it builds the binding through the private
 * constructor. The fields are final, so a binding always points at the views of the one root it
 * was built from.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.MyEditText;
import com.talvatia.pay.saas.views.SelectMoreTimesView;
import com.talvatia.pay.saas.views.TitleBarView;
import com.talvatia.pay.saas.views.UploadPicView;

/**
 * Every view field is public, final and marked non-null. Instances come only from bind, which
 * passes no null argument, so callers can use the fields without checks. Binding a fresh view tree
 * needs a new instance.
 */
public final class ActivityEditShopManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countryRow;

  @NonNull
  public final TextView countryTitleTv;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final TextView eatInTimeTv;

  @NonNull
  public final SelectMoreTimesView eatIntSelectTmView;

  /**
   * Typed as the app's TitleBarView; bind only accepts a layout whose view under this id is that
   * class or a subclass.
   */
  @NonNull
  public final TitleBarView includeTitleBarLayout;

  @NonNull
  public final LinearLayout latlonRow;

  @NonNull
  public final TextView latlonTitleTv;

  @NonNull
  public final TextView latlonTv;

  @NonNull
  public final TextView openTimeTv;

  /**
   * The binding only holds the list view; any adapter or layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView rvEatInTimes;

  @NonNull
  public final CheckBox sellChannelCasiherRb;

  @NonNull
  public final CheckBox sellChannelXCXTangRb;

  @NonNull
  public final CheckBox sellChannelXCXWaiMaiRb;

  @NonNull
  public final TextView sellFormatTv;

  @NonNull
  public final LinearLayout sellFotmatRb;

  @NonNull
  public final TextView shopAuthDisableTv;

  @NonNull
  public final EditText shopContractEt;

  @NonNull
  public final TextView shopContractTitleTv;

  @NonNull
  public final TextView shopLogoHintTv;

  @NonNull
  public final TextView shopLogoTv;

  /**
   * Declared as a plain TextView, so only TextView methods are available through this field even
   * though its name ends like the EditText fields.
   */
  @NonNull
  public final TextView shopModelEt;

  @NonNull
  public final LinearLayout shopModelRow;

  @NonNull
  public final TextView shopModelTitleTv;

  /**
   * Typed as the app's MyEditText; bind requires the view with id shopNameRt to be that class or a
   * subclass.
   */
  @NonNull
  public final MyEditText shopNameRt;

  @NonNull
  public final TextView shopNameTitleTv;

  @NonNull
  public final EditText shopPhoneEt;

  @NonNull
  public final TextView shopPhoneTitleTv;

  @NonNull
  public final TextView shopSiteShowTv;

  @NonNull
  public final TextView shopSiteTitleTv;

  @NonNull
  public final TextView shopSiteTv;

  @NonNull
  public final Switch shopStateSw;

  @NonNull
  public final TextView shopStateTv;

  @NonNull
  public final TextView sumbitTv;

  /**
   * Same view class as eatIntSelectTmView; the two are separate instances found under different
   * ids.
   */
  @NonNull
  public final SelectMoreTimesView takeOutSelectTmView;

  @NonNull
  public final LinearLayout timeZoneRow;

  @NonNull
  public final TextView timeZoneTitleTv;

  @NonNull
  public final TextView timeZoneTv;

  @NonNull
  public final LinearLayout timsLl;

  @NonNull
  public final UploadPicView uploadPicV;

  /**
   * Only reached from bind after every lookup has succeeded, so each argument is non-null;
   * parameters follow the same order as the lookups and the fields.
   */
  private ActivityEditShopManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countryRow, @NonNull TextView countryTitleTv,
      @NonNull TextView countryTv, @NonNull TextView eatInTimeTv,
      @NonNull SelectMoreTimesView eatIntSelectTmView, @NonNull TitleBarView includeTitleBarLayout,
      @NonNull LinearLayout latlonRow, @NonNull TextView latlonTitleTv, @NonNull TextView latlonTv,
      @NonNull TextView openTimeTv, @NonNull RecyclerView rvEatInTimes,
      @NonNull CheckBox sellChannelCasiherRb, @NonNull CheckBox sellChannelXCXTangRb,
      @NonNull CheckBox sellChannelXCXWaiMaiRb, @NonNull TextView sellFormatTv,
      @NonNull LinearLayout sellFotmatRb, @NonNull TextView shopAuthDisableTv,
      @NonNull EditText shopContractEt, @NonNull TextView shopContractTitleTv,
      @NonNull TextView shopLogoHintTv, @NonNull TextView shopLogoTv, @NonNull TextView shopModelEt,
      @NonNull LinearLayout shopModelRow, @NonNull TextView shopModelTitleTv,
      @NonNull MyEditText shopNameRt, @NonNull TextView shopNameTitleTv,
      @NonNull EditText shopPhoneEt, @NonNull TextView shopPhoneTitleTv,
      @NonNull TextView shopSiteShowTv, @NonNull TextView shopSiteTitleTv,
      @NonNull TextView shopSiteTv, @NonNull Switch shopStateSw, @NonNull TextView shopStateTv,
      @NonNull TextView sumbitTv, @NonNull SelectMoreTimesView takeOutSelectTmView,
      @NonNull LinearLayout timeZoneRow, @NonNull TextView timeZoneTitleTv,
      @NonNull TextView timeZoneTv, @NonNull LinearLayout timsLl,
      @NonNull UploadPicView uploadPicV) {
    this.rootView = rootView;
    this.countryRow = countryRow;
    this.countryTitleTv = countryTitleTv;
    this.countryTv = countryTv;
    this.eatInTimeTv = eatInTimeTv;
    this.eatIntSelectTmView = eatIntSelectTmView;
    this.includeTitleBarLayout = includeTitleBarLayout;
    this.latlonRow = latlonRow;
    this.latlonTitleTv = latlonTitleTv;
    this.latlonTv = latlonTv;
    this.openTimeTv = openTimeTv;
    this.rvEatInTimes = rvEatInTimes;
    this.sellChannelCasiherRb = sellChannelCasiherRb;
    this.sellChannelXCXTangRb = sellChannelXCXTangRb;
    this.sellChannelXCXWaiMaiRb = sellChannelXCXWaiMaiRb;
    this.sellFormatTv = sellFormatTv;
    this.sellFotmatRb = sellFotmatRb;
    this.shopAuthDisableTv = shopAuthDisableTv;
    this.shopContractEt = shopContractEt;
    this.shopContractTitleTv = shopContractTitleTv;
    this.shopLogoHintTv = shopLogoHintTv;
    this.shopLogoTv = shopLogoTv;
    this.shopModelEt = shopModelEt;
    this.shopModelRow = shopModelRow;
    this.shopModelTitleTv = shopModelTitleTv;
    this.shopNameRt = shopNameRt;
    this.shopNameTitleTv = shopNameTitleTv;
    this.shopPhoneEt = shopPhoneEt;
    this.shopPhoneTitleTv = shopPhoneTitleTv;
    this.shopSiteShowTv = shopSiteShowTv;
    this.shopSiteTitleTv = shopSiteTitleTv;
    this.shopSiteTv = shopSiteTv;
    this.shopStateSw = shopStateSw;
    this.shopStateTv = shopStateTv;
    this.sumbitTv = sumbitTv;
    this.takeOutSelectTmView = takeOutSelectTmView;
    this.timeZoneRow = timeZoneRow;
    this.timeZoneTitleTv = timeZoneTitleTv;
    this.timeZoneTv = timeZoneTv;
    this.timsLl = timsLl;
    this.uploadPicV = uploadPicV;
  }

  /**
   * Returns the same root instance on every call: the view bind was given, cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditShopManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditShopManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater would return the
    // parent instead of the layout root, and bind needs the root itself. Passing the parent still
    // lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_edit_shop_manager, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; with a null parent only false is usable.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child id is missing, bind throws here, after the root may already have been
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains all listed ids, not only one from inflate. The root must
   * itself be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityEditShopManagerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Labelled block: each break leaves id set to the lookup that failed. The only normal exit is
    // the return at its end, so leaving the block by break always means a view was missing.
    missingId: {
      id = R.id.countryRow;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id. Its result is cast to the declared local type, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      LinearLayout countryRow = ViewBindings.findChildViewById(rootView, id);
      if (countryRow == null) {
        break missingId;
      }

      id = R.id.countryTitleTv;
      TextView countryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTitleTv == null) {
        break missingId;
      }

      id = R.id.countryTv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.eatInTimeTv;
      TextView eatInTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (eatInTimeTv == null) {
        break missingId;
      }

      id = R.id.eatIntSelectTmView;
      SelectMoreTimesView eatIntSelectTmView = ViewBindings.findChildViewById(rootView, id);
      if (eatIntSelectTmView == null) {
        break missingId;
      }

      // The layout id here uses underscores while the field uses camel case, so searching the
      // layout for the field name will not find this view.
      id = R.id.include_title_bar_layout;
      TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.latlonRow;
      LinearLayout latlonRow = ViewBindings.findChildViewById(rootView, id);
      if (latlonRow == null) {
        break missingId;
      }

      id = R.id.latlonTitleTv;
      TextView latlonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (latlonTitleTv == null) {
        break missingId;
      }

      id = R.id.latlonTv;
      TextView latlonTv = ViewBindings.findChildViewById(rootView, id);
      if (latlonTv == null) {
        break missingId;
      }

      id = R.id.openTimeTv;
      TextView openTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (openTimeTv == null) {
        break missingId;
      }

      // Same underscore-to-camel-case mapping as the title bar lookup: the id rv_eat_in_times
      // fills the field rvEatInTimes.
      id = R.id.rv_eat_in_times;
      RecyclerView rvEatInTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvEatInTimes == null) {
        break missingId;
      }

      id = R.id.sellChannelCasiherRb;
      CheckBox sellChannelCasiherRb = ViewBindings.findChildViewById(rootView, id);
      if (sellChannelCasiherRb == null) {
        break missingId;
      }

      id = R.id.sellChannelXCXTangRb;
      CheckBox sellChannelXCXTangRb = ViewBindings.findChildViewById(rootView, id);
      if (sellChannelXCXTangRb == null) {
        break missingId;
      }

      id = R.id.sellChannelXCXWaiMaiRb;
      CheckBox sellChannelXCXWaiMaiRb = ViewBindings.findChildViewById(rootView, id);
      if (sellChannelXCXWaiMaiRb == null) {
        break missingId;
      }

      id = R.id.sellFormatTv;
      TextView sellFormatTv = ViewBindings.findChildViewById(rootView, id);
      if (sellFormatTv == null) {
        break missingId;
      }

      // Looked up as a LinearLayout; the layout element with this id must be a LinearLayout or a
      // subclass of it.
      id = R.id.sellFotmatRb;
      LinearLayout sellFotmatRb = ViewBindings.findChildViewById(rootView, id);
      if (sellFotmatRb == null) {
        break missingId;
      }

      id = R.id.shopAuthDisableTv;
      TextView shopAuthDisableTv = ViewBindings.findChildViewById(rootView, id);
      if (shopAuthDisableTv == null) {
        break missingId;
      }

      id = R.id.shopContractEt;
      EditText shopContractEt = ViewBindings.findChildViewById(rootView, id);
      if (shopContractEt == null) {
        break missingId;
      }

      id = R.id.shopContractTitleTv;
      TextView shopContractTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopContractTitleTv == null) {
        break missingId;
      }

      id = R.id.shopLogoHintTv;
      TextView shopLogoHintTv = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoHintTv == null) {
        break missingId;
      }

      id = R.id.shopLogoTv;
      TextView shopLogoTv = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoTv == null) {
        break missingId;
      }

      // Bound as TextView, so an EditText in the layout under this id also passes, because
      // EditText extends TextView.
      id = R.id.shopModelEt;
      TextView shopModelEt = ViewBindings.findChildViewById(rootView, id);
      if (shopModelEt == null) {
        break missingId;
      }

      id = R.id.shopModelRow;
      LinearLayout shopModelRow = ViewBindings.findChildViewById(rootView, id);
      if (shopModelRow == null) {
        break missingId;
      }

      id = R.id.shopModelTitleTv;
      TextView shopModelTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopModelTitleTv == null) {
        break missingId;
      }

      id = R.id.shopNameRt;
      MyEditText shopNameRt = ViewBindings.findChildViewById(rootView, id);
      if (shopNameRt == null) {
        break missingId;
      }

      id = R.id.shopNameTitleTv;
      TextView shopNameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTitleTv == null) {
        break missingId;
      }

      id = R.id.shopPhoneEt;
      EditText shopPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (shopPhoneEt == null) {
        break missingId;
      }

      id = R.id.shopPhoneTitleTv;
      TextView shopPhoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopPhoneTitleTv == null) {
        break missingId;
      }

      id = R.id.shopSiteShowTv;
      TextView shopSiteShowTv = ViewBindings.findChildViewById(rootView, id);
      if (shopSiteShowTv == null) {
        break missingId;
      }

      id = R.id.shopSiteTitleTv;
      TextView shopSiteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopSiteTitleTv == null) {
        break missingId;
      }

      id = R.id.shopSiteTv;
      TextView shopSiteTv = ViewBindings.findChildViewById(rootView, id);
      if (shopSiteTv == null) {
        break missingId;
      }

      id = R.id.shopStateSw;
      Switch shopStateSw = ViewBindings.findChildViewById(rootView, id);
      if (shopStateSw == null) {
        break missingId;
      }

      id = R.id.shopStateTv;
      TextView shopStateTv = ViewBindings.findChildViewById(rootView, id);
      if (shopStateTv == null) {
        break missingId;
      }

      id = R.id.sumbitTv;
      TextView sumbitTv = ViewBindings.findChildViewById(rootView, id);
      if (sumbitTv == null) {
        break missingId;
      }

      id = R.id.takeOutSelectTmView;
      SelectMoreTimesView takeOutSelectTmView = ViewBindings.findChildViewById(rootView, id);
      if (takeOutSelectTmView == null) {
        break missingId;
      }

      id = R.id.timeZoneRow;
      LinearLayout timeZoneRow = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneRow == null) {
        break missingId;
      }

      id = R.id.timeZoneTitleTv;
      TextView timeZoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTitleTv == null) {
        break missingId;
      }

      id = R.id.timeZoneTv;
      TextView timeZoneTv = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTv == null) {
        break missingId;
      }

      id = R.id.timsLl;
      LinearLayout timsLl = ViewBindings.findChildViewById(rootView, id);
      if (timsLl == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call.
      id = R.id.uploadPicV;
      UploadPicView uploadPicV = ViewBindings.findChildViewById(rootView, id);
      if (uploadPicV == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only when every child was found, so a wrong root type
      // shows up as ClassCastException, not as the missing-view error.
      return new ActivityEditShopManagerBinding((RelativeLayout) rootView, countryRow,
          countryTitleTv, countryTv, eatInTimeTv, eatIntSelectTmView, includeTitleBarLayout,
          latlonRow, latlonTitleTv, latlonTv, openTimeTv, rvEatInTimes, sellChannelCasiherRb,
          sellChannelXCXTangRb, sellChannelXCXWaiMaiRb, sellFormatTv, sellFotmatRb,
          shopAuthDisableTv, shopContractEt, shopContractTitleTv, shopLogoHintTv, shopLogoTv,
          shopModelEt, shopModelRow, shopModelTitleTv, shopNameRt, shopNameTitleTv, shopPhoneEt,
          shopPhoneTitleTv, shopSiteShowTv, shopSiteTitleTv, shopSiteTv, shopStateSw, shopStateTv,
          sumbitTv, takeOutSelectTmView, timeZoneRow, timeZoneTitleTv, timeZoneTv, timsLl,
          uploadPicV);
    }
    // Worked example: if countryRow and countryTitleTv are found but countryTv is not, id still
    // holds R.id.countryTv. getResourceName turns it into a name of the form package:id/countryTv,
    // which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException. Only the first missing id appears in the
    // message, so after that view is added back a later one may still be missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
