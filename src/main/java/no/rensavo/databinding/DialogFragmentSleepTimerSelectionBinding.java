package no.rensavo.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of the sleep timer's sheet (layout fragment_primary_list): its list of times.
 */
public final class DialogFragmentSleepTimerSelectionBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final FrameLayout rootView;

  @NonNull public final RecyclerView secondList;

  private DialogFragmentSleepTimerSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView secondList) {
    this.rootView = rootView;
    this.secondList = secondList;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSleepTimerSelectionBinding bind(@NonNull View rootView) {
    return new DialogFragmentSleepTimerSelectionBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.second_list));
  }
}
