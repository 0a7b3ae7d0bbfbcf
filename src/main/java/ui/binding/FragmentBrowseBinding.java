/*
 * Binds the browse screen. inflate builds fragment_browse and passes its root to bind. bind finds
 * the avatar, title, section list and progress bar one by one and throws on the first missing id,
 * before any binding exists. It then hands all four to the private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.rensavo.R;
import no.rensavo.presentation.common.view.ProfileAvatarView;

/**
 * Binding of layout fragment_browse: the greeting with the user's avatar over the list of sections.
 */
public final class FragmentBrowseBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ProfileAvatarView profileAvatar;
  @NonNull public final TextView title;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final ProgressBar progressIndicator;

  private FragmentBrowseBinding(@NonNull ConstraintLayout rootView, @NonNull ProfileAvatarView profileAvatar, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.profileAvatar = profileAvatar;
    this.title = title;
    this.recyclerView = recyclerView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root; attaching by hand
    // afterwards needs a parent that is not null.
    View root = inflater.inflate(R.layout.fragment_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so each message names the exact missing view by its
    // full resource name from getResourceName.
    int id;
    id = R.id.profile_avatar;
    // findChildViewById looks under the root's children, not at the root itself, and returns null
    // when no view has the id.
    ProfileAvatarView profileAvatar = ViewBindings.findChildViewById(rootView, id);
    if (profileAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progress_indicator;
    ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
    if (progressIndicator == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only after all four lookups succeed, so none of these fields is null. The root must
    // still be a ConstraintLayout, or the cast throws.
    return new FragmentBrowseBinding((ConstraintLayout) rootView, profileAvatar, title, recyclerView, progressIndicator);
  }
}
