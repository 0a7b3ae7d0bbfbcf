package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Also held whole as the toolbar of WebViewScreenBinding.
 */
public final class ButtonBarBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final LinearLayout rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialButton toolbarButton;

  public ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton toolbarButton) {
    this.rootView = rootView;
    this.toolbarButton = toolbarButton;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Bind a new instance of this class to the given {@code root} view.
   *
   * <p>The title text view is required but is not kept in the binding.
   *
   * @param rootView The root view to bind.
   * @return A new instance of this layout.
   * @throws NullPointerException if a required view could not be found.
   */
  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    String missingId;
    int id;
    id = 2131361986;
    MaterialButton toolbarButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (toolbarButton == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The title is looked up only to check that the layout has it. The result is dropped, but a
    // missing title still throws.
    id = 2131362723;
    MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after both lookups, so a missing child is reported before a wrong root
    // type.
    return new ButtonBarBinding((LinearLayout) rootView, toolbarButton);
  }
}
