/*
 * Holds the views of one inflated item_section_header row: its root LinearLayout and its title and
 * number text views. inflate builds the row from the layout and passes it to bind. bind also
 * accepts a row inflated elsewhere. Both paths end in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import no.rensavo.R;

/** Binding of layout item_section_header: a header section's row: its title and number. */
public final class ItemSectionHeaderBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * titleText and numberText come from the ids title_text and number_text, not title and number.
   */
  @NonNull public final TextView titleText;
  @NonNull public final TextView numberText;

  private ItemSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the row afterwards keeps the returned view
    // the row, not parent.
    View root = inflater.inflate(R.layout.item_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionHeaderBinding bind(@NonNull View rootView) {
    // The cast requires the inflated root to be a LinearLayout.
    return new ItemSectionHeaderBinding((LinearLayout) rootView, rootView.findViewById(R.id.title_text), rootView.findViewById(R.id.number_text));
  }
}
