/*
 * Holds the two text views of one table-of-contents row. inflate builds toc_item against the
 * parent without attaching it, casts the root to LinearLayout and finds duration and title by ID;
 * the caller must add the root to a container itself.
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

/** Binding of layout toc_item: one chapter's title and start. */
public final class TocItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView duration;
  @NonNull public final TextView title;

  private TocItemBinding(@NonNull LinearLayout rootView, @NonNull TextView duration, @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.toc_item, parent, false);
    // Argument order is duration then title; both are TextView, so a swap would compile and
    // mislabel the row.
    return new TocItemBinding((LinearLayout) root, root.findViewById(R.id.duration), root.findViewById(R.id.title));
  }
}
