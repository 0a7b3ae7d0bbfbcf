package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * A single button inside a frame layout root. b() returns the frame, not the button.
 */
public final class FrameButtonBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final FrameLayout rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button;

  public FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
