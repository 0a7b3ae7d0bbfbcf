package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The root is itself a recycler view. recyclerView2 is a second recycler view held alongside it.
 */
public final class PrimaryListBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final RecyclerView rootView;

  /** The child view of this binding. */
  @NonNull public final RecyclerView recyclerView2;

  public PrimaryListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView2) {
    this.rootView = rootView;
    this.recyclerView2 = recyclerView2;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
