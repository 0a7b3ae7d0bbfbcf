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

/**
 * Binding of layout release_grid_item: a release cover with its title and artists.
 */
public final class ReleaseGridItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ReleaseCoverView cover;
  @NonNull public final TextView title;
  @NonNull public final TextView artists;

  private ReleaseGridItemBinding(@NonNull LinearLayout rootView, @NonNull ReleaseCoverView cover, @NonNull TextView title, @NonNull TextView artists) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.artists = artists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ReleaseGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.release_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseGridItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.cover;
    ReleaseCoverView cover = ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.artists;
    TextView artists = ViewBindings.findChildViewById(rootView, id);
    if (artists == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ReleaseGridItemBinding((LinearLayout) rootView, cover, title, artists);
  }
}
