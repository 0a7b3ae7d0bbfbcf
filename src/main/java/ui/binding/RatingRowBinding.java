package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.rensavo.presentation.common.view.RatingView;

/**
 * A row with an image, a rating and a text under a constraint layout root.
 */
public final class RatingRowBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final ImageView imageView;

  /** The child view of this binding. */
  @NonNull public final RatingView rating;

  /** The child view of this binding. */
  @NonNull public final TextView text;

  public RatingRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RatingView rating, @NonNull TextView text) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.rating = rating;
    this.text = text;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Bind a new instance of this class to the given {@code root} view.
   *
   * @param rootView The root view to bind.
   * @return A new instance of this layout.
   * @throws NullPointerException if a required view could not be found.
   */
  @NonNull
  public static RatingRowBinding bind(@NonNull View rootView) {
    // Children are looked up in a fixed order: image, rating, then text. If several are missing,
    // only the first one is reported.
    String missingId;
    int id;
    id = 2131362256;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = 2131362462;
    RatingView rating = (RatingView) ViewBindings.findChildViewById(rootView, id);
    if (rating == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = 2131362753;
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after every lookup succeeds, so a wrong root type surfaces only once
    // all children are found.
    return new RatingRowBinding((ConstraintLayout) rootView, imageView, rating, text);
  }
}
