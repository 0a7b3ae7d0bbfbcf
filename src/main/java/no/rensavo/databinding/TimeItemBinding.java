/*
 * Inflates one time row, a FrameLayout holding a single TextView, and keeps that text view for the
 * caller to fill.
 */
package no.rensavo.databinding;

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
 * Binding of layout time_item: one time's label.
 */
public final class TimeItemBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView text;

  private TimeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand, so root is always the new row. The cast below applies
    // to that row, never to parent.
    View root = inflater.inflate(R.layout.time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // text is found with findViewById, so it is null if the layout has no view with that id.
    return new TimeItemBinding((FrameLayout) root, root.findViewById(R.id.text));
  }
}
