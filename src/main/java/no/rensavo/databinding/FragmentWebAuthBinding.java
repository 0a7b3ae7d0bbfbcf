/*
 * Holds typed references to the web-login screen, built from an already inflated layout. bind
 * finds each view among the root's children through required and wraps the button_bar view in its
 * own LayoutWebAuthErrorBinding. It passes everything to the private constructor, and getRoot
 * returns the root LinearLayout.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;
import no.rensavo.presentation.common.view.StatefulWebView;

/** Binding of layout fragment_web_auth: the web login's toolbar, page, progress and retry bar. */
public final class FragmentWebAuthBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * A nested binding: the views inside the button bar are reached through it, not through fields
   * of this class.
   */
  @NonNull public final LayoutWebAuthErrorBinding buttonBar;

  @NonNull public final LinearProgressIndicator pbLoading;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final StatefulWebView webView;

  private FragmentWebAuthBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutWebAuthErrorBinding buttonBar, @NonNull LinearProgressIndicator pbLoading,
      @NonNull MaterialToolbar toolbar, @NonNull StatefulWebView webView) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebAuthBinding bind(@NonNull View rootView) {
    // The LinearLayout cast runs first, then button_bar is found and bound, then the remaining
    // lookups follow; the first missing id throws NullPointerException.
    return new FragmentWebAuthBinding((LinearLayout) rootView,
        LayoutWebAuthErrorBinding.bind(required(rootView, R.id.button_bar)),
        required(rootView, R.id.pb_loading), required(rootView, R.id.toolbar),
        required(rootView, R.id.web_view));
  }

  /**
   * Searches only the root's children and returns the first match; when nothing matches, it throws
   * with the id's resource name in the message.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
