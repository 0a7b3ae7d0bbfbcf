/*
 * Provides typed access to the bookshelf screen's views. inflate builds the layout from its
 * resource and then calls bind, while bind on its own wraps a root that was inflated elsewhere. In
 * both cases bind finds each child by id, and the private constructor stores the nine child views
 * alongside the root.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import no.rensavo.presentation.common.view.PlaceholderView;
import no.rensavo.presentation.common.view.ReleaseFilterView;

import no.rensavo.R;

/**
 * Binding of layout fragment_bookshelf: the shelf's title (or, in edit mode, its name field) and type filter in the app bar, its releases below, or a placeholder when it has none.
 */
public final class FragmentBookshelfBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final AppBarLayout appbar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextView tvBookshelfTitle;

  @NonNull public final TextInputLayout tilBookshelfName;

  @NonNull public final TextInputEditText etBookshelfName;

  @NonNull public final ReleaseFilterView releaseFilter;

  @NonNull public final RecyclerView rvBookshelf;

  @NonNull public final PlaceholderView placeholderBookshelf;

  @NonNull public final ContentLoadingProgressBar pbDataLoading;

  private FragmentBookshelfBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull MaterialToolbar toolbar, @NonNull TextView tvBookshelfTitle, @NonNull TextInputLayout tilBookshelfName, @NonNull TextInputEditText etBookshelfName, @NonNull ReleaseFilterView releaseFilter, @NonNull RecyclerView rvBookshelf, @NonNull PlaceholderView placeholderBookshelf, @NonNull ContentLoadingProgressBar pbDataLoading) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.tvBookshelfTitle = tvBookshelfTitle;
    this.tilBookshelfName = tilBookshelfName;
    this.etBookshelfName = etBookshelfName;
    this.releaseFilter = releaseFilter;
    this.rvBookshelf = rvBookshelf;
    this.placeholderBookshelf = placeholderBookshelf;
    this.pbDataLoading = pbDataLoading;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from that parent. Passing false
    // keeps the root detached, so whether to add it is decided just below.
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    // parent is declared nullable, yet it must be non-null whenever attachToParent is true, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way on a detached or an attached root; the lookups depend only on the
    // root's own subtree.
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    // Each findViewById result is cast to its parameter's type, so a view of another class under
    // one of these ids throws ClassCastException here. A root that is not a CoordinatorLayout
    // fails the same way. An absent id yields null rather than an exception.
    return new FragmentBookshelfBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.appbar),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.tv_bookshelf_title),
        rootView.findViewById(R.id.til_bookshelf_name),
        rootView.findViewById(R.id.et_bookshelf_name),
        rootView.findViewById(R.id.release_filter),
        rootView.findViewById(R.id.rv_bookshelf),
        rootView.findViewById(R.id.placeholder_bookshelf),
        rootView.findViewById(R.id.pb_data_loading));
  }
}
