/*
 * Holds typed references to every view of the screen shown at the end of a release, built from an
 * already inflated layout. bind looks up each id among the root's children through required, which
 * stops the bind with a NullPointerException at the first missing view. It passes the views on in
 * constructor parameter order. One block is wrapped in its own LayoutReleaseFinishNextBinding, so
 * its inner views are reached through nextRelease. getRoot returns the root FrameLayout.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.whinc.widget.ratingbar.RatingBar;
import no.rensavo.presentation.common.view.ReleaseCoverView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.rensavo.R;

/** Binding of layout fragment_release_finish: the end of a release, its rating, download removal and what follows. */
public final class FragmentReleaseFinishBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageButton ibClose;

  @NonNull public final ReleaseCoverView ivReleaseCover;

  @NonNull public final TextView tvReleaseTitle;

  @NonNull public final TextView tvReleaseSubtitle;

  /**
   * This unrated block and layoutReleaseRated are both always bound; which of them is shown is up
   * to the caller.
   */
  @NonNull public final LinearLayout layoutReleaseUnrated;

  @NonNull public final RatingBar ratingView;

  @NonNull public final TextView tvReleaseFinishRatingHint;

  /**
   * Typed as the TextInputLayout, not as an edit text; the editable field is commentInput, a
   * TextInputEditText.
   */
  @NonNull public final TextInputLayout etRatingReview;

  @NonNull public final TextInputEditText commentInput;

  @NonNull public final MaterialButton btSendRating;

  @NonNull public final LinearLayout layoutReleaseRated;

  /**
   * Written with its full package name because RatingBar already refers to the imported
   * com.whinc.widget.ratingbar class used by ratingView. The two fields hold different widget
   * types and cannot be swapped.
   */
  @NonNull public final android.widget.RatingBar ratingBar;

  @NonNull public final TextView ratedNote;

  @NonNull public final MaterialButton btEditRating;

  @NonNull public final LinearLayout downloadInfo;

  @NonNull public final MaterialButton btReleaseFinishRemoveDownload;

  @NonNull public final TextView tvReleaseFinishRemoveDownloadHint;

  @NonNull public final TextView nextReleaseLabel;

  /**
   * A nested binding rather than a view. bind finds the next_release view and hands it to
   * LayoutReleaseFinishNextBinding.bind, so the inner views come from that binding.
   */
  @NonNull public final LayoutReleaseFinishNextBinding nextRelease;

  @NonNull public final TextView tvSeriesReleasesSectionTitle;

  @NonNull public final MaterialButton btSeriesReleasesSectionAction;

  @NonNull public final RecyclerView rvSeriesReleases;

  @NonNull public final TextView tvAuthorReleasesSectionTitle;

  @NonNull public final RecyclerView rvAuthorReleases;

  @NonNull public final TextView tvRelatedReleasesSectionTitle;

  @NonNull public final RecyclerView rvRelatedReleases;

  /**
   * Looked up last, yet a layout that lacks only this view still fails the whole bind.
   */
  @NonNull public final LinearProgressIndicator progressIndicator;

  private FragmentReleaseFinishBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ibClose,
      @NonNull ReleaseCoverView ivReleaseCover,
      @NonNull TextView tvReleaseTitle,
      @NonNull TextView tvReleaseSubtitle,
      @NonNull LinearLayout layoutReleaseUnrated,
      @NonNull RatingBar ratingView,
      @NonNull TextView tvReleaseFinishRatingHint,
      @NonNull TextInputLayout etRatingReview,
      @NonNull TextInputEditText commentInput,
      @NonNull MaterialButton btSendRating,
      @NonNull LinearLayout layoutReleaseRated,
      @NonNull android.widget.RatingBar ratingBar,
      @NonNull TextView ratedNote,
      @NonNull MaterialButton btEditRating,
      @NonNull LinearLayout downloadInfo,
      @NonNull MaterialButton btReleaseFinishRemoveDownload,
      @NonNull TextView tvReleaseFinishRemoveDownloadHint,
      @NonNull TextView nextReleaseLabel,
      @NonNull LayoutReleaseFinishNextBinding nextRelease,
      @NonNull TextView tvSeriesReleasesSectionTitle,
      @NonNull MaterialButton btSeriesReleasesSectionAction,
      @NonNull RecyclerView rvSeriesReleases,
      @NonNull TextView tvAuthorReleasesSectionTitle,
      @NonNull RecyclerView rvAuthorReleases,
      @NonNull TextView tvRelatedReleasesSectionTitle,
      @NonNull RecyclerView rvRelatedReleases,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivReleaseCover = ivReleaseCover;
    this.tvReleaseTitle = tvReleaseTitle;
    this.tvReleaseSubtitle = tvReleaseSubtitle;
    this.layoutReleaseUnrated = layoutReleaseUnrated;
    this.ratingView = ratingView;
    this.tvReleaseFinishRatingHint = tvReleaseFinishRatingHint;
    this.etRatingReview = etRatingReview;
    this.commentInput = commentInput;
    this.btSendRating = btSendRating;
    this.layoutReleaseRated = layoutReleaseRated;
    this.ratingBar = ratingBar;
    this.ratedNote = ratedNote;
    this.btEditRating = btEditRating;
    this.downloadInfo = downloadInfo;
    this.btReleaseFinishRemoveDownload = btReleaseFinishRemoveDownload;
    this.tvReleaseFinishRemoveDownloadHint = tvReleaseFinishRemoveDownloadHint;
    this.nextReleaseLabel = nextReleaseLabel;
    this.nextRelease = nextRelease;
    this.tvSeriesReleasesSectionTitle = tvSeriesReleasesSectionTitle;
    this.btSeriesReleasesSectionAction = btSeriesReleasesSectionAction;
    this.rvSeriesReleases = rvSeriesReleases;
    this.tvAuthorReleasesSectionTitle = tvAuthorReleasesSectionTitle;
    this.rvAuthorReleases = rvAuthorReleases;
    this.tvRelatedReleasesSectionTitle = tvRelatedReleasesSectionTitle;
    this.rvRelatedReleases = rvRelatedReleases;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseFinishBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right. The FrameLayout cast runs first, then each lookup in this
    // order, so when several views are missing the error names only the first, e.g. ib_close
    // before iv_release_cover. The nested binding's bind runs in the middle of this sequence,
    // after next_release_label has been found.
    return new FragmentReleaseFinishBinding((FrameLayout) rootView,
        required(rootView, R.id.ib_close),
        required(rootView, R.id.iv_release_cover),
        required(rootView, R.id.tv_release_title),
        required(rootView, R.id.tv_release_subtitle),
        required(rootView, R.id.layout_release_unrated),
        required(rootView, R.id.rating_view),
        required(rootView, R.id.tv_release_finish_rating_hint),
        required(rootView, R.id.et_rating_review),
        required(rootView, R.id.comment_input),
        required(rootView, R.id.bt_send_rating),
        required(rootView, R.id.layout_release_rated),
        required(rootView, R.id.rating_bar),
        required(rootView, R.id.rated_note),
        required(rootView, R.id.bt_edit_rating),
        required(rootView, R.id.download_info),
        required(rootView, R.id.bt_release_finish_remove_download),
        required(rootView, R.id.tv_release_finish_remove_download_hint),
        required(rootView, R.id.next_release_label),
        LayoutReleaseFinishNextBinding.bind(required(rootView, R.id.next_release)),
        required(rootView, R.id.tv_series_releases_section_title),
        required(rootView, R.id.bt_series_releases_section_action),
        required(rootView, R.id.rv_series_releases),
        required(rootView, R.id.tv_author_releases_section_title),
        required(rootView, R.id.rv_author_releases),
        required(rootView, R.id.tv_related_releases_section_title),
        required(rootView, R.id.rv_related_releases),
        required(rootView, R.id.progress_indicator));
  }

  /**
   * T is inferred from the constructor parameter at each call, and the compiler inserts a cast
   * there, so an id whose view has another class fails with ClassCastException in bind.
   * findChildViewById searches the root's children and returns the first match, never the root
   * itself. When nothing matches, the exception message carries the full resource name of the id.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // Failing here, during bind, keeps the fields' @NonNull promise for every view that passes
    // through this helper.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
