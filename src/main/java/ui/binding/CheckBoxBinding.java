package ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a check box with a separate label text view under a constraint layout root. The label is a
 * distinct view, not the check box's own text.
 */
public final class CheckBoxBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final CheckBox checkBox;

  /** The child view of this binding. */
  @NonNull public final TextView label;

  public CheckBoxBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
