package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.presentation.common.view.AvatarView;

/**
 * Binding of layout listitem_profile_preview, one avatar of the avatar carousel. The root is itself
 * the avatar view, held again as secondAvatar.
 */
public final class ListitemProfilePreviewBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final AvatarView rootView;

  @NonNull public final AvatarView secondAvatar;

  public ListitemProfilePreviewBinding(@NonNull AvatarView rootView, @NonNull AvatarView secondAvatar) {
    this.rootView = rootView;
    this.secondAvatar = secondAvatar;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
