package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/**
 * A list item with a button, a cover and a title under a constraint layout root.
 */
public final class ReleaseItemBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final ImageButton button;

  /** The child view of this binding. */
  @NonNull public final ReleaseCoverView cover;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView tvDownloadStatus;

  /** The child view of this binding. */
  @NonNull public final TextView tvReleaseNumber;

  /** The child view of this binding. */
  @NonNull public final TextView tvReleaseStatus;

  /** The child view of this binding. */
  @NonNull public final TextView title;

  /** The child view of this binding. */
  @NonNull public final ChainTextView authors;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView availableFrom;

  public ReleaseItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button,
      @NonNull ReleaseCoverView cover, @NonNull MaterialTextView tvDownloadStatus,
      @NonNull TextView tvReleaseNumber, @NonNull TextView tvReleaseStatus, @NonNull TextView title,
      @NonNull ChainTextView authors, @NonNull MaterialTextView availableFrom) {
    this.rootView = rootView;
    this.button = button;
    this.cover = cover;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvReleaseNumber = tvReleaseNumber;
    this.tvReleaseStatus = tvReleaseStatus;
    this.title = title;
    this.authors = authors;
    this.availableFrom = availableFrom;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind a new instance of this class, using {@code parent} for the layout params
   * without attaching the inflated view to it.
   *
   * @param inflater The inflater used to create the view hierarchy.
   * @param parent The list that supplies the layout params.
   * @return A new instance of this layout.
   * @throws NullPointerException if a required view could not be found.
   */
  @NonNull
  public static ReleaseItemBinding inflate(@NonNull LayoutInflater inflater, RecyclerView parent) {
    // Passing false for attachToRoot makes the parent supply layout params without adding the item
    // to it. The recycler view adds item views itself. With a null parent, the root's layout
    // params from the layout file are dropped.
    View rootView = inflater.inflate(2131558527, parent, false);
    String missingId;
    int id;
    // Each lookup throws on a missing view, naming its resource. Lookups run in order: button,
    // cover, then title.
    id = 2131361961;
    ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = 2131362261;
    ReleaseCoverView cover = (ReleaseCoverView) ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = 2131362697;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException, after all children were found, if the inflated root is
    // not a ConstraintLayout.
    return new ReleaseItemBinding((ConstraintLayout) rootView, button, cover,
        (MaterialTextView) required(rootView, R.id.tvDownloadStatus),
        (TextView) required(rootView, R.id.tvReleaseNumber),
        (TextView) required(rootView, R.id.tvReleaseStatus), title,
        (ChainTextView) required(rootView, R.id.authors),
        (MaterialTextView) required(rootView, R.id.availableFrom));
  }

  /** Finds a child of the item layout; a missing one fails with its resource name. */
  @NonNull
  private static View required(@NonNull View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
