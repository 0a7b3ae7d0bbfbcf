/*
 * Gives the table-of-contents dialog typed access to its chapter list and progress bar; bind takes
 * the inflated root and looks both up by id.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout dialog_fragment_player_toc: the player's chapter list and loading indicator.
 */
public final class DialogFragmentPlayerTocBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RecyclerView listView;

  @NonNull public final ProgressBar progressBar;

  private DialogFragmentPlayerTocBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPlayerTocBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException. Each id must exist
    // in the layout, because no lookup is checked here.
    return new DialogFragmentPlayerTocBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.list_view), rootView.findViewById(R.id.progress_bar));
  }
}
