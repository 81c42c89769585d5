/*
 * Connects the views and click handlers that SalonManagementMainboardFragment declares with
 * @BindView and @OnClick, and removes them again on unbind. The constructor looks up each id in
 * the source view, failing if a view is missing or of the wrong type, and stores it in the
 * fragment's field. For the three clickable views it also keeps the view here, so the listener can
 * be removed later. unbind works only once; a second call throws.
 */
package com.elnenor.pro.fragments.SalonManagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SalonManagementMainboardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind detects a repeat call.
   */
  private SalonManagementMainboardFragment target;

  /**
   * Clickable views kept separately so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewIvEditSalonProfile;
  private View viewLlEditSalonImage;
  private View viewIvEditSalonAvatar;

  @UiThread
  public SalonManagementMainboardFragment_ViewBinding(final SalonManagementMainboardFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivEditSalonProfile, "field 'ivEditSalonProfile' and method 'onImageViewEditSalonProfileClick'");
    target.ivEditSalonProfile = Utils.castView(view, R.id.ivEditSalonProfile, "field 'ivEditSalonProfile'", ImageView.class);
    viewIvEditSalonProfile = view;
    // ButterKnife's debouncing wrapper sends the tap on to the fragment's toggle handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewEditSalonProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEditSalonImage, "field 'llEditSalonImage' and method 'onEditSalonCoverClick'");
    target.llEditSalonImage = Utils.castView(view, R.id.llEditSalonImage, "field 'llEditSalonImage'", LinearLayout.class);
    viewLlEditSalonImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSalonCoverClick();
      }
    });
    // The overlay is bound as a plain View with no click handler; the fragment only changes its
    // visibility.
    target.viewDisableTabLayout = Utils.findRequiredView(source, R.id.viewDisableTabLayout, "field 'viewDisableTabLayout'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_Avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", CustomFontTextView.class);
    target.tvSalonId = Utils.findRequiredViewAsType(source, R.id.tvSalonId, "field 'tvSalonId'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ivEditSalonAvatar, "field 'ivEditSalonAvatar' and method 'onEditSalonAvatarImageClick'");
    target.ivEditSalonAvatar = Utils.castView(view, R.id.ivEditSalonAvatar, "field 'ivEditSalonAvatar'", CircleImageView.class);
    viewIvEditSalonAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSalonAvatarImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonManagementMainboardFragment target = this.target;
    // Calling unbind a second time fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views after unbind.
    target.ivEditSalonProfile = null;
    target.llEditSalonImage = null;
    target.viewDisableTabLayout = null;
    target.imgAvatar = null;
    target.tvUsername = null;
    target.tvSalonId = null;
    target.ivEditSalonAvatar = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    viewIvEditSalonProfile.setOnClickListener(null);
    viewIvEditSalonProfile = null;
    viewLlEditSalonImage.setOnClickListener(null);
    viewLlEditSalonImage = null;
    viewIvEditSalonAvatar.setOnClickListener(null);
    viewIvEditSalonAvatar = null;
  }
}
