package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * A coordinator layout root holding a linear progress indicator and a recycler view. Both children
 * are declared non-null and neither is optional.
 */
public final class ProgressListBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final CoordinatorLayout rootView;

  /** The child view of this binding. */
  @NonNull public final LinearProgressIndicator progressBar;

  /** The child view of this binding. */
  @NonNull public final RecyclerView recyclerView;

  public ProgressListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
