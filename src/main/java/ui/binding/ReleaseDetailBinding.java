package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.StackCoverView;

/**
 * The field named coordinatorLayout is typed FrameLayout, not CoordinatorLayout, so code using it
 * must not cast it to a coordinator layout. Both nested layouts share the ConstraintLayout type.
 */
public final class ReleaseDetailBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final FrameLayout rootView;

  /** The child view of this binding. */
  @NonNull public final FrameLayout coordinatorLayout;

  /** The child view of this binding. */
  @NonNull public final ConstraintLayout bodyLayout;

  /** The child view of this binding. */
  @NonNull public final ConstraintLayout headLayout;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button;

  /** The child view of this binding. */
  @NonNull public final ReleaseCoverView imageView;

  /** The child view of this binding. */
  @NonNull public final StackCoverView stackCoverView;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView text1;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView text2;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView text3;

  /**
   * Parameter order differs from field order: button comes second and coordinatorLayout fifth.
   * Same-typed parameters (two layouts, three text views) can be swapped without a compile error.
   */
  public ReleaseDetailBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout headLayout,
      @NonNull FrameLayout coordinatorLayout, @NonNull ReleaseCoverView imageView,
      @NonNull StackCoverView stackCoverView, @NonNull MaterialTextView text1,
      @NonNull MaterialTextView text2, @NonNull MaterialTextView text3) {
    this.rootView = rootView;
    this.button = button;
    this.bodyLayout = bodyLayout;
    this.headLayout = headLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.stackCoverView = stackCoverView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
