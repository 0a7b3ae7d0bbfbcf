package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import no.rensavo.R;

/**
 * Binding of layout profile_footer, the "add profile" tile at the end of the profile selector grid; only its root is used.
 */
public final class ProfileFooterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private ProfileFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFooterBinding bind(@NonNull View rootView) {
    return new ProfileFooterBinding((LinearLayout) rootView);
  }
}
