package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout button_item: a full-width row with one menu button.
 */
public final class ButtonItemBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button;

  public ButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
