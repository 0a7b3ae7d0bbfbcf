/*
 * Holds typed references to the views of the profile-management screen. inflate builds the layout
 * and passes its root to bind, which looks each view up by id and hands the views to the private
 * constructor. getRoot returns that root so a caller can use it as the screen's content.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.CheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;

/**
 * Binding of layout fragment_manage_profiles: the profile grid under the toolbar, with the select-all and "don't show again" checkboxes and the dismiss button of the profile selector.
 */
public final class FragmentManageProfilesBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator progressIndicator;

  @NonNull public final CheckBox cbSelectAll;

  @NonNull public final RecyclerView rvProfiles;

  @NonNull public final CheckBox cbProfileSelectorDismissal;

  @NonNull public final MaterialButton btnProfileSelectorDismiss;

  private FragmentManageProfilesBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LinearProgressIndicator progressIndicator, @NonNull CheckBox cbSelectAll, @NonNull RecyclerView rvProfiles, @NonNull CheckBox cbProfileSelectorDismissal, @NonNull MaterialButton btnProfileSelectorDismiss) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.cbSelectAll = cbSelectAll;
    this.rvProfiles = rvProfiles;
    this.cbProfileSelectorDismissal = cbProfileSelectorDismissal;
    this.btnProfileSelectorDismiss = btnProfileSelectorDismiss;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageProfilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching. The parent still
    // supplies layout parameters, but inflate returns the layout's own root rather than the
    // parent, which is the view bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_manage_profiles, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, the addView
    // call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageProfilesBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a CoordinatorLayout. Each view is then
    // found from the root with findViewById, in the order the constructor takes them.
    return new FragmentManageProfilesBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progress_indicator),
        rootView.findViewById(R.id.cb_select_all),
        rootView.findViewById(R.id.rv_profiles),
        rootView.findViewById(R.id.cb_profile_selector_dismissal),
        rootView.findViewById(R.id.btn_profile_selector_dismiss));
  }
}
