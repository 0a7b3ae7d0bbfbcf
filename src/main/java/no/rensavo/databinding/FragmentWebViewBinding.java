/*
 * Gives the web page fragment typed access to the views of its inflated layout, so each one is
 * looked up by id only once. bind takes a root that was inflated elsewhere and finds the four
 * child views. It hands the error bar's root to ViewWebErrorBinding.bind and keeps the result as a
 * nested binding.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;
import no.rensavo.presentation.common.view.StatefulWebView;

/**
 * Binding of layout fragment_web_view: the web view with its progress indicator and error bar, and
 * the container laid over it while a link opens natively.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final StatefulWebView webView;

  @NonNull public final LinearProgressIndicator progressIndicator;

  /**
   * Nested binding; its try-again button is reached as buttonBar.btTryAgain.
   */
  @NonNull public final ViewWebErrorBinding buttonBar;

  @NonNull public final FrameLayout container;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView, @NonNull StatefulWebView webView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull ViewWebErrorBinding buttonBar,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.webView = webView;
    this.progressIndicator = progressIndicator;
    this.buttonBar = buttonBar;
    this.container = container;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or this cast throws ClassCastException before any lookup
    // runs.
    return new FragmentWebViewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.web_view), rootView.findViewById(R.id.progress_indicator),
        ViewWebErrorBinding.bind(rootView.findViewById(R.id.button_bar)),
        rootView.findViewById(R.id.container));
  }
}
