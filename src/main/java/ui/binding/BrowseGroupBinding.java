/*
 * Binds one browse_group section. inflate builds the layout and passes its root to bind. bind
 * checks that the title and the item list exist under the root and throws at once, naming the
 * missing id, if either one is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.rensavo.R;

/**
 * Binding of layout browse_group: one Browse section, its title over its own list of items; the root is the container.
 */
public final class BrowseGroupBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout container;
  @NonNull public final TextView tvSectionTitle;
  @NonNull public final RecyclerView rvSectionItems;

  private BrowseGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView tvSectionTitle, @NonNull RecyclerView rvSectionItems) {
    this.rootView = rootView;
    this.container = container;
    this.tvSectionTitle = tvSectionTitle;
    this.rvSectionItems = rvSectionItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the returned view is the inflated
    // root that bind expects, with layout params taken from the parent.
    View root = inflater.inflate(R.layout.browse_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseGroupBinding bind(@NonNull View rootView) {
    int id;
    // The root itself serves as the container, so container and getRoot return the same
    // LinearLayout.
    LinearLayout container = (LinearLayout) rootView;
    id = R.id.tv_section_title;
    // findChildViewById searches under the root's children rather than the root itself. id is kept
    // current so that the message below names whichever view was missing.
    TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSectionTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rv_section_items;
    RecyclerView rvSectionItems = ViewBindings.findChildViewById(rootView, id);
    if (rvSectionItems == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new BrowseGroupBinding((LinearLayout) rootView, container, tvSectionTitle, rvSectionItems);
  }
}
