/*
 * Holds direct references to every view of the release details page so callers reach them without
 * lookups of their own. The only way to build one is the static bind, which takes an already
 * inflated layout, casts its root to a scrolling container and resolves each child by id. The
 * action row is handed on to its own nested binding, which resolves its views only inside that
 * row's subtree. Every field is final and set once in the constructor, and the same scroll
 * container is exposed both as the root and as a public field.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.whinc.widget.ratingbar.RatingBar;

import no.rensavo.R;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/**
 * Binding of layout fragment_release_details: cover, title, authors and description, the play and
 * read buttons, the progress (bar and text), the action row, the rating block (the user's rating or the input to rate) and the
 * series and actor sections below.
 */
public final class FragmentReleaseDetailsBinding implements ViewBinding {
  @NonNull private final NestedScrollView rootView;

  @NonNull public final NestedScrollView nestedScroll;

  @NonNull public final ImageView ivReleaseCover;

  @NonNull public final TextView tvReleaseTitle;

  @NonNull public final ChainTextView tvAuthors;

  @NonNull public final TextView tvDescription;

  @NonNull public final View releaseProgressContainer;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView progressText;

  @NonNull public final TextView btReleaseAction;

  @NonNull public final TextView btPlayReleasePreview;

  @NonNull public final TextView btReadRelease;

  @NonNull public final TextView btOpenExternalApp;

  @NonNull public final ProgressBar pbLoading;

  /**
   * Nested binding for the included action row; its views are looked up inside the row and not in
   * this page's root, so an id that also appears elsewhere on the page cannot be picked up by
   * mistake.
   */
  @NonNull public final ReleaseDetailsActionsBinding actions;

  @NonNull public final View ratingAction;

  @NonNull public final TextView tvRating;

  @NonNull public final TextView tvRateTitle;

  @NonNull public final RatingBar ratingBar;

  @NonNull public final TextView btSendRating;

  @NonNull public final TextView tvYourRatingTitle;

  @NonNull public final RatingBar ratingViewUser;

  @NonNull public final TextView tvRatingNote;

  @NonNull public final TextView btEditRating;

  @NonNull public final RecyclerView recyclerView;

  /**
   * Arguments must come in the order bind passes them; many share a type (TextView, ProgressBar,
   * RatingBar), so swapping two of the same type compiles and silently binds the wrong view.
   */
  private FragmentReleaseDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivReleaseCover, @NonNull TextView tvReleaseTitle,
      @NonNull ChainTextView tvAuthors, @NonNull TextView tvDescription,
      @NonNull View releaseProgressContainer, @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull TextView btReleaseAction, @NonNull TextView btPlayReleasePreview, @NonNull TextView btReadRelease,
      @NonNull TextView btOpenExternalApp, @NonNull ProgressBar pbLoading,
      @NonNull ReleaseDetailsActionsBinding actions, @NonNull View ratingAction,
      @NonNull TextView tvRating, @NonNull TextView tvRateTitle, @NonNull RatingBar ratingBar,
      @NonNull TextView btSendRating, @NonNull TextView tvYourRatingTitle,
      @NonNull RatingBar ratingViewUser, @NonNull TextView tvRatingNote,
      @NonNull TextView btEditRating, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    // The root doubles as nestedScroll, so both fields name the same view and no child with that
    // id is looked up.
    this.nestedScroll = rootView;
    this.ivReleaseCover = ivReleaseCover;
    this.tvReleaseTitle = tvReleaseTitle;
    this.tvAuthors = tvAuthors;
    this.tvDescription = tvDescription;
    this.releaseProgressContainer = releaseProgressContainer;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.btReleaseAction = btReleaseAction;
    this.btPlayReleasePreview = btPlayReleasePreview;
    this.btReadRelease = btReadRelease;
    this.btOpenExternalApp = btOpenExternalApp;
    this.pbLoading = pbLoading;
    this.actions = actions;
    this.ratingAction = ratingAction;
    this.tvRating = tvRating;
    this.tvRateTitle = tvRateTitle;
    this.ratingBar = ratingBar;
    this.btSendRating = btSendRating;
    this.tvYourRatingTitle = tvYourRatingTitle;
    this.ratingViewUser = ratingViewUser;
    this.tvRatingNote = tvRatingNote;
    this.btEditRating = btEditRating;
    this.recyclerView = recyclerView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseDetailsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout's root is a NestedScrollView.
    // findViewById is generic, so each result is cast at this call to the matching constructor
    // parameter type, and a view of another class fails here too. An absent id is not checked and
    // is stored as null with no error at bind time, except R.id.actions, whose null is handed to
    // the nested bind and throws NullPointerException there as soon as it looks up its own views.
    return new FragmentReleaseDetailsBinding((NestedScrollView) rootView,
        rootView.findViewById(R.id.iv_release_cover), rootView.findViewById(R.id.tv_release_title),
        rootView.findViewById(R.id.tv_authors), rootView.findViewById(R.id.tv_description),
        rootView.findViewById(R.id.release_progress_container),
        rootView.findViewById(R.id.progress_bar), rootView.findViewById(R.id.progress_text),
        rootView.findViewById(R.id.bt_release_action),
        rootView.findViewById(R.id.bt_play_release_preview), rootView.findViewById(R.id.bt_read_release),
        rootView.findViewById(R.id.bt_open_external_app), rootView.findViewById(R.id.pb_loading),
        ReleaseDetailsActionsBinding.bind(rootView.findViewById(R.id.actions)),
        rootView.findViewById(R.id.rating_action), rootView.findViewById(R.id.tv_rating),
        rootView.findViewById(R.id.tv_rate_title), rootView.findViewById(R.id.rating_bar),
        rootView.findViewById(R.id.bt_send_rating), rootView.findViewById(R.id.tv_your_rating_title),
        rootView.findViewById(R.id.rating_view_user), rootView.findViewById(R.id.tv_rating_note),
        rootView.findViewById(R.id.bt_edit_rating), rootView.findViewById(R.id.recycler_view));
  }
}
