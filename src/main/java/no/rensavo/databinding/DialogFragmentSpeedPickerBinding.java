/*
 * Holds direct references to the speed picker dialog's views, so callers can use them without
 * looking each one up again. The static bind method takes a root that is already inflated, finds
 * each child by its id and passes them to the private constructor, which only stores them. getRoot
 * hands the same root back for the caller to show or attach.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.SpeedPicker;

/**
 * Binding of layout dialog_fragment_speed_picker: the speed with its label in a container, the
 * hint, the reset button and the picker.
 */
public final class DialogFragmentSpeedPickerBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout speedContainer;

  @NonNull public final TextView speedLabel;

  @NonNull public final TextView speedValue;

  @NonNull public final TextView tvSpeedHint;

  @NonNull public final Button btUseNormalSpeed;

  @NonNull public final SpeedPicker picker;

  private DialogFragmentSpeedPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout speedContainer, @NonNull TextView speedLabel,
      @NonNull TextView speedValue, @NonNull TextView tvSpeedHint,
      @NonNull Button btUseNormalSpeed, @NonNull SpeedPicker picker) {
    this.rootView = rootView;
    this.speedContainer = speedContainer;
    this.speedLabel = speedLabel;
    this.speedValue = speedValue;
    this.tvSpeedHint = tvSpeedHint;
    this.btUseNormalSpeed = btUseNormalSpeed;
    this.picker = picker;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSpeedPickerBinding bind(@NonNull View rootView) {
    // findViewById searches the root's whole subtree and returns the first view with the id, or
    // null when none has it. Its generic result is cast to each parameter's type, so a view of
    // another class under one of these ids throws ClassCastException here. A root that is not a
    // LinearLayout fails the same way.
    return new DialogFragmentSpeedPickerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.speed_container), rootView.findViewById(R.id.speed_label),
        rootView.findViewById(R.id.speed_value), rootView.findViewById(R.id.tv_speed_hint),
        rootView.findViewById(R.id.bt_use_normal_speed), rootView.findViewById(R.id.picker));
  }
}
