/*
 * Inflates or binds a panel layout with a cover, a title and an action button. The found views go
 * to a public constructor, which other code can also call directly with views it already holds.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.CoverView;

/**
 * Binding of layout view_release_panel: a cover, a title and an action button.
 */
public final class ViewReleasePanelBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton btnAction;

  @NonNull public final CoverView cover;

  @NonNull public final TextView tvTitle;

  public ViewReleasePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAction, @NonNull CoverView cover, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cover = cover;
    this.tvTitle = tvTitle;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleasePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the panel's ConstraintLayout. It is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_release_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleasePanelBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout; the children are found by id and are not checked for
    // presence.
    return new ViewReleasePanelBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.btn_action), rootView.findViewById(R.id.cover),
        rootView.findViewById(R.id.tv_title));
  }
}
