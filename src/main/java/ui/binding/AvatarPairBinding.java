package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.presentation.common.view.AvatarView;

/**
 * The root is itself an avatar view. avatar2 is a second avatar held alongside it.
 */
public final class AvatarPairBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final AvatarView rootView;

  /** The child view of this binding. */
  @NonNull public final AvatarView avatar2;

  public AvatarPairBinding(@NonNull AvatarView rootView, @NonNull AvatarView avatar2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
