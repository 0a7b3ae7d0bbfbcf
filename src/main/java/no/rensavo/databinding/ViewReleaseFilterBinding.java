/*
 * Inflates the release filter merge layout into its parent and binds the tab row and the header
 * text inside it. It checks that both views are present.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import no.rensavo.R;

/**
 * Binding of the merge layout view_release_filter: the type tabs and the single-type header inside
 * the parent ReleaseFilterView.
 */
public final class ViewReleaseFilterBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final TabLayout tlFilter;

  @NonNull public final TextView tvReleasesHeader;

  public ViewReleaseFilterBinding(@NonNull View rootView, @NonNull TabLayout tlFilter,
      @NonNull TextView tvReleasesHeader) {
    this.rootView = rootView;
    this.tlFilter = tlFilter;
    this.tvReleasesHeader = tvReleasesHeader;
  }

  /** The parent the layout was merged into. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A merge layout has no root of its own, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Always attaches to parent, whatever attachToParent holds, because a merge layout cannot be
    // inflated detached.
    inflater.inflate(R.layout.view_release_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewReleaseFilterBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the single throw below names the first missing view.
    // For example, if tl_filter is found but tv_releases_header is not, id already holds
    // R.id.tv_releases_header when the message is built.
    int id = R.id.tl_filter;
    TabLayout tlFilter = ViewBindings.findChildViewById(rootView, id);
    if (tlFilter != null) {
      id = R.id.tv_releases_header;
      TextView tvReleasesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvReleasesHeader != null) {
        return new ViewReleaseFilterBinding(rootView, tlFilter, tvReleasesHeader);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
