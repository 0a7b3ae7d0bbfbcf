/*
 * Collects the web page sheet's views after inflation. bind finds the web view and progress
 * indicator by id and wraps the button_bar view in its own nested binding. The private constructor
 * then stores all of them for the caller.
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
 * Binding of layout dialog_fragment_web_view: the web page sheet's web view, its progress bar and
 * the error bar with its try-again button.
 */
public final class DialogFragmentWebViewBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final StatefulWebView webView;

  @NonNull public final LinearProgressIndicator progressBar;

  /**
   * Nested binding for the button_bar subtree; its views are reached through it rather than
   * through fields of this class.
   */
  @NonNull public final ViewWebErrorBinding toolbarBinding;

  private DialogFragmentWebViewBinding(@NonNull FrameLayout rootView, @NonNull StatefulWebView webView,
      @NonNull LinearProgressIndicator progressBar, @NonNull ViewWebErrorBinding toolbarBinding) {
    this.rootView = rootView;
    this.webView = webView;
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWebViewBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException. The indicator is
    // looked up under the id progress_indicator, even though its field is named progressBar.
    return new DialogFragmentWebViewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.web_view), rootView.findViewById(R.id.progress_indicator),
        ViewWebErrorBinding.bind(rootView.findViewById(R.id.button_bar)));
  }
}
