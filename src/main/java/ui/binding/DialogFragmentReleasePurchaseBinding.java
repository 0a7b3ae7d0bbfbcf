/*
 * Wraps the inflated purchase dialog. bind casts the root, looks up the credits group, the
 * description, the proceed and cancel buttons and the error text by id, and stores them in final
 * fields that the private constructor sets once.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ProgressButton;

/**
 * Binding of layout dialog_fragment_release_purchase: the price text and the buy and cancel
 * buttons, and the text that replaces them with the outcome.
 */
public final class DialogFragmentReleasePurchaseBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout viewsWithCredits;

  @NonNull public final TextView tvDescription;

  /**
   * A ProgressButton from the app's own view package, not a plain Button like btnCancel.
   */
  @NonNull public final ProgressButton btnProceed;

  @NonNull public final Button btnCancel;

  @NonNull public final TextView tvError;

  private DialogFragmentReleasePurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewsWithCredits, @NonNull TextView tvDescription,
      @NonNull ProgressButton btnProceed, @NonNull Button btnCancel, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.viewsWithCredits = viewsWithCredits;
    this.tvDescription = tvDescription;
    this.btnProceed = btnProceed;
    this.btnCancel = btnCancel;
    this.tvError = tvError;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReleasePurchaseBinding bind(@NonNull View rootView) {
    // Each lookup returns the view as the parameter's type without a check, so a view that has one
    // of these ids but another class fails here with ClassCastException. The layout must hold all
    // five ids.
    return new DialogFragmentReleasePurchaseBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.views_with_credits), rootView.findViewById(R.id.tv_description),
        rootView.findViewById(R.id.btn_proceed), rootView.findViewById(R.id.btn_cancel),
        rootView.findViewById(R.id.tv_error));
  }
}
