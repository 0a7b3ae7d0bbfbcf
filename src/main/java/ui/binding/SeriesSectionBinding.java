/*
 * Keeps the title, see-all control and release list of one series section. inflate builds
 * series_section unattached, adds it to the parent only when attachToParent is true, and passes it
 * to bind, which casts the root to LinearLayout and looks up title, bt_see_all_series and
 * recycler_view. bind can also wrap a section view that was inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout series_section: the series title, its see-all button and its releases in a
 * row.
 */
public final class SeriesSectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView title;

  /**
   * Typed as plain View, so any view class under bt_see_all_series fits and callers get only View
   * methods such as click listeners.
   */
  @NonNull public final View btSeeAllSeries;

  @NonNull public final RecyclerView recyclerView;

  private SeriesSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull View btSeeAllSeries, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.btSeeAllSeries = btSeeAllSeries;
    this.recyclerView = recyclerView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here so the parent gives layout params only.
    View root = inflater.inflate(R.layout.series_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesSectionBinding bind(@NonNull View rootView) {
    return new SeriesSectionBinding((LinearLayout) rootView, rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.bt_see_all_series), rootView.findViewById(R.id.recycler_view));
  }
}
