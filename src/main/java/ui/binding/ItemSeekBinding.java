/*
 * Exposes the single label of an inflated item_seek view; inflate is the only factory, with no
 * separate bind for a view inflated elsewhere.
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

import no.rensavo.R;

/**
 * Binding of layout item_seek: one interval's label.
 */
public final class ItemSeekBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView text;

  private ItemSeekBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup is unchecked: an absent text id stores null, and a root other than a FrameLayout
    // throws ClassCastException.
    return new ItemSeekBinding((FrameLayout) root, root.findViewById(R.id.text));
  }
}
