/*
 * Holds typed references to the series-details screen, built by bind from an already inflated
 * layout. bind looks up each view by id, the private constructor stores them, and getRoot returns
 * the root.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;

/**
 * Binding of layout fragment_series_details: toolbar, loading indicator, the series' name and
 * description, and its releases.
 */
public final class FragmentSeriesDetailsBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts a root of any layout class without a cast.
   */
  @NonNull private final View rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator progressIndicator;

  @NonNull public final TextView title;

  @NonNull public final TextView description;

  @NonNull public final RecyclerView recycler;

  private FragmentSeriesDetailsBinding(@NonNull View rootView, @NonNull MaterialToolbar toolbar,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView title,
      @NonNull TextView description, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.title = title;
    this.description = description;
    this.recycler = recycler;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesDetailsBinding bind(@NonNull View rootView) {
    // The root is not cast. The five lookups run in constructor parameter order, and each result
    // is cast to its parameter type here.
    return new FragmentSeriesDetailsBinding(rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progress_indicator), rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.description), rootView.findViewById(R.id.recycler));
  }
}
