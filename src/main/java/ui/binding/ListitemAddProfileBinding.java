package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout listitem_add_profile, the "add profile" row; only its root is used.
 */
public final class ListitemAddProfileBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final ConstraintLayout rootView;

  public ListitemAddProfileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
