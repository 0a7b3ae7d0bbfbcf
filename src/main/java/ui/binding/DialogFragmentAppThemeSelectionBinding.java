package ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout dialog_fragment_app_theme_selection: one button per app theme.
 */
public final class DialogFragmentAppThemeSelectionBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final LinearLayout rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialButton buttonAutomatic;

  /** The child view of this binding. */
  @NonNull public final MaterialButton buttonDark;

  /** The child view of this binding. */
  @NonNull public final MaterialButton buttonLight;

  public DialogFragmentAppThemeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAutomatic, @NonNull MaterialButton buttonDark,
      @NonNull MaterialButton buttonLight) {
    this.rootView = rootView;
    this.buttonAutomatic = buttonAutomatic;
    this.buttonDark = buttonDark;
    this.buttonLight = buttonLight;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
