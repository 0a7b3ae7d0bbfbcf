package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.presentation.common.view.StatefulWebView;

/**
 * Holds the whole ButtonBarBinding rather than its views. The toolbar button is reached through
 * toolbarLayout, and the toolbar title is not reachable, because that binding keeps no title
 * field.
 */
public final class WebViewScreenBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final CoordinatorLayout rootView;

  /** The included toolbar layout of this binding. */
  @NonNull public final ButtonBarBinding toolbarLayout;

  /** The child view of this binding. */
  @NonNull public final LinearProgressIndicator progressBar;

  /** The child view of this binding. */
  @NonNull public final StatefulWebView webView;

  public WebViewScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonBarBinding toolbarLayout, @NonNull LinearProgressIndicator progressBar,
      @NonNull StatefulWebView webView) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
