/*
 * Holds the views of the share-release dialog layout, filled once by bind. bind casts the root to
 * LinearLayout and looks up title, authors, list and progress by id with findViewById. It builds
 * the nested cover binding by handing the view found under R.id.cover to ViewCoverBinding.bind, so
 * the cover's own views are reached through that binding.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/**
 * Binding of layout dialog_fragment_share_release: the release (cover, title, authors) above the
 * list of share targets, with a progress indicator.
 */
public final class DialogFragmentShareReleaseBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ViewCoverBinding cover;

  @NonNull public final TextView title;

  @NonNull public final ChainTextView authors;

  @NonNull public final RecyclerView list;

  @NonNull public final View progress;

  private DialogFragmentShareReleaseBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCoverBinding cover, @NonNull TextView title, @NonNull ChainTextView authors,
      @NonNull RecyclerView list, @NonNull View progress) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.authors = authors;
    this.list = list;
    this.progress = progress;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareReleaseBinding bind(@NonNull View rootView) {
    // The cover binding is built before the other lookups, because Java evaluates arguments left
    // to right. progress is kept as a plain View, so any view class can sit under that id, while
    // the others are cast to their field types.
    return new DialogFragmentShareReleaseBinding((LinearLayout) rootView,
        ViewCoverBinding.bind(rootView.findViewById(R.id.cover)),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.authors),
        rootView.findViewById(R.id.list), rootView.findViewById(R.id.progress));
  }
}
