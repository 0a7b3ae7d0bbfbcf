/*
 * Gives the edit profile screen typed access to its views. inflate creates the layout from its
 * resource and hands the root to bind. bind also serves roots inflated elsewhere: it finds the ten
 * child views by id and passes them, with the root, to the private constructor, which stores them
 * unchanged.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import no.rensavo.presentation.common.view.ProfileAvatarView;
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView;

import no.rensavo.R;

/**
 * Binding of layout fragment_edit_user_profile: the avatar carousel (or the profile's avatar when there are no avatars to pick), the name field and the save and delete buttons.
 */
public final class FragmentEditUserProfileBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator progress;

  @NonNull public final NestedScrollView nestedScrollAddProfile;

  @NonNull public final ProfileAvatarView profileAvatar;

  @NonNull public final CarouselRecyclerView rvAvatars;

  @NonNull public final TextInputLayout editNameLayout;

  @NonNull public final TextInputEditText editName;

  @NonNull public final TextView tvProfileNotActiveNotice;

  @NonNull public final MaterialButton btEditProfile;

  @NonNull public final MaterialButton btDeleteProfile;

  private FragmentEditUserProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LinearProgressIndicator progress, @NonNull NestedScrollView nestedScrollAddProfile, @NonNull ProfileAvatarView profileAvatar, @NonNull CarouselRecyclerView rvAvatars, @NonNull TextInputLayout editNameLayout, @NonNull TextInputEditText editName, @NonNull TextView tvProfileNotActiveNotice, @NonNull MaterialButton btEditProfile, @NonNull MaterialButton btDeleteProfile) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.nestedScrollAddProfile = nestedScrollAddProfile;
    this.profileAvatar = profileAvatar;
    this.rvAvatars = rvAvatars;
    this.editNameLayout = editNameLayout;
    this.editName = editName;
    this.tvProfileNotActiveNotice = tvProfileNotActiveNotice;
    this.btEditProfile = btEditProfile;
    this.btDeleteProfile = btDeleteProfile;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params for the root, while false keeps the inflater from
    // attaching it, so attaching happens only through the branch below.
    View root = inflater.inflate(R.layout.fragment_edit_user_profile, parent, false);
    // With attachToParent true, parent must not be null despite its annotation, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind is used whether or not the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditUserProfileBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order. findViewById searches the root's subtree for each
    // id and returns the first match or null. Its generic result is cast to the parameter type, so
    // an id on a view of another class throws ClassCastException, as does a root that is not a
    // CoordinatorLayout.
    return new FragmentEditUserProfileBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progress),
        rootView.findViewById(R.id.nested_scroll_add_profile),
        rootView.findViewById(R.id.profile_avatar),
        rootView.findViewById(R.id.rv_avatars),
        rootView.findViewById(R.id.edit_name_layout),
        rootView.findViewById(R.id.edit_name),
        rootView.findViewById(R.id.tv_profile_not_active_notice),
        rootView.findViewById(R.id.bt_edit_profile),
        rootView.findViewById(R.id.bt_delete_profile));
  }
}
