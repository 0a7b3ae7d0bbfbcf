/*
 * Keeps the icon, title and subtitle views of a placeholder. inflate builds view_placeholder
 * without attaching it, adds it to the parent only when attachToParent is true, casts the root to
 * LinearLayout and finds icon, title and subtitle by ID. The constructor is public, so code that
 * already holds these views can wrap them without inflating.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout view_placeholder: an icon with a title and a subtitle under it.
 */
public final class ViewPlaceholderBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  public ViewPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_placeholder, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since it is reached only when attachToParent is true.
      parent.addView(root);
    }
    return new ViewPlaceholderBinding((LinearLayout) root, root.findViewById(R.id.icon),
        root.findViewById(R.id.title), root.findViewById(R.id.subtitle));
  }
}
