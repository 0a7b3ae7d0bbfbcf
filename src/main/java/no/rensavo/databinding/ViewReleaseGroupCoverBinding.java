/*
 * Inflates or binds the release group cover layout and keeps its image group container and its
 * three CoverViews. inflate always passes the newly inflated root on to bind.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.CoverView;

/**
 * Binding of layout view_release_group_cover: two covers side by side, or a single cover.
 */
public final class ViewReleaseGroupCoverBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * Typed as a plain ViewGroup, so callers get no layout-specific API from it.
   */
  @NonNull public final ViewGroup containerImageGroup;

  @NonNull public final CoverView coverFirst;

  @NonNull public final CoverView coverSecond;

  @NonNull public final CoverView coverSingle;

  public ViewReleaseGroupCoverBinding(@NonNull FrameLayout rootView,
      @NonNull ViewGroup containerImageGroup, @NonNull CoverView coverFirst,
      @NonNull CoverView coverSecond, @NonNull CoverView coverSingle) {
    this.rootView = rootView;
    this.containerImageGroup = containerImageGroup;
    this.coverFirst = coverFirst;
    this.coverSecond = coverSecond;
    this.coverSingle = coverSingle;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseGroupCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when asked, so bind always receives the new layout's root,
    // never parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_release_group_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseGroupCoverBinding bind(@NonNull View rootView) {
    // All four lookups use findViewById without a presence check. A root that is not a FrameLayout
    // fails the cast.
    return new ViewReleaseGroupCoverBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.container_image_group), rootView.findViewById(R.id.cover_first),
        rootView.findViewById(R.id.cover_second), rootView.findViewById(R.id.cover_single));
  }
}
