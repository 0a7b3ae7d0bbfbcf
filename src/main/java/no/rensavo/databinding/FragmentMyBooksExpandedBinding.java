/*
 * Holds typed references to the views of the expanded my-books screen, built from an already
 * inflated layout. bind searches the root for each id with findViewById and passes the results to
 * the private constructor in parameter order. getRoot returns the root for the caller to display.
 * Because the fields fix the view types, a screen reads them directly instead of repeating lookups
 * and casts.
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

import com.google.android.material.tabs.TabLayout;

import no.rensavo.R;
import no.rensavo.presentation.common.view.PlaceholderView;
import no.rensavo.presentation.common.view.ProfileAvatarView;

/**
 * Binding of layout fragment_my_books_expanded: settings button or profile avatar, the recent
 * releases row, the type and filter tabs, and the release list with its placeholder. Placeholder,
 * credits and progress are absent from some layout variants.
 */
public final class FragmentMyBooksExpandedBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton btSettings;

  @NonNull public final ProfileAvatarView profileAvatar;

  @NonNull public final RecyclerView rvRecentReleases;

  @NonNull public final TabLayout myBooksTypeTabLayout;

  @NonNull public final TextView tvReleasesHeader;

  @NonNull public final TabLayout myBooksFilterTabLayout;

  @NonNull public final RecyclerView rvReleases;

  /**
   * findViewById returns null when the inflated variant has no view with this id, so this field,
   * tvCredits and dataProgress must be checked before use.
   */
  @Nullable public final PlaceholderView placeholder;

  @Nullable public final TextView tvCredits;

  @Nullable public final ContentLoadingProgressBar dataProgress;

  private FragmentMyBooksExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btSettings, @NonNull ProfileAvatarView profileAvatar,
      @NonNull RecyclerView rvRecentReleases, @NonNull TabLayout myBooksTypeTabLayout,
      @NonNull TextView tvReleasesHeader, @NonNull TabLayout myBooksFilterTabLayout,
      @NonNull RecyclerView rvReleases, @Nullable PlaceholderView placeholder,
      @Nullable TextView tvCredits, @Nullable ContentLoadingProgressBar dataProgress) {
    this.rootView = rootView;
    this.btSettings = btSettings;
    this.profileAvatar = profileAvatar;
    this.rvRecentReleases = rvRecentReleases;
    this.myBooksTypeTabLayout = myBooksTypeTabLayout;
    this.tvReleasesHeader = tvReleasesHeader;
    this.myBooksFilterTabLayout = myBooksFilterTabLayout;
    this.rvReleases = rvReleases;
    this.placeholder = placeholder;
    this.tvCredits = tvCredits;
    this.dataProgress = dataProgress;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBooksExpandedBinding bind(@NonNull View rootView) {
    // Casting the root throws ClassCastException unless the layout's root is a ConstraintLayout.
    // Each findViewById result is cast to its constructor parameter type at this call, so an id
    // that names a view of another class fails here rather than later.
    return new FragmentMyBooksExpandedBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bt_settings), rootView.findViewById(R.id.profile_avatar),
        rootView.findViewById(R.id.rv_recent_releases),
        rootView.findViewById(R.id.my_books_type_tab_layout),
        rootView.findViewById(R.id.tv_releases_header),
        rootView.findViewById(R.id.my_books_filter_tab_layout),
        rootView.findViewById(R.id.rv_releases), rootView.findViewById(R.id.placeholder),
        rootView.findViewById(R.id.tv_credits), rootView.findViewById(R.id.data_progress));
  }
}
