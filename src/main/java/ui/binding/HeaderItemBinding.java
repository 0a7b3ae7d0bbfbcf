/*
 * Wraps one inflated header_item row and exposes its label; inflate builds the view and hands it
 * to bind, which checks that the label exists before constructing the immutable binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.rensavo.R;

/**
 * Binding of layout header_item: a tag label in a Browse tag section.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView label;

  private HeaderItemBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater build layout params suited
    // to that parent; the view is added only when asked, and asking with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new HeaderItemBinding((FrameLayout) rootView, label);
  }
}
