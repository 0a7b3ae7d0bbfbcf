package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.rensavo.presentation.common.view.CoverView;

/**
 * A cover with an info text under a constraint layout root. This class has no bind or inflate
 * helper, so callers must supply every view.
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
}
