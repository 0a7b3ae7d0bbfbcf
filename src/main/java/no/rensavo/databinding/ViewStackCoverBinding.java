/*
 * Inflates or binds the stacked cover layout: three CoverViews named back, middle and front, plus
 * a placeholder icon. inflate attaches by hand and then passes the new root on to bind.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.CoverView;

/**
 * Binding of layout view_stack_cover: three stacked covers and the placeholder icon over them.
 */
public final class ViewStackCoverBinding implements ViewBinding {
  /**
   * Typed as ViewGroup rather than a concrete layout class, so bind accepts any ViewGroup root.
   */
  @NonNull private final ViewGroup rootView;

  @NonNull public final CoverView coverBack;

  @NonNull public final CoverView coverMiddle;

  @NonNull public final CoverView coverFront;

  @NonNull public final ImageView ivPlaceholderIcon;

  public ViewStackCoverBinding(@NonNull ViewGroup rootView, @NonNull CoverView coverBack,
      @NonNull CoverView coverMiddle, @NonNull CoverView coverFront,
      @NonNull ImageView ivPlaceholderIcon) {
    this.rootView = rootView;
    this.coverBack = coverBack;
    this.coverMiddle = coverMiddle;
    this.coverFront = coverFront;
    this.ivPlaceholderIcon = ivPlaceholderIcon;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStackCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when asked, so bind always receives the new stack's root
    // rather than parent.
    View root = inflater.inflate(R.layout.view_stack_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStackCoverBinding bind(@NonNull View rootView) {
    // A root that is not a ViewGroup fails this cast. The four children are looked up with
    // findViewById without a presence check.
    return new ViewStackCoverBinding((ViewGroup) rootView,
        rootView.findViewById(R.id.cover_back), rootView.findViewById(R.id.cover_middle),
        rootView.findViewById(R.id.cover_front), rootView.findViewById(R.id.iv_placeholder_icon));
  }
}
