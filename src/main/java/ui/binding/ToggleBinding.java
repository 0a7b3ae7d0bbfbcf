package ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.rensavo.R;

/**
 * The edit toggle of a release list: a check box with the label of the mode it switches to.
 */
public final class ToggleBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final LinearLayout rootView;

  /** The child view of this binding. */
  @NonNull public final CheckBox checkbox;

  /** The child view of this binding. */
  @NonNull public final TextView label;

  public ToggleBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleBinding bind(@NonNull View rootView) {
    int id = R.id.checkbox_edit;
    CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
    if (checkbox != null) {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        return new ToggleBinding((LinearLayout) rootView, checkbox, label);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
