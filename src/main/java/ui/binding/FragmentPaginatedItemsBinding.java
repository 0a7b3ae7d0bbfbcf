/*
 * Wraps an inflated paged-list screen. bind takes the root, finds its toolbar, loading indicator
 * and list by id, and keeps them in final fields that the private constructor sets once.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;

/**
 * Binding of layout fragment_paginated_items: toolbar, loading indicator and the paged list.
 */
public final class FragmentPaginatedItemsBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind needs no cast and any root layout class works.
   */
  @NonNull private final View rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator indicator;

  @NonNull public final RecyclerView recyclerView;

  private FragmentPaginatedItemsBinding(@NonNull View rootView, @NonNull MaterialToolbar toolbar,
      @NonNull LinearProgressIndicator indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaginatedItemsBinding bind(@NonNull View rootView) {
    // No lookup is checked, so the layout must hold toolbar, indicator and recycler_view with the
    // classes the constructor takes, or the implied cast throws.
    return new FragmentPaginatedItemsBinding(rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.indicator), rootView.findViewById(R.id.recycler_view));
  }
}
