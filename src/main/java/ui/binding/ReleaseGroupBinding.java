/*
 * Keeps the views of one inflated release-group layout so callers reach its cover, name and
 * release count without searching the tree again. inflate creates the view tree, adds it to the
 * parent only when asked, then hands it to bind. bind finds each child by ID in a fixed order and
 * throws a NullPointerException naming the first ID it cannot find. Because a binding is only
 * built after all three lookups succeed, its public fields are never null.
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
import no.rensavo.presentation.common.view.ReleaseGroupCoverView;

/**
 * Binding of layout release_group: a release group's covers, its name and its release count.
 */
public final class ReleaseGroupBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ReleaseGroupCoverView cover;
  @NonNull public final TextView name;
  @NonNull public final TextView releaseCount;

  /**
   * Private, so the only instances are those bind returns after checking every view.
   */
  private ReleaseGroupBinding(@NonNull LinearLayout rootView, @NonNull ReleaseGroupCoverView cover,
      @NonNull TextView name, @NonNull TextView releaseCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.releaseCount = releaseCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so its layout params shape the root, while attachment is left false and
    // done by hand below.
    View root = inflater.inflate(R.layout.release_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseGroupBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.cover;
    ReleaseGroupCoverView cover = ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.release_count;
    TextView releaseCount = ViewBindings.findChildViewById(rootView, id);
    if (releaseCount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ReleaseGroupBinding((LinearLayout) rootView, cover, name, releaseCount);
  }
}
