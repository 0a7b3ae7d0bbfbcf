/*
 * Wraps one release_grid_item view with its cover, series number, title and contributor views. Two
 * inflate overloads create the view with layout params for a parent, the shorter one never
 * attaching it, and both hand the view to bind, which requires all four children before building
 * the immutable binding.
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
import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/**
 * Binding of layout release_grid_item: a release cover with its number in a series, its title and its contributors.
 */
public final class ReleaseGridItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ReleaseCoverView cover;
  @NonNull public final TextView releaseNumber;
  @NonNull public final TextView title;
  @NonNull public final ChainTextView contributors;

  private ReleaseGridItemBinding(@NonNull LinearLayout rootView, @NonNull ReleaseCoverView cover, @NonNull TextView releaseNumber, @NonNull TextView title, @NonNull ChainTextView contributors) {
    this.rootView = rootView;
    this.cover = cover;
    this.releaseNumber = releaseNumber;
    this.title = title;
    this.contributors = contributors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Fixes attachToParent to false, so a null parent never reaches addView.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ReleaseGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params from it even though the view is
    // not attached yet.
    View root = inflater.inflate(R.layout.release_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseGridItemBinding bind(@NonNull View rootView) {
    // Checks run cover, release number, title, contributors; the reused id lets the error name
    // whichever one is absent, and the first failure ends the bind.
    int id;
    id = R.id.cover;
    ReleaseCoverView cover = ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.release_number;
    TextView releaseNumber = ViewBindings.findChildViewById(rootView, id);
    if (releaseNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.contributors;
    // findChildViewById is generic, so a contributors view that is not a ChainTextView throws
    // ClassCastException on this assignment instead of yielding null.
    ChainTextView contributors = ViewBindings.findChildViewById(rootView, id);
    if (contributors == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ReleaseGridItemBinding((LinearLayout) rootView, cover, releaseNumber, title, contributors);
  }
}
