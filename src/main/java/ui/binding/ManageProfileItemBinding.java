/*
 * Wraps one manage_profile_item tile and exposes its avatar, name and status views; inflate
 * creates the tile with layout params for the given parent and passes it to bind, which resolves
 * the children and builds the immutable binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import no.rensavo.presentation.common.view.ProfileAvatarView;

import no.rensavo.R;

/**
 * Binding of layout manage_profile_item: a profile's avatar over its name and status, in the profile selector grid.
 */
public final class ManageProfileItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ProfileAvatarView avatar;

  @NonNull public final TextView name;

  @NonNull public final TextView status;

  private ManageProfileItemBinding(@NonNull LinearLayout rootView, @NonNull ProfileAvatarView avatar, @NonNull TextView name, @NonNull TextView status) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.status = status;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ManageProfileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageProfileItemBinding bind(@NonNull View rootView) {
    // Field names differ from the layout ids: name comes from tv_profile_name and status from
    // tv_profile_status. Lookups are unchecked, so an absent id leaves null.
    return new ManageProfileItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.avatar),
        rootView.findViewById(R.id.tv_profile_name),
        rootView.findViewById(R.id.tv_profile_status));
  }
}
