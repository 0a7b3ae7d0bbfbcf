package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds a coordinator layout that is itself the root. It exposes no child views.
 */
public final class CoordinatorBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final CoordinatorLayout rootView;

  public CoordinatorBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
