package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.rensavo.R;

/**
 * Binding of layout view_web_error: the bar shown when a page fails, with its try-again button.
 */
public final class ViewWebErrorBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout root;

  @NonNull public final MaterialButton btTryAgain;

  private ViewWebErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btTryAgain) {
    this.rootView = rootView;
    this.root = rootView;
    this.btTryAgain = btTryAgain;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebErrorBinding bind(@NonNull View rootView) {
    return new ViewWebErrorBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.bt_try_again));
  }
}
