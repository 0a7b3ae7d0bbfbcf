/*
 * Holds the views of one inflated item_section row, so callers reach its title and number text
 * views without looking them up again. Either inflate the layout through inflate, which hands the
 * new root to bind, or pass an existing row straight to bind. Both paths end in the private
 * constructor.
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

/** Binding of layout item_section: a section's row: its title and number. */
public final class ItemSectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView title;
  @NonNull public final TextView number;

  private ItemSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView number) {
    this.rootView = rootView;
    this.title = title;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The two-argument form never attaches the row to parent.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and then added by hand. That way the returned root is the row
    // itself and never the parent.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // The root must be the layout's LinearLayout. The two text views are found by the ids title
    // and number.
    return new ItemSectionBinding((LinearLayout) rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.number));
  }
}
