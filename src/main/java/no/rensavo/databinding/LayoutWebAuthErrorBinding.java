/*
 * Binds the web login's error bar from an already inflated root; the only child it tracks is the
 * try-again button.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.rensavo.R;

/** Binding of layout layout_web_auth_error: the bar shown when the web login's page fails. */
public final class LayoutWebAuthErrorBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btTryAgain;

  private LayoutWebAuthErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btTryAgain) {
    this.rootView = rootView;
    this.btTryAgain = btTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebAuthErrorBinding bind(@NonNull View rootView) {
    // Searches below the root only. A missing button throws a NullPointerException whose message
    // carries the id's resource name, and no binding is built.
    MaterialButton btTryAgain = ViewBindings.findChildViewById(rootView, R.id.bt_try_again);
    if (btTryAgain == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.bt_try_again)));
    }
    // The root itself must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutWebAuthErrorBinding((LinearLayout) rootView, btTryAgain);
  }
}
