/*
 * Binds the editable release collection screen. bind finds each child of the inflated root by id,
 * wraps the edit_toggle view in a nested ToggleBinding, and the private constructor stores the
 * results. The constructor also copies the toggle's checkbox into its own field, so callers reach
 * it without going through the nested binding.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import no.rensavo.R;
import no.rensavo.presentation.common.view.PlaceholderView;
import no.rensavo.presentation.common.view.ProfileAvatarView;
import no.rensavo.presentation.common.view.ReleaseFilterView;
import ui.binding.ToggleBinding;

/**
 * Binding of layout fragment_editable_release_collection: the app bar with title, avatar and edit
 * toggle, the type filter, the release list and its empty placeholder.
 */
public final class FragmentEditableReleaseCollectionBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final AppBarLayout appbar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextView title;

  @NonNull public final ProfileAvatarView profileAvatar;

  /**
   * Nested binding for the edit_toggle view; its checkbox field is also exposed as checkboxEdit.
   */
  @NonNull public final ToggleBinding editToggle;

  /**
   * Has no constructor parameter of its own. It is read from editToggle.checkbox when the binding
   * is built, so it refers to whatever that field held at that moment.
   */
  @NonNull public final CheckBox checkboxEdit;

  @NonNull public final ReleaseFilterView filter;

  @NonNull public final RecyclerView recycler;

  @NonNull public final PlaceholderView placeholderCollection;

  @NonNull public final ContentLoadingProgressBar progress;

  private FragmentEditableReleaseCollectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialToolbar toolbar, @NonNull TextView title,
      @NonNull ProfileAvatarView profileAvatar, @NonNull ToggleBinding editToggle,
      @NonNull ReleaseFilterView filter, @NonNull RecyclerView recycler,
      @NonNull PlaceholderView placeholderCollection, @NonNull ContentLoadingProgressBar progress) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.title = title;
    this.profileAvatar = profileAvatar;
    this.editToggle = editToggle;
    // editToggle must be non-null here, or reading its checkbox throws NullPointerException.
    this.checkboxEdit = editToggle.checkbox;
    this.filter = filter;
    this.recycler = recycler;
    this.placeholderCollection = placeholderCollection;
    this.progress = progress;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditableReleaseCollectionBinding bind(@NonNull View rootView) {
    // The root must be a CoordinatorLayout or the cast throws ClassCastException. The remaining
    // arguments are taken in the constructor's order, each cast to its parameter's type.
    return new FragmentEditableReleaseCollectionBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.appbar), rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.profile_avatar),
        ToggleBinding.bind(rootView.findViewById(R.id.edit_toggle)),
        rootView.findViewById(R.id.filter), rootView.findViewById(R.id.recycler),
        rootView.findViewById(R.id.placeholder_collection), rootView.findViewById(R.id.progress));
  }
}
