/*
 * Gives typed access to the three views of the table-of-contents screen, built only through bind
 * from an already inflated layout whose root must be a CoordinatorLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import no.rensavo.R;

/** Binding of layout fragment_release_toc: the table of contents' title bar, chapter list and loading indicator. */
public final class FragmentReleaseTocBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;
  @NonNull public final ProgressBar indicator;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final MaterialToolbar toolbar;

  private FragmentReleaseTocBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar indicator,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseTocBinding bind(@NonNull View rootView) {
    // Lookups are unchecked, so an absent id stores null rather than throwing, while a view of
    // another class throws ClassCastException here when the generic result is cast to the
    // parameter type. Arguments follow the constructor's order: indicator, list, toolbar.
    return new FragmentReleaseTocBinding((CoordinatorLayout) rootView, rootView.findViewById(R.id.indicator),
        rootView.findViewById(R.id.recycler_view), rootView.findViewById(R.id.toolbar));
  }
}
