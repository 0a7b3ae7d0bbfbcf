package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import no.rensavo.R;

import no.rensavo.presentation.common.view.CoverView;

/**
 * A cover with an info text under a constraint layout root (layout cover_info).
 */
public final class CoverInfoBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final CoverView cover;

  /** The child view of this binding. */
  @NonNull public final TextView info;

  public CoverInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CoverView cover,
      @NonNull TextView info) {
    this.rootView = rootView;
    this.cover = cover;
    this.info = info;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cover_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CoverView cover = ViewBindings.findChildViewById(root, R.id.cover);
    TextView info = ViewBindings.findChildViewById(root, R.id.info);
    if (cover == null || info == null) {
      int id = cover == null ? R.id.cover : R.id.info;
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return new CoverInfoBinding((ConstraintLayout) root, cover, info);
  }
}
