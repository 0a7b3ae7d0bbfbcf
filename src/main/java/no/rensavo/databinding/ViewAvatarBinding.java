package no.rensavo.databinding;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout view_avatar, inflated into an AvatarView: the avatar image and the border shown
 * while the view is activated. AvatarBindingInflater looks the views up.
 */
public final class ViewAvatarBinding implements ViewBinding {
  /** The root view of this binding, the AvatarView itself. */
  @NonNull private final ViewGroup rootView;

  @NonNull public final ImageView ivAvatar;

  @NonNull public final ImageView ivBorderActive;

  public ViewAvatarBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBorderActive) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBorderActive = ivBorderActive;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
