/*
 * Holds typed references to the search screen's views, taken from an already inflated layout. bind
 * finds each one by id under the root, the private constructor stores them, and getRoot returns
 * the root.
 */
package no.rensavo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;
import no.rensavo.presentation.common.view.BeatSearchView;
import no.rensavo.presentation.common.view.ProfileAvatarView;

/**
 * Binding of layout fragment_search: the search field with the profile avatar beside it, the
 * recent queries above the results.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The view with id search_view must be a BeatSearchView from
   * no.rensavo.presentation.common.view, or bind throws ClassCastException.
   */
  @NonNull public final BeatSearchView searchView;

  @NonNull public final ProfileAvatarView profileAvatar;

  @NonNull public final LinearProgressIndicator progressIndicator;

  @NonNull public final RecyclerView searchQueryRecycler;

  @NonNull public final RecyclerView resultsRecycler;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeatSearchView searchView, @NonNull ProfileAvatarView profileAvatar,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull RecyclerView searchQueryRecycler,
      @NonNull RecyclerView resultsRecycler) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.profileAvatar = profileAvatar;
    this.progressIndicator = progressIndicator;
    this.searchQueryRecycler = searchQueryRecycler;
    this.resultsRecycler = resultsRecycler;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root. Each findViewById result is cast to its
    // constructor parameter type at this call, so an id that names a view of another class throws
    // ClassCastException here.
    return new FragmentSearchBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.search_view), rootView.findViewById(R.id.profile_avatar),
        rootView.findViewById(R.id.progress_indicator),
        rootView.findViewById(R.id.search_query_recycler),
        rootView.findViewById(R.id.results_recycler));
  }
}
