/*
 * Wraps an already inflated create-bookmark dialog. bind takes its root, finds the note field and
 * both buttons by id, and keeps them in final fields for the dialog to read and wire up.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout dialog_fragment_create_bookmark: the note and the create and cancel buttons.
 */
public final class DialogFragmentCreateBookmarkBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText note;

  @NonNull public final Button createButton;

  @NonNull public final Button cancelButton;

  private DialogFragmentCreateBookmarkBinding(@NonNull LinearLayout rootView, @NonNull EditText note,
      @NonNull Button createButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.note = note;
    this.createButton = createButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCreateBookmarkBinding bind(@NonNull View rootView) {
    // None of the lookups is checked, so the layout passed in must hold all three ids. The root
    // must be a LinearLayout, or the cast throws.
    return new DialogFragmentCreateBookmarkBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.note), rootView.findViewById(R.id.create_button),
        rootView.findViewById(R.id.cancel_button));
  }
}
