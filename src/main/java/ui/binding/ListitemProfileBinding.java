package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import no.rensavo.presentation.common.view.ProfileAvatarView;

/**
 * Binding of layout listitem_profile: a profile's avatar with its name and role, in the settings
 * profile list. The adapter looks the views up itself.
 */
public final class ListitemProfileBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ProfileAvatarView avatar;

  @NonNull public final MaterialTextView profileRole;

  @NonNull public final MaterialTextView profileName;

  public ListitemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ProfileAvatarView avatar,
      @NonNull MaterialTextView profileRole, @NonNull MaterialTextView profileName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.profileRole = profileRole;
    this.profileName = profileName;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
