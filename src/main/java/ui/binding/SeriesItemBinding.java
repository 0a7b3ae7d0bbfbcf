/*
 * Keeps the image, name and description views of one series row. inflate is the only way to build
 * it: it inflates series_item, casts the result to LinearLayout and looks up iv_series_image,
 * title and tv_subtitle by ID, passing attachToParent straight to the inflater.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ReleaseCoverView;

/**
 * Binding of layout series_item: a series row with its image, name and description.
 */
public final class SeriesItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * A ReleaseCoverView, the same view type release rows use for covers, found under
   * iv_series_image.
   */
  @NonNull public final ReleaseCoverView ivSeriesImage;

  @NonNull public final TextView title;

  @NonNull public final TextView tvSubtitle;

  private SeriesItemBinding(@NonNull LinearLayout rootView, @NonNull ReleaseCoverView ivSeriesImage,
      @NonNull TextView title, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivSeriesImage = ivSeriesImage;
    this.title = title;
    this.tvSubtitle = tvSubtitle;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_item, parent, attachToParent);
    // The found views are cast to the constructor's parameter types, so the layout must use
    // matching classes under these IDs.
    return new SeriesItemBinding((LinearLayout) root, root.findViewById(R.id.iv_series_image),
        root.findViewById(R.id.title), root.findViewById(R.id.tv_subtitle));
  }
}
