/*
 * Holds typed references to the sectioned my-books screen, taken from an already inflated layout.
 * bind finds each view by id under the root, the private constructor stores them, and getRoot
 * gives the root back to the caller.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ProfileAvatarView;

/**
 * Binding of layout fragment_my_books_sectioned: settings button or profile avatar on top, the
 * sections in one list below. Progress and credits are absent from some layout variants.
 */
public final class FragmentMyBooksSectionedBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton btSettings;

  @NonNull public final ProfileAvatarView profileAvatar;

  @NonNull public final RecyclerView recycler;

  /**
   * Null when the inflated variant lacks this view, since findViewById returns null for a missing
   * id; the same holds for credits.
   */
  @Nullable public final ContentLoadingProgressBar progressIndicator;

  @Nullable public final TextView credits;

  private FragmentMyBooksSectionedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btSettings, @NonNull ProfileAvatarView profileAvatar,
      @NonNull RecyclerView recycler, @Nullable ContentLoadingProgressBar progressIndicator,
      @Nullable TextView credits) {
    this.rootView = rootView;
    this.btSettings = btSettings;
    this.profileAvatar = profileAvatar;
    this.recycler = recycler;
    this.progressIndicator = progressIndicator;
    this.credits = credits;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBooksSectionedBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException unless the root is a ConstraintLayout. The lookups
    // then run in constructor parameter order, and each result is cast to its parameter type here.
    return new FragmentMyBooksSectionedBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bt_settings), rootView.findViewById(R.id.profile_avatar),
        rootView.findViewById(R.id.recycler), rootView.findViewById(R.id.progress_indicator),
        rootView.findViewById(R.id.credits));
  }
}
