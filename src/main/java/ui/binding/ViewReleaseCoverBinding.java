/*
 * Holds the cover image, type badge and two overlay text views of a release cover, plus its root
 * and a container layout. No inflate or bind exists here; the public constructor takes views found
 * elsewhere.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout view_release_cover: the cover image, the release type badge and the two overlay
 * texts (bottom, top right). ReleaseCoverInflater builds it.
 */
public final class ViewReleaseCoverBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout kept apart from rootView; getRoot returns rootView.
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final ImageView ivCover;

  @NonNull public final ImageView ivReleaseType;

  @NonNull public final TextView tvOverlayBottom;

  @NonNull public final TextView tvOverlayTopRight;

  /**
   * Both layout parameters are ConstraintLayout, so callers must pass the root first and the
   * container second.
   */
  public ViewReleaseCoverBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView ivCover, @NonNull ImageView ivReleaseType, @NonNull TextView tvOverlayBottom,
      @NonNull TextView tvOverlayTopRight) {
    this.rootView = rootView;
    this.container = container;
    this.ivCover = ivCover;
    this.ivReleaseType = ivReleaseType;
    this.tvOverlayBottom = tvOverlayBottom;
    this.tvOverlayTopRight = tvOverlayTopRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
