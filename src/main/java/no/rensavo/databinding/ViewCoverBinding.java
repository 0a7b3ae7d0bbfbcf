/*
 * Inflates the cover merge layout into a parent and binds its image. The binding's root is that
 * parent, not a view of its own.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.rensavo.R;

/**
 * Binding of the merge layout view_cover: the cover image inside the parent CoverView.
 */
public final class ViewCoverBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final ImageView ivCover;

  public ViewCoverBinding(@NonNull View rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  /** The parent the layout was merged into. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // A merge layout can only be inflated into an existing parent, so a null parent is rejected
    // here with a plain NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which the merge tag needs.
    inflater.inflate(R.layout.view_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCoverBinding bind(@NonNull View rootView) {
    // Searches beneath rootView only; an absent image throws, naming its resource.
    ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_cover)));
    }
    return new ViewCoverBinding(rootView, ivCover);
  }
}
