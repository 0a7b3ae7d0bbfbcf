package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The root is itself a text view. text2 is a second text view held alongside it.
 */
public final class TextPairBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final MaterialTextView rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView text2;

  public TextPairBinding(@NonNull MaterialTextView rootView, @NonNull MaterialTextView text2) {
    this.rootView = rootView;
    this.text2 = text2;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
