/*
 * Holds the views of the action dialog layout. bind looks up each child by id under a LinearLayout
 * root, fails on the first one that is missing, and stores the views in final fields that callers
 * read directly. getRoot returns the same root that was passed to bind.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.rensavo.R;

/**
 * Binding of layout dialog_fragment_action: a title, a message and three buttons, the negative
 * one after a divider and the neutral one after a spacer.
 */
public final class DialogFragmentActionBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView tvActionDialogTitle;

  @NonNull public final TextView tvActionDialogMessage;

  @NonNull public final MaterialButton btPositive;

  @NonNull public final View divider;

  @NonNull public final MaterialButton btNegative;

  @NonNull public final View spacer;

  @NonNull public final MaterialButton btNeutral;

  private DialogFragmentActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActionDialogTitle, @NonNull TextView tvActionDialogMessage,
      @NonNull MaterialButton btPositive, @NonNull View divider,
      @NonNull MaterialButton btNegative, @NonNull View spacer, @NonNull MaterialButton btNeutral) {
    this.rootView = rootView;
    this.tvActionDialogTitle = tvActionDialogTitle;
    this.tvActionDialogMessage = tvActionDialogMessage;
    this.btPositive = btPositive;
    this.divider = divider;
    this.btNegative = btNegative;
    this.spacer = spacer;
    this.btNeutral = btNeutral;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentActionBinding bind(@NonNull View rootView) {
    // A root of any other type than LinearLayout throws ClassCastException. Lookups run in
    // argument order, title first and bt_neutral last, so the first missing id in that order is
    // the one reported.
    return new DialogFragmentActionBinding((LinearLayout) rootView,
        find(rootView, R.id.tv_action_dialog_title), find(rootView, R.id.tv_action_dialog_message),
        find(rootView, R.id.bt_positive), find(rootView, R.id.divider),
        find(rootView, R.id.bt_negative), find(rootView, R.id.spacer),
        find(rootView, R.id.bt_neutral));
  }

  /** Throws NullPointerException naming the resource when the view is missing. */
  private static <T extends View> T find(View rootView, int id) {
    // The result type is inferred from the constructor parameter at each call. A view of the wrong
    // class, say a TextView under bt_positive, therefore fails with ClassCastException at that
    // call.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the package-qualified name, so a missing bt_neutral is reported in
      // the form no.rensavo:id/bt_neutral.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
