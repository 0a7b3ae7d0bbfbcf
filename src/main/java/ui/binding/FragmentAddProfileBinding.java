/*
 * Binds the add-profile screen. inflate builds fragment_add_profile and hands its root to bind.
 * bind casts the root to a CoordinatorLayout and looks up the toolbar, progress indicator, scroll
 * view, avatar carousel, name field and its layout, the switch and the add button by id. It then
 * passes them to the private constructor in that order.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView;

import no.rensavo.R;

/**
 * Binding of layout fragment_add_profile: the avatar carousel, the name field, the kid's-profile switch and the add button.
 */
public final class FragmentAddProfileBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator progressIndicator;

  @NonNull public final NestedScrollView nestedScrollAddProfile;

  @NonNull public final CarouselRecyclerView rvAvatars;

  /**
   * Both the TextInputLayout and its edit text are bound, because they are separate views with
   * separate ids.
   */
  @NonNull public final TextInputLayout tilUsername;

  @NonNull public final TextInputEditText etUsername;

  @NonNull public final SwitchMaterial switchMaterial;

  @NonNull public final MaterialButton btAddProfile;

  private FragmentAddProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LinearProgressIndicator progressIndicator, @NonNull NestedScrollView nestedScrollAddProfile, @NonNull CarouselRecyclerView rvAvatars, @NonNull TextInputLayout tilUsername, @NonNull TextInputEditText etUsername, @NonNull SwitchMaterial switchMaterial, @NonNull MaterialButton btAddProfile) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.nestedScrollAddProfile = nestedScrollAddProfile;
    this.rvAvatars = rvAvatars;
    this.tilUsername = tilUsername;
    this.etUsername = etUsername;
    this.switchMaterial = switchMaterial;
    this.btAddProfile = btAddProfile;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself, which bind needs, while
    // the parent still sets its layout params. When attachToParent is true the root is added
    // afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_add_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProfileBinding bind(@NonNull View rootView) {
    // No lookup is checked here, so every id must exist in the layout with the class its parameter
    // expects, or the implied cast throws ClassCastException. The arguments must also follow the
    // constructor's order; for example, til_username comes before et_username.
    return new FragmentAddProfileBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progress_indicator),
        rootView.findViewById(R.id.nested_scroll_add_profile),
        rootView.findViewById(R.id.rv_avatars),
        rootView.findViewById(R.id.til_username),
        rootView.findViewById(R.id.et_username),
        rootView.findViewById(R.id.switch_material),
        rootView.findViewById(R.id.bt_add_profile));
  }
}
