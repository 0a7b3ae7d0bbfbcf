package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout content_progress: one row holding a spinning progress bar, nothing to bind.
 */
public final class ContentProgressBinding implements ViewBinding {
  @NonNull private final View rootView;

  private ContentProgressBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ContentProgressBinding(root);
  }
}
