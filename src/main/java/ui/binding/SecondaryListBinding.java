package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The root is itself a recycler view. recyclerView3 is a further recycler view held alongside it.
 */
public final class SecondaryListBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final RecyclerView rootView;

  /** The child view of this binding. */
  @NonNull public final RecyclerView recyclerView3;

  public SecondaryListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView3) {
    this.rootView = rootView;
    this.recyclerView3 = recyclerView3;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
