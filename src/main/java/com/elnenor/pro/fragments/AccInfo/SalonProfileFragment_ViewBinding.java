/*
 * Attaches SalonProfileFragment's view fields and click handlers to the inflated layout, and
 * detaches them in unbind. Each plain field is looked up by id and cast to its declared type. Each
 * clickable view is also stored in a private field of this class and given a
 * DebouncingOnClickListener that calls a method on the fragment. btnJoinNow and btnCancelRequest
 * get only a handler and no fragment field. unbind may run only once: it nulls every fragment
 * field, then removes every listener through the stored views.
 */
package com.elnenor.pro.fragments.AccInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

public class SalonProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. The null check in unbind uses it to detect a
   * second call.
   */
  private SalonProfileFragment target;

  /**
   * These nine views are kept only so unbind can remove their listeners after the fragment's own
   * fields are nulled. For btnJoinNow and btnCancelRequest they are the only references held at
   * all.
   */
  private View deleteSalonAccountClickView;
  private View leaveSalonClickView;
  private View facebookSocialView;
  private View pinterestSocialView;
  private View instagramSocialView;
  private View saveChangeProfileView;
  private View cancelChangeProfileView;
  private View joinNowView;
  private View cancelRequestView;

  @UiThread
  public SalonProfileFragment_ViewBinding(final SalonProfileFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup and reassigned before every block below.
    View view;
    // findRequiredView throws IllegalStateException when the id is not in source. The quoted text
    // is used only to name the failing binding in that message.
    target.vSalonInfo = Utils.findRequiredView(source, R.id.vSalonInfo, "field 'vSalonInfo'");
    target.vSalonJoin = Utils.findRequiredView(source, R.id.vSalonJoin, "field 'vSalonJoin'");
    target.llJoinContainer = Utils.findRequiredViewAsType(source, R.id.llJoinContainer, "field 'llJoinContainer'", LinearLayout.class);
    target.llCancelRequestContainer = Utils.findRequiredViewAsType(source, R.id.llCancelRequestContainer, "field 'llCancelRequestContainer'", LinearLayout.class);
    target.tvSalonName = Utils.findRequiredViewAsType(source, R.id.tvSalonName, "field 'tvSalonName'", CustomFontTextView.class);
    target.tvSalonCity = Utils.findRequiredViewAsType(source, R.id.tvSalonCity, "field 'tvSalonCity'", CustomFontTextView.class);
    target.tvSalonPhone = Utils.findRequiredViewAsType(source, R.id.tvSalonPhone, "field 'tvSalonPhone'", CustomFontTextView.class);
    // Here the field names and ids differ: tvSalonAdd is bound to tvSalonAddress1 and tvSalonAdd2
    // to tvSalonAddress2. Renaming either side needs the other checked.
    target.tvSalonAdd = Utils.findRequiredViewAsType(source, R.id.tvSalonAddress1, "field 'tvSalonAdd'", CustomFontTextView.class);
    target.tvSalonAdd2 = Utils.findRequiredViewAsType(source, R.id.tvSalonAddress2, "field 'tvSalonAdd2'", CustomFontTextView.class);
    target.edtSalonName = Utils.findRequiredViewAsType(source, R.id.edtSalonName, "field 'edtSalonName'", CustomFontEditText.class);
    target.edtSalonPhone = Utils.findRequiredViewAsType(source, R.id.edtSalonPhone, "field 'edtSalonPhone'", CustomFontEditText.class);
    target.edtSalonAddress1 = Utils.findRequiredViewAsType(source, R.id.edtSalonAddress1, "field 'edtSalonAddress1'", CustomFontEditText.class);
    target.edtSalonAddress2 = Utils.findRequiredViewAsType(source, R.id.edtSalonAddress2, "field 'edtSalonAddress2'", CustomFontEditText.class);
    target.edtSalonCity = Utils.findRequiredViewAsType(source, R.id.edtSalonCity, "field 'edtSalonCity'", CustomFontEditText.class);
    target.edtSalonZipCode = Utils.findRequiredViewAsType(source, R.id.edtSalonZipCode, "field 'edtSalonZipCode'", CustomFontEditText.class);
    target.edtSalonAbout = Utils.findRequiredViewAsType(source, R.id.edtSalonAbout, "field 'edtSalonAbout'", CustomFontEditText.class);
    target.edtSalonState = Utils.findRequiredViewAsType(source, R.id.edtSalonState, "field 'edtSalonState'", CustomFontEditText.class);
    target.spnSalonYearExp = Utils.findRequiredViewAsType(source, R.id.spnSalonYearExp, "field 'spnSalonYearExp'", Spinner.class);
    // dotView is bound to the id llDot, not to an id of its own name.
    target.dotView = Utils.findRequiredViewAsType(source, R.id.llDot, "field 'dotView'", LinearLayout.class);
    target.imvDot1 = Utils.findRequiredViewAsType(source, R.id.imvDot1, "field 'imvDot1'", ImageView.class);
    target.imvDot2 = Utils.findRequiredViewAsType(source, R.id.imvDot2, "field 'imvDot2'", ImageView.class);
    target.imvDot3 = Utils.findRequiredViewAsType(source, R.id.imvDot3, "field 'imvDot3'", ImageView.class);
    target.imvDot4 = Utils.findRequiredViewAsType(source, R.id.imvDot4, "field 'imvDot4'", ImageView.class);
    // When a view is both a field and a click target, the description names both, so a missing id
    // reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tvDeleteSalonAccount, "field 'tvDeleteSalonAccount' and method 'onClickDeleteSalonAccount'");
    // castView checks the view against CustomFontTextView and fails with the quoted text if the
    // layout uses another class.
    target.tvDeleteSalonAccount = Utils.castView(view, R.id.tvDeleteSalonAccount, "field 'tvDeleteSalonAccount'", CustomFontTextView.class);
    deleteSalonAccountClickView = view;
    // After one click, further clicks on any DebouncingOnClickListener are dropped until the main
    // thread re-enables them. A quick double tap therefore calls onClickDeleteSalonAccount only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteSalonAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeaveSalon, "field 'tvLeaveSalon' and method 'onClickLeaveSalon'");
    target.tvLeaveSalon = Utils.castView(view, R.id.tvLeaveSalon, "field 'tvLeaveSalon'", CustomFontTextView.class);
    leaveSalonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeaveSalon();
      }
    });
    // Both social-media containers are bound whether or not they are shown. Nothing here sets
    // which one is visible.
    target.llSocialMediaEditState = Utils.findRequiredViewAsType(source, R.id.llSocialMediaEditState, "field 'llSocialMediaEditState'", LinearLayout.class);
    target.llSocialMediaNonEditState = Utils.findRequiredViewAsType(source, R.id.llSocialMediaNonEditState, "field 'llSocialMediaNonEditState'", LinearLayout.class);
    target.edtWebsite = Utils.findRequiredViewAsType(source, R.id.edtWebsite, "field 'edtWebsite'", CustomFontEditText.class);
    target.etFacebook = Utils.findRequiredViewAsType(source, R.id.etFacebook, "field 'etFacebook'", CustomFontEditText.class);
    target.etPinterest = Utils.findRequiredViewAsType(source, R.id.etPinterest, "field 'etPinterest'", CustomFontEditText.class);
    target.etInstagram = Utils.findRequiredViewAsType(source, R.id.etInstagram, "field 'etInstagram'", CustomFontEditText.class);
    // ivFacebook, ivPinterest and ivInstagram each follow the same steps: bind the typed field,
    // store the view, then attach a debounced handler.
    view = Utils.findRequiredView(source, R.id.ivFacebook, "field 'ivFacebook' and method 'onFacebookSocialClick'");
    target.ivFacebook = Utils.castView(view, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
    facebookSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookSocialClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPinterest, "field 'ivPinterest' and method 'onPinterestSocialClick'");
    target.ivPinterest = Utils.castView(view, R.id.ivPinterest, "field 'ivPinterest'", ImageView.class);
    pinterestSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinterestSocialClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInstagram, "field 'ivInstagram' and method 'onInstagramSocialClick'");
    target.ivInstagram = Utils.castView(view, R.id.ivInstagram, "field 'ivInstagram'", ImageView.class);
    instagramSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramSocialClick();
      }
    });
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.llAddressContainer, "field 'llAddressContainer'", LinearLayout.class);
    // The save and cancel views are wired to onSaveChangeProfileClick and
    // onCancelChangeProfileClick in the same way as the social icons.
    view = Utils.findRequiredView(source, R.id.tvSaveChangeSalonProfile, "field 'tvSaveChangeSalonProfile' and method 'onSaveChangeProfileClick'");
    target.tvSaveChangeSalonProfile = Utils.castView(view, R.id.tvSaveChangeSalonProfile, "field 'tvSaveChangeSalonProfile'", CustomFontTextView.class);
    saveChangeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveChangeProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelChangeSalonProfile, "field 'tvCancelChangeSalonProfile' and method 'onCancelChangeProfileClick'");
    target.tvCancelChangeSalonProfile = Utils.castView(view, R.id.tvCancelChangeSalonProfile, "field 'tvCancelChangeSalonProfile'", CustomFontTextView.class);
    cancelChangeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelChangeProfileClick();
      }
    });
    target.etSalonJoinId = Utils.findRequiredViewAsType(source, R.id.etSalonJoinId, "field 'etSalonJoinId'", CustomFontEditText.class);
    // photoView is bound to photolib_horizontal_recycler_view, the only RecyclerView in this
    // binding.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photolib_horizontal_recycler_view, "field 'photoView'", RecyclerView.class);
    // With no fragment field, the description names only the method, and the view is kept solely
    // in joinNowView.
    view = Utils.findRequiredView(source, R.id.btnJoinNow, "method 'onClickJoinNow'");
    joinNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelRequest, "method 'onClickCancelRequest'");
    cancelRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonProfileFragment target = this.target;
    // A second call throws, because this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields means it no longer references views of a layout that is being
    // torn down.
    target.vSalonInfo = null;
    target.vSalonJoin = null;
    target.llJoinContainer = null;
    target.llCancelRequestContainer = null;
    target.tvSalonName = null;
    target.tvSalonCity = null;
    target.tvSalonPhone = null;
    target.tvSalonAdd = null;
    target.tvSalonAdd2 = null;
    target.edtSalonName = null;
    target.edtSalonPhone = null;
    target.edtSalonAddress1 = null;
    target.edtSalonAddress2 = null;
    target.edtSalonCity = null;
    target.edtSalonZipCode = null;
    target.edtSalonAbout = null;
    target.edtSalonState = null;
    target.spnSalonYearExp = null;
    target.dotView = null;
    target.imvDot1 = null;
    target.imvDot2 = null;
    target.imvDot3 = null;
    target.imvDot4 = null;
    target.tvDeleteSalonAccount = null;
    target.tvLeaveSalon = null;
    target.llSocialMediaEditState = null;
    target.llSocialMediaNonEditState = null;
    target.edtWebsite = null;
    target.etFacebook = null;
    target.etPinterest = null;
    target.etInstagram = null;
    target.ivFacebook = null;
    target.ivPinterest = null;
    target.ivInstagram = null;
    target.llAddressContainer = null;
    target.tvSaveChangeSalonProfile = null;
    target.tvCancelChangeSalonProfile = null;
    target.etSalonJoinId = null;
    target.photoView = null;

    // Listeners are removed through this class's stored views, since the fragment fields were
    // nulled just above. Each stored reference is dropped right after its listener is removed.
    deleteSalonAccountClickView.setOnClickListener(null);
    deleteSalonAccountClickView = null;
    leaveSalonClickView.setOnClickListener(null);
    leaveSalonClickView = null;
    facebookSocialView.setOnClickListener(null);
    facebookSocialView = null;
    pinterestSocialView.setOnClickListener(null);
    pinterestSocialView = null;
    instagramSocialView.setOnClickListener(null);
    instagramSocialView = null;
    saveChangeProfileView.setOnClickListener(null);
    saveChangeProfileView = null;
    cancelChangeProfileView.setOnClickListener(null);
    cancelChangeProfileView = null;
    // These two buttons have no fragment field, so only this removal detaches their listeners,
    // which still capture the fragment.
    joinNowView.setOnClickListener(null);
    joinNowView = null;
    cancelRequestView.setOnClickListener(null);
    cancelRequestView = null;
  }
}
