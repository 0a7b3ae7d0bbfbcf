/*
 * Wraps one poster_item view and exposes its cover, title and subtitle; inflate creates the view
 * with layout params for the parent and hands it to bind, which verifies each child before
 * building the immutable binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.rensavo.R;
import no.rensavo.presentation.common.view.CoverView;

/**
 * Binding of layout poster_item: a cover with a title and a subtitle under it.
 */
public final class PosterItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final CoverView cover;
  @NonNull public final TextView title;
  @NonNull public final TextView subtitle;

  private PosterItemBinding(@NonNull LinearLayout rootView, @NonNull CoverView cover, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.poster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterItemBinding bind(@NonNull View rootView) {
    // One id variable is reused for every lookup so the error message names whichever id failed;
    // checks run in the order cover, title, subtitle and stop at the first absent one.
    int id;
    id = R.id.cover;
    CoverView cover = ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      // getResourceName turns the numeric id back into its resource name for the message; the
      // NullPointerException aborts the bind and no binding is returned.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast comes last, after all three children were found, and throws ClassCastException
    // if the layout's root is not a LinearLayout.
    return new PosterItemBinding((LinearLayout) rootView, cover, title, subtitle);
  }
}
