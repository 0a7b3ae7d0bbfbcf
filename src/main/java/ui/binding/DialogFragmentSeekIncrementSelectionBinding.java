/*
 * Gives the seek-interval dialog typed access to its one list. bind takes the inflated root, which
 * must be a FrameLayout, and finds the list by id.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout dialog_fragment_seek_increment_selection: its list of intervals.
 */
public final class DialogFragmentSeekIncrementSelectionBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final RecyclerView secondList;

  private DialogFragmentSeekIncrementSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView secondList) {
    this.rootView = rootView;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSeekIncrementSelectionBinding bind(@NonNull View rootView) {
    // The id lookup is not checked, so the layout must hold second_list as a RecyclerView.
    return new DialogFragmentSeekIncrementSelectionBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.second_list));
  }
}
