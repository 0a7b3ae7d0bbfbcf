/*
 * Wraps the avatar views that a merge layout adds to an existing parent. inflate inflates
 * view_profile_avatar straight into the parent, which a merge layout requires, then bind searches
 * that parent for the avatar, active border, edit overlay and username views. The parent becomes
 * the root, so getRoot returns a container that may hold other children too.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout view_profile_avatar, a merge layout: its views are added to the parent, which
 * is the root of this binding.
 */
public final class ViewProfileAvatarBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;

  @NonNull public final ImageView ivAvatar;

  @NonNull public final TextView tvProfileUsername;

  @NonNull public final ImageView ivProfileEditOverlay;

  @NonNull public final ImageView ivBorderActive;

  /**
   * Parameter order (avatar, border, overlay, username) differs from field order; bind passes its
   * lookups in this parameter order.
   */
  public ViewProfileAvatarBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBorderActive, @NonNull ImageView ivProfileEditOverlay,
      @NonNull TextView tvProfileUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvProfileUsername = tvProfileUsername;
    this.ivProfileEditOverlay = ivProfileEditOverlay;
    this.ivBorderActive = ivBorderActive;
  }

  /** The root view of this binding: the parent the layout was merged into. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileAvatarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Checked by hand because the parent is required: the merged views have no root of their own.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_profile_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProfileAvatarBinding bind(@NonNull ViewGroup rootView) {
    return new ViewProfileAvatarBinding(rootView, rootView.findViewById(R.id.iv_avatar),
        rootView.findViewById(R.id.iv_border_active),
        rootView.findViewById(R.id.iv_profile_edit_overlay),
        rootView.findViewById(R.id.tv_profile_username));
  }
}
