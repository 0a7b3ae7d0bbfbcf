/*
 * Inflates or binds one share row whose entire layout is a single TextView.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout share_item: one share target, its icon drawn at the start of the label.
 */
public final class ShareItemBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView label;

  private ShareItemBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the row itself, so the returned binding always wraps the new
    // row rather than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemBinding bind(@NonNull View rootView) {
    // The root is the label, so rootView and label hold the same TextView. A root of another type
    // throws ClassCastException.
    TextView label = (TextView) rootView;
    return new ShareItemBinding(label, label);
  }
}
