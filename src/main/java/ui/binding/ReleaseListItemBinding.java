/*
 * Keeps the seven child views of one release row so they can be filled without repeated lookups.
 * Both inflate overloads lead to the three-argument one, which builds the tree unattached, adds it
 * to the parent when asked, and hands it to bind. bind resolves each ID in a fixed order, cover
 * through release_status, and throws a NullPointerException at the first one that is absent,
 * naming it by resource name. A binding therefore exists only when every field refers to a real
 * view.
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
import androidx.viewbinding.ViewBindings;
import no.rensavo.R;
import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/**
 * Binding of layout release_list_item: a release row, the cover beside its number, title, details, availability and download state.
 */
public final class ReleaseListItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ReleaseCoverView cover;
  @NonNull public final TextView releaseNumber;
  @NonNull public final TextView title;
  /**
   * A ChainTextView rather than a plain TextView; bind's lookup is typed to it, so a view of
   * another class under the details ID throws ClassCastException.
   */
  @NonNull public final ChainTextView details;
  @NonNull public final TextView availableFrom;
  @NonNull public final TextView downloadStatus;
  @NonNull public final ImageView releaseStatus;

  private ReleaseListItemBinding(@NonNull LinearLayout rootView, @NonNull ReleaseCoverView cover, @NonNull TextView releaseNumber, @NonNull TextView title, @NonNull ChainTextView details, @NonNull TextView availableFrom, @NonNull TextView downloadStatus, @NonNull ImageView releaseStatus) {
    this.rootView = rootView;
    this.cover = cover;
    this.releaseNumber = releaseNumber;
    this.title = title;
    this.details = details;
    this.availableFrom = availableFrom;
    this.downloadStatus = downloadStatus;
    this.releaseStatus = releaseStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Shorthand that never attaches: the caller, not the inflater, adds the returned root.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ReleaseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always false here so the parent supplies layout params only; the optional
    // addView follows.
    View root = inflater.inflate(R.layout.release_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseListItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup so that the shared error text can name it.
    int id;
    id = R.id.cover;
    ReleaseCoverView cover = ViewBindings.findChildViewById(rootView, id);
    if (cover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.release_number;
    TextView releaseNumber = ViewBindings.findChildViewById(rootView, id);
    if (releaseNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.details;
    ChainTextView details = ViewBindings.findChildViewById(rootView, id);
    if (details == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Example: if the layout lacks available_from, the lookups of cover, release_number, title and
    // details succeed, this one fails, and download_status and release_status are never looked up.
    id = R.id.available_from;
    TextView availableFrom = ViewBindings.findChildViewById(rootView, id);
    if (availableFrom == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.download_status;
    TextView downloadStatus = ViewBindings.findChildViewById(rootView, id);
    if (downloadStatus == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.release_status;
    ImageView releaseStatus = ViewBindings.findChildViewById(rootView, id);
    if (releaseStatus == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast needs a LinearLayout; argument order must match the fields, since four
    // arguments share the TextView type and a swap would still compile.
    return new ReleaseListItemBinding((LinearLayout) rootView, cover, releaseNumber, title, details, availableFrom, downloadStatus, releaseStatus);
  }
}
