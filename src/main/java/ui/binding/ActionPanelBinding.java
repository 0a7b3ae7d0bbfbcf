package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * divider and spacer are typed only as View, so callers get no widget-specific methods from them.
 */
public final class ActionPanelBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final LinearLayout rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button2;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button3;

  /** The child view of this binding. */
  @NonNull public final View divider;

  /** The child view of this binding. */
  @NonNull public final View spacer;

  /** The child view of this binding. */
  @NonNull public final TextView messageText;

  /** The child view of this binding. */
  @NonNull public final TextView detailText;

  /**
   * Three buttons share one type, as do the two text views and the two plain views. Only argument
   * order decides which is which.
   */
  public ActionPanelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3, @NonNull View divider,
      @NonNull View spacer, @NonNull TextView messageText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.button3 = button3;
    this.divider = divider;
    this.spacer = spacer;
    this.messageText = messageText;
    this.detailText = detailText;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
