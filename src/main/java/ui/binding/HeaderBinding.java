package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of layout header: the root is itself the section title.
 */
public final class HeaderBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final MaterialTextView rootView;

  /** The title; the same view as the root. */
  @NonNull public final MaterialTextView tvSectionTitle;

  public HeaderBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
