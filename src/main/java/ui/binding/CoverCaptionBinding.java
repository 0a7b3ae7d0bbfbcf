package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import no.rensavo.presentation.common.view.CoverView;

/**
 * When built through bind(), rootView and captionLayout are the same object.
 */
public final class CoverCaptionBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final LinearLayout rootView;

  /** The root layout, bound a second time. */
  @NonNull public final LinearLayout captionLayout;

  /** The child view of this binding. */
  @NonNull public final CoverView cover;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView titleText;

  public CoverCaptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout captionLayout,
      @NonNull CoverView cover, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.captionLayout = captionLayout;
    this.cover = cover;
    this.titleText = titleText;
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
   * @param rootView The root view to bind.
   * @return A new instance of this layout.
   * @throws NullPointerException if a required view could not be found.
   */
  @NonNull
  public static CoverCaptionBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException before any child lookup if the root is not a
    // LinearLayout.
    LinearLayout layout = (LinearLayout) rootView;
    String missingId;
    int id;
    // Each required child is looked up by id. A null result throws at once, with the resource name
    // rather than the bare number in the message.
    id = 2131362080;
    CoverView cover = (CoverView) ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = 2131362683;
    MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is passed twice, filling both rootView and captionLayout.
    return new CoverCaptionBinding(layout, layout, cover, titleText);
  }
}
