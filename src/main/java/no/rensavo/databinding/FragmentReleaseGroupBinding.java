/*
 * Holds typed references to the release-group screen. inflate creates the layout and passes its
 * root to bind, which looks each view up by id and calls the private constructor. getRoot returns
 * the root for the caller to display.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import no.rensavo.presentation.common.view.PlaceholderView;
import no.rensavo.presentation.common.view.ReleaseFilterView;

import no.rensavo.R;

/**
 * Binding of layout fragment_release_group: the group's title, description and type filter in the app bar, its releases below, or a placeholder when it has none.
 */
public final class FragmentReleaseGroupBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final AppBarLayout appbar;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Bound from tv_release_group_title, not from an id called title; description likewise comes
   * from tv_release_group_description.
   */
  @NonNull public final TextView title;

  @NonNull public final TextView description;

  @NonNull public final ReleaseFilterView releaseFilter;

  @NonNull public final RecyclerView rvReleases;

  @NonNull public final PlaceholderView placeholderReleaseGroup;

  @NonNull public final ContentLoadingProgressBar progressBar;

  private FragmentReleaseGroupBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull TextView description, @NonNull ReleaseFilterView releaseFilter, @NonNull RecyclerView rvReleases, @NonNull PlaceholderView placeholderReleaseGroup, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.title = title;
    this.description = description;
    this.releaseFilter = releaseFilter;
    this.rvReleases = rvReleases;
    this.placeholderReleaseGroup = placeholderReleaseGroup;
    this.progressBar = progressBar;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that inflate returns the layout's own root. With attachToRoot
    // true, LayoutInflater would return the parent, which bind could not cast to
    // CoordinatorLayout. The parent is still passed so that it supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_release_group, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseGroupBinding bind(@NonNull View rootView) {
    // After the cast, which throws ClassCastException for a root of any other class, the lookups
    // use findViewById on the root in constructor parameter order.
    return new FragmentReleaseGroupBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.appbar),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.tv_release_group_title),
        rootView.findViewById(R.id.tv_release_group_description),
        rootView.findViewById(R.id.release_filter),
        rootView.findViewById(R.id.rv_releases),
        rootView.findViewById(R.id.placeholder_release_group),
        rootView.findViewById(R.id.progress_bar));
  }
}
