package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The only child is typed as a plain View, so it gives no widget-specific access. The root is a
 * constraint layout.
 */
public final class ContainerBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final View view;

  public ContainerBinding(@NonNull ConstraintLayout rootView, @NonNull View view) {
    this.rootView = rootView;
    this.view = view;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
